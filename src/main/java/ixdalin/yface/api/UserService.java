/*
 * Declares the account calls: sign-up, a check for duplicate ID and nickname, sign-in, ID and
 * password recovery, theme choice, device registration, profile edits, and profile image upload.
 * Sign-up, sign-in, edit and image upload all return a User, so each gives the caller the server's
 * copy of the account.
 */
package ixdalin.yface.api;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import ixdalin.yface.api.dto.DeviceDto;
import ixdalin.yface.api.dto.DuplicationCheckDto;
import ixdalin.yface.api.dto.EditUserDto;
import ixdalin.yface.api.dto.FindAccountDto;
import ixdalin.yface.api.dto.SelectThemeDto;
import ixdalin.yface.api.dto.SignInDto;
import ixdalin.yface.api.dto.SignUpDto;
import ixdalin.yface.api.response.DuplicationCheckResponse;
import ixdalin.yface.api.response.FindAccountResponse;
import ixdalin.yface.database.model.User;

public interface UserService {
    /**
     * 사용자 자신의 계정을 신청한다.
     */
    @POST("users")
    Call<User> signUp(@Body SignUpDto signUpDto);

    /**
     * 사용자의 아이디 & 닉네임 중복을 검사한다.
     */
    @POST("users/verification")
    Call<DuplicationCheckResponse> checkIdAndNicknameDuplication(@Body DuplicationCheckDto duplicationCheckDto);

    /**
     * 사용자를 로그인한다.
     */
    @POST("auth/user")
    Call<User> signIn(@Body SignInDto signInDto);

    /**
     * findId and findPassword take the same FindAccountDto and return the same response type. Only
     * the path tells the server which lookup to run.
     */
    @POST("users/inquiry/id")
    Call<FindAccountResponse> findId(@Body FindAccountDto findAccountDto);

    @POST("users/inquiry/password")
    Call<FindAccountResponse> findPassword(@Body FindAccountDto findAccountDto);

    /**
     * Theme selection and device registration return no body, so only the HTTP status shows
     * whether they worked.
     */
    @POST("me/themes")
    Call<Void> selectTheme(@Body SelectThemeDto selectThemeDto);

    /**
     * 사용자의 디바이스 정보를 등록한다.
     */
    @POST("users/devices")
    Call<Void> registerDevice(@Body DeviceDto deviceDto);

    /**
     * 사용자 정보를 수정한다.
     */
    @POST("users/save")
    Call<User> edit(@Body EditUserDto editUserDto);

    /**
     * 프로필 이미지를 업로드한다.
     */
    @Multipart
    @POST("me/profiles/images")
    Call<User> uploadProfileImage(@Part MultipartBody.Part image);
}
