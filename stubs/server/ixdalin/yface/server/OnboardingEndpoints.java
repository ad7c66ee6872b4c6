// A stand-in for the app's server, for tests and the start command: the onboarding calls (duplicate checks, account inquiry, sign-up agreement, surveys).
package ixdalin.yface.server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ixdalin.yface.api.dto.DuplicationCheckDto;
import ixdalin.yface.api.dto.FindAccountDto;
import ixdalin.yface.api.dto.SurveyAnswerDto;
import ixdalin.yface.api.response.DuplicationCheckResponse;
import ixdalin.yface.api.response.FindAccountResponse;
import ixdalin.yface.api.response.SignUpAgreeResponse;
import ixdalin.yface.api.response.SurveyAnswerResponse;
import ixdalin.yface.api.response.SurveyResponse;
import ixdalin.yface.database.model.Survey;
import ixdalin.yface.database.model.SurveyQuestion;
import ixdalin.yface.database.model.SurveyResult;

/**
 * The surveys are the app's own seed (ids 1 to 11) plus the questions held here. A user takes one
 * survey per category for the app (YFACE: quality of life, parenting stress, sociality; YCOG:
 * quality of life, parenting stress, executive function), the young-child forms (1, 3, 8) before
 * the age of OLDER_FORMS_AGE and the older forms (2, 4, 9) from then on. The pre-survey is taken
 * until all its surveys are answered; after that the same surveys are the post-survey.
 */
final class OnboardingEndpoints {

    private static final int OLDER_FORMS_AGE = 8;
    private static final int[] YOUNG_FORMS = {1, 3, 8};
    private static final int[] OLDER_FORMS = {2, 4, 9};

    /** Per survey idx, its questions as {Korean, English}. */
    private static final Map<Integer, String[][]> QUESTIONS = new HashMap<>();

    static {
        QUESTIONS.put(1, new String[][] {
                {"걷거나 뛰는 것을 힘들어한다", "Has trouble walking or running"},
                {"다른 아이들과 어울리기 어려워한다", "Has trouble getting along with other children"},
                {"수업 시간에 집중하기 어려워한다", "Has trouble paying attention in class"}});
        QUESTIONS.put(2, new String[][] {
                {"무섭거나 겁이 난다고 느낀다", "Feels afraid or scared"},
                {"다른 아이들에게 놀림을 받는다", "Is teased by other children"},
                {"학교 공부를 따라가기 어려워한다", "Has trouble keeping up with schoolwork"}});
        QUESTIONS.put(3, new String[][] {
                {"뛰는 것이 힘들어요", "It is hard for me to run"},
                {"친구를 사귀기 어려워요", "It is hard for me to make friends"},
                {"수업 시간에 집중하기 어려워요", "It is hard for me to pay attention in class"}});
        QUESTIONS.put(4, new String[][] {
                {"운동을 하기가 힘들다", "It is hard for me to do sports"},
                {"화가 나는 느낌이 든다", "I feel angry"},
                {"다른 아이들이 나와 친구가 되려 하지 않는다", "Other kids do not want to be my friend"}});
        QUESTIONS.put(5, new String[][] {
                {"부모 역할 때문에 내 생활이 묶여 있다고 느낀다", "I feel trapped by my responsibilities as a parent"},
                {"아이가 나를 기분 좋게 해 주는 일이 거의 없다", "My child rarely does things that make me feel good"},
                {"아이가 다른 아이들보다 자주 운다", "My child seems to cry more often than most children"}});
        QUESTIONS.put(6, new String[][] {
                {"다른 사람의 기분을 잘 알아차리지 못한다", "Does not notice how other people feel"},
                {"말을 주고받는 대화를 어려워한다", "Has difficulty with back-and-forth conversation"},
                {"눈을 맞추는 것을 피한다", "Avoids eye contact"}});
        QUESTIONS.put(7, new String[][] {
                {"다른 사람에게 도움을 청한다", "Asks others for help"},
                {"차례를 기다린다", "Takes turns"},
                {"친구를 칭찬한다", "Says nice things about friends"}});
        QUESTIONS.put(8, new String[][] {
                {"나는 친구에게 먼저 말을 건다", "I start talking with classmates"},
                {"나는 규칙을 지킨다", "I follow the rules"},
                {"나는 다른 사람의 기분을 생각한다", "I think about how others feel"}});
        QUESTIONS.put(9, new String[][] {
                {"나는 도움이 필요하면 도움을 청한다", "I ask for help when I need it"},
                {"나는 놀 때 차례를 지킨다", "I take turns when I play"},
                {"나는 속상해하는 친구를 위로해 준다", "I comfort friends who are upset"}});
        QUESTIONS.put(10, new String[][] {
                {"해야 할 일을 자주 잊어버린다", "Often forgets what to do"},
                {"하던 일을 끝까지 마치지 못한다", "Does not finish tasks"},
                {"물건을 자주 잃어버린다", "Often loses things"}});
        QUESTIONS.put(11, new String[][] {
                {"나는 해야 할 일을 자주 잊어버린다", "I often forget what I have to do"},
                {"나는 시작한 일을 끝내기 어렵다", "It is hard for me to finish what I start"},
                {"나는 물건을 자주 잃어버린다", "I often lose things"}});
    }

