/*
 * Drives the survey screens end to end under Robolectric against a stub server. Each test creates
 * a server account, signs in through the sign-in screen, then taps, types and waits until the
 * expected activity or dialog appears. The first test walks the pre-survey from the guardian's
 * start page, whose relation check and unanswered-question check must refuse to move on. It goes
 * on through the guardian's pages and the child's start page and pages, and ends on theme choice
 * with completion set on both the server account and the local User. The second takes the surveys,
 * backdates the completion, signs in again and checks that the post-survey ends on the results
 * chart.
 */
package ixdalin.yface.signin.activity;

import static ixdalin.yface.signin.activity.Onboarding.answer;
import static ixdalin.yface.signin.activity.Onboarding.answerPages;
import static ixdalin.yface.signin.activity.Onboarding.await;
import static ixdalin.yface.signin.activity.Onboarding.awaitDialog;
import static ixdalin.yface.signin.activity.Onboarding.awaitPage;
import static ixdalin.yface.signin.activity.Onboarding.takeSurveys;
import static ixdalin.yface.signin.activity.Onboarding.tapDialog;
import static ixdalin.yface.signin.activity.Onboarding.text;
import static ixdalin.yface.signin.activity.Onboarding.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.database.model.User;
import ixdalin.yface.main.activity.SurveyResultActivity;
import ixdalin.yface.server.Account;
import ixdalin.yface.server.Accounts;
import ixdalin.yface.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {

    /**
     * One day in milliseconds (24 × 60 × 60 × 1000). Because it is a long, 70 * DAY is computed in
     * long arithmetic: 70 days is 6,048,000,000 ms, past the int range.
     */
    private static final long DAY = 86_400_000L;

    private final Host host = new Host(System.out);
    /**
     * Accounts kept by the stub server. The tests change their fields directly to set up
     * server-side state, and read them back to see what the app stored there.
     */
    private final Accounts accounts = StubServer.start().accounts;

    @Test
    public void thePreSurveyTakesTheGuardianThenTheChildToTheThemeChoice() {
        Account account = accounts.create("obnari18", "pass18", "나리");
        account.birthDate = "20200101";
        Activity signIn = Onboarding.signInScreen(host);
        type(signIn, R.id.id_text, "obnari18");
        type(signIn, R.id.password_text, "pass18");
        Host.tap(signIn, R.id.sign_in_button);
        // A new account has not done the pre-survey, so signing in is expected to land on
        // SurveyActivity rather than on theme choice.
        Activity survey = host.runUntil(SurveyActivity.class, 10_000);

        // The guardian's start page: the four categories of the guardian's surveys, and the relation.
        await(() -> survey.findViewById(R.id.relation_etc_text) != null);
        assertEquals("1. 삶의 질", text(survey.findViewById(R.id.category_1_text)));
        assertEquals("2. 양육 스트레스", text(survey.findViewById(R.id.category_2_text)));
        assertEquals("3-1. 사회성", text(survey.findViewById(R.id.category_3_text)));
        assertEquals("3-2. 사회성", text(survey.findViewById(R.id.category_4_text)));
        // Choosing the "etc" relation with its text left empty must be refused with the
        // empty-relation error. The dialog is dismissed through its single button before the
        // relation is typed.
        Host.tap(survey, R.id.relation_etc_button);
        Host.tap(survey, R.id.next_button);
        awaitDialog(survey.getString(R.string.parent_survey_start_instruction_relation_empty_error));
        tapDialog(R.id.single_button);
        // With the relation typed in, next leaves the start page for the first question page.
        type(survey, R.id.relation_etc_text, "할머니");
        Host.tap(survey, R.id.next_button);

        // A page with a question left unanswered is refused.
        ListView page = awaitPage(survey, null);
        // Only the first question of the page gets an answer, so the rest stay unanswered and next
        // must be refused.
        page.getChildAt(0).findViewById(R.id.answer_1_button).performClick();
        Host.tap(survey, R.id.next_button);
        awaitDialog(survey.getString(R.string.survey_content_unchecked_error));
        tapDialog(R.id.single_button);
        // The relation typed on the start page is already on the server account once the first
        // question page shows, even though that page was then refused.
        assertEquals("할머니", account.guardianRelation);

        // The refusal left the same page on screen, so the same ListView is answered and next is
        // pressed again.
        answer(page, 2);
        Host.tap(survey, R.id.next_button);
        // answerPages returns the page it ended on, and that view is handed on below for the
        // child's pages.
        page = answerPages(survey, page, 3, 2);

        // The child's start page: the child's two categories.
        await(() -> survey.findViewById(R.id.survey_list_view) == null);
        // The guardian's start-page view ids are reused, now holding the child's two categories.
        assertEquals("1. 삶의 질", text(survey.findViewById(R.id.category_1_text)));
        assertEquals("2. 사회성", text(survey.findViewById(R.id.category_2_text)));
        Host.tap(survey, R.id.next_button);
        answerPages(survey, page, 2, 2);

        // After the child's last page the app goes on to theme choice.
        assertEquals(SelectThemeActivity.class, host.runUntil(SelectThemeActivity.class, 10_000).getClass());
        // Completion must show both on the server account and on the local User singleton, and the
        // date recorded on each must match.
        assertTrue(account.isPreSurveyCompleted && User.getInstance().isPreSurveyCompleted);
        assertEquals(account.surveyCompletedDate, User.getInstance().surveyCompletedDate);
    }

    @Test
    public void thePostSurveyEndsOnTheResultsBeforeAndAfter() {
        Account account = accounts.create("obbora19", "pass19", "보라");
        account.birthDate = "20200101";
        // The first round runs the pre-survey and must end on theme choice, which gives the
        // account the surveyCompletedDate that is moved back below.
        takeSurveys(host, host.launch(SignInActivity.class), "obbora19", "pass19", 2);
        assertEquals(SelectThemeActivity.class, host.runUntil(SelectThemeActivity.class, 10_000).getClass());

        // Moving the completion date 70 days back makes the next sign-in's surveys the
        // post-survey, as the landing on the results below confirms.
        account.surveyCompletedDate = new Date(account.surveyCompletedDate.getTime() - 70 * DAY);
        takeSurveys(host, host.launch(SignInActivity.class), "obbora19", "pass19", 1);
        Activity results = host.runUntil(SurveyResultActivity.class, 10_000);
        // Results reached from a survey carry this extra set to true. The default of false makes a
        // missing extra fail the check.
        assertTrue(results.getIntent().getBooleanExtra(SurveyResultActivity.IS_COME_FROM_SURVEY_KEY, false));
        assertTrue(account.isPostSurveyCompleted);

        // The guardian's quality of life first: answered "almost never" (75), then "never" (100).
        await(() -> ((LineChart) results.findViewById(R.id.chart)).getData() != null);
        // The first data set holds one entry per round, so index 0 is the pre-survey score and
        // index 1 the post-survey score.
        LineDataSet scores = (LineDataSet) ((LineChart) results.findViewById(R.id.chart)).getData().getDataSets().get(0);
        assertEquals(75f, scores.getEntryForIndex(0).getY(), 0.01f);
        assertEquals(100f, scores.getEntryForIndex(1).getY(), 0.01f);
        assertTrue(text(results.findViewById(R.id.instruction_text)).contains("90"));
    }
}
