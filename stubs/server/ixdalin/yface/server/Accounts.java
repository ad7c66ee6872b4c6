// A stand-in for the app's server, for tests and the start command: the users it has signed up, kept in memory.
package ixdalin.yface.server;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import ixdalin.yface.api.dto.DeviceDto;
import ixdalin.yface.api.dto.EditUserDto;
import ixdalin.yface.api.dto.SelectThemeDto;
import ixdalin.yface.api.dto.SignInDto;
import ixdalin.yface.api.dto.SignUpDto;

/** The users' endpoints, and the lookup of the user a call comes from. */
public final class Accounts {

    /** Whether a new sign-up takes the surveys. */
    public volatile boolean surveyTargetOnSignUp = true;

    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<Integer, DeviceDto> devices = new LinkedHashMap<>();

    void register(StubServer server) {
        server.route("users", this::signUp);
        server.route("auth/user", this::signIn);
        server.route("me/themes", this::selectTheme);
        server.route("users/devices", this::registerDevice);
        server.route("users/save", this::edit);
    }

    /** Adds an account as a sign-up would, for a test or the start command. */
    public synchronized Account create(String id, String password, String nickname) {
        Account account = new Account();
        account.idx = accounts.size() + 1;
        account.id = id;
        account.password = password;
        account.nickname = nickname;
        account.isSurveyTarget = surveyTargetOnSignUp;
        accounts.put(account.idx, account);
        return account;
    }

    public synchronized Account find(String id) {
        return first(account -> account.id.equals(id));
    }

    public synchronized Account findByNickname(String nickname) {
        return first(account -> account.nickname.equals(nickname));
    }

    /** The first account in sign-up order that is the one wanted; null if there is none. */
    private Account first(Predicate<Account> wanted) {
        for (Account account : accounts.values()) {
            if (wanted.test(account))
                return account;
        }
        return null;
    }

    /** Every account, in sign-up order. */
    synchronized List<Account> all() {
        return new ArrayList<>(accounts.values());
    }

    /** The signed-in user the app names in its Y-Face-User-Idx header. */
    synchronized Account current(ApiRequest request) throws ApiError {
        String idx = request.header("Y-Face-User-Idx");
        Account account = idx == null ? null : accounts.get(Integer.valueOf(idx));
        if (account == null)
            throw new ApiError(401, "로그인이 필요해요.");
        account.refreshTodayGames(new Date());
        return account;
    }

    private synchronized Object signUp(ApiRequest request) throws ApiError {
        SignUpDto dto = request.body(SignUpDto.class);
        if (find(dto.id) != null)
            throw new ApiError(409, "이미 사용 중인 아이디예요.");
        if (findByNickname(dto.nickname) != null)
            throw new ApiError(409, "이미 사용 중인 닉네임이에요.");
        Account account = create(dto.id, dto.password, dto.nickname);
        account.name = dto.name;
        account.birthDate = dto.birthDate;
        account.email = dto.email;
        account.gender = dto.gender;
        account.phone = dto.phone;
        account.diagnosis = dto.diagnosis;
        account.guardianPassword = dto.guardianPassword;
        account.refreshTodayGames(new Date());
        return account;
    }

    private synchronized Object signIn(ApiRequest request) throws ApiError {
        SignInDto dto = request.body(SignInDto.class);
        Account account = find(dto.id);
        if (account == null || !account.password.equals(dto.password))
            throw new ApiError(401, "아이디 또는 비밀번호가 맞지 않아요.");
        account.refreshTodayGames(new Date());
        return account;
    }

    private Object selectTheme(ApiRequest request) throws ApiError {
        Account account = current(request);
        account.userTodayTheme = request.body(SelectThemeDto.class).theme;
        return null;
    }

    private Object registerDevice(ApiRequest request) throws ApiError {
        Account account = current(request);
        devices.put(account.idx, request.body(DeviceDto.class));
        return null;
    }

    private Object edit(ApiRequest request) throws ApiError {
        Account account = current(request);
        EditUserDto dto = request.body(EditUserDto.class);
        if (dto.nickname != null && !dto.nickname.equals(account.nickname) && findByNickname(dto.nickname) != null)
            throw new ApiError(409, "이미 사용 중인 닉네임이에요.");
        if (dto.email != null) account.email = dto.email;
        if (dto.password != null) account.password = dto.password;
        if (dto.nickname != null) account.nickname = dto.nickname;
        if (dto.guardianRelation != null) account.guardianRelation = dto.guardianRelation;
        if (dto.guardianPassword != null) account.guardianPassword = dto.guardianPassword;
        if (Boolean.TRUE.equals(dto.isPraiseStarted) && account.praiseStartDate == null)
            account.praiseStartDate = new Date();
        return account;
    }
}