    private final Gson gson = new Gson();
    /** The seeded surveys by idx. */
    private final Map<Integer, Survey> catalogue = new TreeMap<>();
    /** Per account idx: the answers of the pre-survey (index 0) and post-survey (1), by survey idx. */
    private final Map<Integer, List<Map<Integer, List<SurveyAnswerDto.SurveyAnswer>>>> answers = new HashMap<>();
    private StubServer server;
    private Accounts accounts;

    void register(StubServer server) {
        this.server = server;
        this.accounts = server.accounts;

        for (Survey survey : AppSeed.rows("server-surveys", Survey.class)) {
            catalogue.put(survey.getIdx(), survey);
        }

        server.route("users/verification", this::checkDuplication);
        server.route("users/inquiry/id", this::findId);
        server.route("users/inquiry/password", this::findPassword);
        server.route("app/acceptance", this::fetchSignUpAgreeImages);
        server.route("me/survey", this::fetchSurveysToDo);
        server.route("me/survey/save", this::saveSurveyAnswers);
        server.route("me/survey/results", this::fetchSurveyResults);
    }

    //region Accounts

    private Object checkDuplication(ApiRequest request) throws ApiError {
        DuplicationCheckDto dto = request.body(DuplicationCheckDto.class);
        DuplicationCheckResponse response = new DuplicationCheckResponse();
        if (dto.id != null) {
            response.isValid = accounts.find(dto.id) == null;
            response.message = response.isValid ? "사용할 수 있는 아이디예요." : "이미 사용 중인 아이디예요.";
        } else if (dto.nickname != null) {
            response.isValid = accounts.findByNickname(dto.nickname) == null;
            response.message = response.isValid ? "사용할 수 있는 닉네임이에요." : "이미 사용 중인 닉네임이에요.";
        } else {
            throw new ApiError(400, "확인할 아이디나 닉네임이 없어요.");
        }
        return response;
    }

    private Object findId(ApiRequest request) throws ApiError {
        FindAccountDto dto = request.body(FindAccountDto.class);
        for (Account account : accounts.all()) {
            if (matches(account, dto)) {
                FindAccountResponse response = new FindAccountResponse();
                response.id = account.id;
                return response;
            }
        }
        throw new ApiError(404, "입력하신 정보와 일치하는 회원이 없어요.");
    }

    private Object findPassword(ApiRequest request) throws ApiError {
        FindAccountDto dto = request.body(FindAccountDto.class);
        Account account = dto.id == null ? null : accounts.find(dto.id);
        if (account == null || !matches(account, dto))
            throw new ApiError(404, "입력하신 정보와 일치하는 회원이 없어요.");
        FindAccountResponse response = new FindAccountResponse();
        response.password = account.password;
        return response;
    }

    private static boolean matches(Account account, FindAccountDto dto) {
        return dto.name != null && dto.name.equals(account.name)
                && dto.birthDate != null && dto.birthDate.equals(account.birthDate)
                && dto.email != null && dto.email.equalsIgnoreCase(account.email);
    }

    /** Each app's agreement, one image per language, served as files. */
    private Object fetchSignUpAgreeImages(ApiRequest request) {
        SignUpAgreeResponse response = new SignUpAgreeResponse();
        response.yface = agreeImages("yface");
        response.ycog = agreeImages("ycog");
        return response;
    }

    private SignUpAgreeResponse.AgreeImageResponse agreeImages(String app) {
        SignUpAgreeResponse.AgreeImageResponse images = new SignUpAgreeResponse.AgreeImageResponse();
        images.ko = serveImage("agree_" + app + "_ko.png");
        images.en = serveImage("agree_" + app + "_en.png");
        return images;
    }

    private String serveImage(String name) {
        return server.serve(name, PlaceholderFiles.forName(name));
    }

    //endregion

    //region Surveys

    /** The surveys of the survey now due, each with its questions and whether it is answered. */
    private Object fetchSurveysToDo(ApiRequest request) throws ApiError {
        Account account = accounts.current(request);
        List<SurveyResponse> responses = new ArrayList<>();
        if (!account.isSurveyTarget)
            return responses;

        boolean english = "en".equalsIgnoreCase(request.header("Accept-Language"));
        Map<Integer, List<SurveyAnswerDto.SurveyAnswer>> answered = answersOf(account, account.isPreSurveyCompleted);
        for (Survey survey : surveysOf(account, request)) {
            SurveyResponse response = new SurveyResponse();
            response.isDone = answered.containsKey(survey.getIdx());
            response.survey = withQuestions(survey, english);
            responses.add(response);
        }
        return responses;
    }

    /**
     * Keeps the answers to one survey of the survey now due; once every survey of it is answered,
     * the pre-survey is completed (with its date) or the post-survey is.
     */
    private Object saveSurveyAnswers(ApiRequest request) throws ApiError {
        Account account = accounts.current(request);
        SurveyAnswerDto dto = request.body(SurveyAnswerDto.class);
        boolean post = account.isPreSurveyCompleted;

        List<Survey> surveys = surveysOf(account, request);
        Survey survey = catalogue.get(dto.surveyIdx);
        if (!account.isSurveyTarget || survey == null || !surveys.contains(survey))
            throw new ApiError(400, "답할 수 없는 설문이에요.");
        if (dto.answers == null || dto.answers.size() != QUESTIONS.get(dto.surveyIdx).length)
            throw new ApiError(400, "모든 문항에 답해 주세요.");
        for (SurveyAnswerDto.SurveyAnswer answer : dto.answers) {
            if (answer.sqIdx / 100 != dto.surveyIdx || answer.answer < 1 || answer.answer > survey.getAnswerCount())
                throw new ApiError(400, "답할 수 없는 문항이에요.");
        }

        Map<Integer, List<SurveyAnswerDto.SurveyAnswer>> answered = answersOf(account, post);
        answered.put(dto.surveyIdx, dto.answers);
        if (answered.size() == surveys.size()) {
            if (post) {
                account.isPostSurveyCompleted = true;
            } else {
                account.isPreSurveyCompleted = true;
                // Whole seconds: the date goes out as seconds.
                account.surveyCompletedDate = new Date(System.currentTimeMillis() / 1000 * 1000);
            }
        }

        SurveyAnswerResponse response = new SurveyAnswerResponse();
        response.isPreSurveyCompleted = account.isPreSurveyCompleted;
        response.surveyCompletedDate = account.surveyCompletedDate;
        return response;
    }

    /** The pre and post score of each survey of the pre-survey answered so far (0 before the post-survey). */
    private Object fetchSurveyResults(ApiRequest request) throws ApiError {
        Account account = accounts.current(request);
        Map<Integer, List<SurveyAnswerDto.SurveyAnswer>> pre = answersOf(account, false);
        Map<Integer, List<SurveyAnswerDto.SurveyAnswer>> post = answersOf(account, true);
        List<SurveyResult> results = new ArrayList<>();
        for (Map.Entry<Integer, List<SurveyAnswerDto.SurveyAnswer>> entry : pre.entrySet()) {
            Survey survey = catalogue.get(entry.getKey());
            SurveyResult result = new SurveyResult();
            result.idx = survey.getIdx();
            result.preScore = score(survey, entry.getValue());
            result.postScore = post.containsKey(survey.getIdx()) ? score(survey, post.get(survey.getIdx())) : 0;
            results.add(result);
        }
        return results;
    }

    /**
     * Quality of life as PedsQL scores it: each answer turned round onto 0..100 (the first answer,
     * "never", is 100) and averaged. The other surveys: the sum of the answers.
     */
    private static double score(Survey survey, List<SurveyAnswerDto.SurveyAnswer> answers) {
        double sum = 0;
        for (SurveyAnswerDto.SurveyAnswer answer : answers) {
            if (survey.getCategory() == Survey.Category.QUALITY_OF_LIFE) {
                sum += 100.0 * (survey.getAnswerCount() - answer.answer) / (survey.getAnswerCount() - 1);
            } else {
                sum += answer.answer;
            }
        }
        return survey.getCategory() == Survey.Category.QUALITY_OF_LIFE ? sum / answers.size() : sum;
    }

    /**
     * The pre-survey: the forms for the user's app and age. The post-survey: the surveys answered
     * in the pre-survey.
     */
    private List<Survey> surveysOf(Account account, ApiRequest request) {
        List<Survey> surveys = new ArrayList<>();
        if (account.isPreSurveyCompleted) {
            for (Integer idx : answersOf(account, false).keySet()) {
                surveys.add(catalogue.get(idx));
            }
            return surveys;
        }

        boolean cognitive = "YCOG".equalsIgnoreCase(request.header("app"));
        int[] otherAgeForms = ageOf(account) < OLDER_FORMS_AGE ? OLDER_FORMS : YOUNG_FORMS;
        for (Survey survey : catalogue.values()) {
            if (contains(otherAgeForms, survey.getIdx()))
                continue;
            if (survey.getCategory() == (cognitive ? Survey.Category.SOCIALITY : Survey.Category.EXECUTIVE_FUNCTION))
                continue;
            surveys.add(survey);
        }
        return surveys;
    }

    /** Whole years from the yyyyMMdd birth date to today; no birth date counts as the older forms. */
    private static int ageOf(Account account) {
        if (account.birthDate == null || !account.birthDate.matches("\\d{8}"))
            return OLDER_FORMS_AGE;
        Calendar today = Calendar.getInstance();
        int born = Integer.parseInt(account.birthDate);
        int now = today.get(Calendar.YEAR) * 10000 + (today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH);
        return (now - born) / 10000;
    }

    private static boolean contains(int[] values, int value) {
        for (int each : values) {
            if (each == value)
                return true;
        }
        return false;
    }

    /** A copy of the seeded survey with its questions in the asked language; question idx is survey idx * 100 + n. */
    private Survey withQuestions(Survey survey, boolean english) {
        Survey copy = gson.fromJson(gson.toJson(survey), Survey.class);
        copy.questions = new ArrayList<>();
        String[][] questions = QUESTIONS.get(survey.getIdx());
        for (int i = 0; i < questions.length; i++) {
            SurveyQuestion question = new SurveyQuestion();
            question.idx = survey.getIdx() * 100 + i + 1;
            question.question = questions[i][english ? 1 : 0];
            copy.questions.add(question);
        }
        return copy;
    }

    /** Kept in survey idx order. */
    private Map<Integer, List<SurveyAnswerDto.SurveyAnswer>> answersOf(Account account, boolean post) {
        return answers.computeIfAbsent(account.idx, idx -> List.of(new TreeMap<>(), new TreeMap<>())).get(post ? 1 : 0);
    }

    //endregion
}
