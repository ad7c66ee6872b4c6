/*
 * Survey result screen tests. The surveyed helper signs in a young child's user through the
 * pre-survey and backdates its completion so the post-survey is due, and the tests then take the
 * post-survey, open the results from the parents' corner, or close the screen early. The Drawn
 * canvas records what the line chart draws, so the reference line can be placed between the pre
 * and post scores without reading pixels. All tests use the one stub server's account store
 * through accounts.
 */
package ixdalin.yface.main.activity;

import static ixdalin.yface.game.GameFlow.idleUntil;
import static ixdalin.yface.signin.activity.Onboarding.closePopup;
import static ixdalin.yface.signin.activity.Onboarding.takeSurveys;
import static ixdalin.yface.signin.activity.Onboarding.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.server.Account;
import ixdalin.yface.server.Accounts;
import ixdalin.yface.server.StubServer;
import ixdalin.yface.signin.activity.Onboarding;
import ixdalin.yface.signin.activity.SelectThemeActivity;
import ixdalin.yface.signin.activity.SignInActivity;

@RunWith(RobolectricTestRunner.class)
public class SurveyResultTest {

    /**
     * One day in milliseconds, used to backdate survey completion.
     */
    private static final long DAY = 86_400_000L;

    private final Host host = new Host(System.out);
    private final Accounts accounts = StubServer.start().accounts;

    @Test
    public void theParentsCornerShowsEachSurveyBeforeAndAfter() {
        // A young child's guardian answers "almost never" (2) before and "never" (1) after.
        surveyed("srhana1", "pass1", 2);
        // The post-survey is answered with 1 after the pre-survey's 2, giving the before and after
        // that the results compare.
        takeSurveys(host, host.launch(SignInActivity.class), "srhana1", "pass1", 1);
        host.runUntil(SurveyResultActivity.class, 10_000);

        Activity withHome = open(host.startToHome("srhana1", "pass1", R.id.dinosaur_button), R.id.with_button, WithHomeActivity.class);
        assertEquals(View.VISIBLE, withHome.findViewById(R.id.survey_result_container).getVisibility());
        // The settle below lets the results load before the category buttons and chart are read.
        Activity results = open(withHome, R.id.survey_result_button, SurveyResultActivity.class);
        host.settle();

        // The guardian's surveys; quality of life first, 75 then 100 against the average of 90.
        assertEquals("1. 삶의 질|2. 양육 스트레스|3-1. 사회성|3-2. 사회성", categories(results));
        assertEquals(View.INVISIBLE, results.findViewById(R.id.prev_button).getVisibility());
        assertTrue(text(results.findViewById(R.id.instruction_text)).contains("90"));
        Drawn chart = new Drawn(results);
        assertTrue(chart.texts.containsAll(List.of("사전", "사후", "내 점수", "평균 점수")));
        // The scores are 75 before and 100 after against a reference of 90, so on a linear axis
        // the line lies (90 - 75) / (100 - 75) = 0.6 of the way from pre to post.
        assertEquals(0.6f, chart.referenceHeight(), 0.01f);

        // Parenting stress: the sum of the answers, 6 then 3, under the cut-off of 85.
        tap(results, R.id.category_2_button);
        chart = new Drawn(results);
        assertTrue(chart.texts.contains("기준 점수"));
        // Here the cut-off lies outside both scores: (85 - 6) / (3 - 6) is about -26.3, so the
        // line sits far past the pre point, away from post.
        assertEquals((85 - 6) / (3f - 6), chart.referenceHeight(), 0.01f);

        // From category 2, two nexts reach category 4, the last one, where the next button hides,
        // and prev then returns to category 3.
        tap(results, R.id.next_button);
        tap(results, R.id.next_button);
        assertEquals(View.INVISIBLE, results.findViewById(R.id.next_button).getVisibility());
        tap(results, R.id.prev_button);
        assertTrue(text(results.findViewById(R.id.instruction_text)).contains("21"));
        assertEquals(View.VISIBLE, results.findViewById(R.id.next_button).getVisibility());

        // The child's surveys; the young child's quality of life has three answers: 50 then 100, against 88.
        tap(results, R.id.child_button);
        assertEquals("1. 삶의 질|2. 사회성", categories(results));
        assertTrue(text(results.findViewById(R.id.instruction_text)).contains("88"));
        // Same measure for the child: (88 - 50) / (100 - 50) = 0.76.
        assertEquals(0.76f, new Drawn(results).referenceHeight(), 0.01f);

        Host.tap(results, R.id.home_button);
        // The result screen's result is handed back to withHome, which closes it as well.
        host.returnResult(withHome);
        assertTrue(withHome.isFinishing());
    }

    @Test
    public void afterThePostSurveyBackIsBlockedAndHomeGoesToTheThemeChoice() {
        surveyed("srdul2", "pass2", 2);
        takeSurveys(host, Onboarding.signInScreen(host), "srdul2", "pass2", 2);
        Activity results = host.runUntil(SurveyResultActivity.class, 10_000);
        host.settle();

        // After the post-survey, back must not close the results, and only the home button moves
        // on, to the theme choice.
        results.onBackPressed();
        assertFalse(results.isFinishing());
        Host.tap(results, R.id.home_button);
        assertEquals(SelectThemeActivity.class, host.runUntil(SelectThemeActivity.class, 10_000).getClass());
    }

    @Test
    public void withNoResultsAPopupSaysSoAndTheScreenCloses() {
        // Both surveys are flagged done but none was taken, so the server has no results for this
        // account.
        Account account = accounts.create("srset3", "pass3", "셋");
        account.isPreSurveyCompleted = true;
        account.isPostSurveyCompleted = true;

        Activity withHome = open(host.startToHome("srset3", "pass3", R.id.dinosaur_button), R.id.with_button, WithHomeActivity.class);
        Activity results = open(withHome, R.id.survey_result_button, SurveyResultActivity.class);
        closePopup(results, results.getString(R.string.survey_result_empty_error));
        assertTrue(results.isFinishing());
    }

    /** The screen is left before the results come: they come to a closed screen and are let go. */
    @Test
    public void resultsThatComeAfterTheScreenClosedAreLetGo() {
        surveyed("srnet4", "pass4", 2);
        // Only the pre-survey was taken, but the flag lets the results screen ask for results.
        accounts.find("srnet4").isPostSurveyCompleted = true;
        host.startToHome("srnet4", "pass4", R.id.dinosaur_button);
        // The screen is only created, so its loading dialog shows while the request is out, and
        // destroying it at once makes the answer arrive at a closed screen.
        ActivityController<SurveyResultActivity> results = Robolectric.buildActivity(SurveyResultActivity.class).create();
        Dialog loading = ShadowDialog.getLatestDialog();
        results.destroy();
        // The test passes once the loading dialog is gone and the late answer has not thrown.
        idleUntil(() -> !loading.isShowing());
    }

    /** A user of a young child, with the pre-survey taken with this answer and the post-survey due. */
    private void surveyed(String id, String password, int answer) {
        Account account = accounts.create(id, password, id);
        // A 2020 birth date makes this a young child's account, which selects the young child's
        // surveys.
        account.birthDate = "20200101";
        takeSurveys(host, host.launch(SignInActivity.class), id, password, answer);
        host.runUntil(SelectThemeActivity.class, 10_000);
        // Backdates completion by 70 days, far enough that the post-survey is due at the next
        // sign-in.
        account.surveyCompletedDate = new Date(account.surveyCompletedDate.getTime() - 70 * DAY);
    }

    private Activity open(Activity from, int button, Class<? extends Activity> screen) {
        Host.tap(from, button);
        return host.runUntil(screen, 10_000);
    }

    /** Taps, then lets the chart's animation end. */
    private static void tap(Activity activity, int id) {
        Host.tap(activity, id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The shown category buttons' labels. */
    private static String categories(Activity results) {
        List<String> labels = new ArrayList<>();
        // Only visible buttons count, so a set of two categories shows as two labels.
        for (int id : new int[] {R.id.category_1_button, R.id.category_2_button, R.id.category_3_button, R.id.category_4_button}) {
            if (results.findViewById(id).getVisibility() == View.VISIBLE)
                labels.add(text(results.findViewById(id)));
        }
        return String.join("|", labels);
    }

    /** What the results' chart draws: its circles by colour (the points, then the legend's), and its texts. */
    private static final class Drawn extends Canvas {
        /**
         * Positions as x, y pairs in draw order: the pre point, the post point, then the legend
         * circle.
         */
        final List<float[]> scores = new ArrayList<>();
        final List<float[]> reference = new ArrayList<>();
        final List<String> texts = new ArrayList<>();
        private final int scoreColour;
        private final int referenceColour;

        Drawn(Activity results) {
            // The bitmap takes the laid-out chart's size, so drawing lands at the chart's own
            // coordinates.
            super(Bitmap.createBitmap(results.findViewById(R.id.chart).getWidth(), results.findViewById(R.id.chart).getHeight(), Bitmap.Config.ARGB_8888));
            scoreColour = results.getColor(R.color.yellow_1);
            referenceColour = results.getColor(R.color.red_1);
            ((LineChart) results.findViewById(R.id.chart)).draw(this);
        }

        @Override
        public void drawCircle(float x, float y, float radius, Paint paint) {
            // Circles in any other colour are ignored.
            if (paint.getColor() == scoreColour)
                scores.add(new float[] {x, y});
            else if (paint.getColor() == referenceColour)
                reference.add(new float[] {x, y});
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // Every drawn text is kept, axis labels and legend alike, so tests check membership
            // rather than order.
            texts.add(text);
        }

        /**
         * Where the flat reference line lies from the pre score (0) to the post score (1), once
         * its points are checked to sit over the scores' points, pre left of post.
         */
        float referenceHeight() {
            // Three per colour: two data points and one legend circle.
            assertEquals(3, scores.size());
            assertEquals(3, reference.size());
            float[] pre = scores.get(0);
            float[] post = scores.get(1);
            assertTrue(pre[0] < post[0]);
            assertEquals(pre[0], reference.get(0)[0], 0.01f);
            assertEquals(post[0], reference.get(1)[0], 0.01f);
            assertEquals(reference.get(0)[1], reference.get(1)[1], 0.01f);
            // Pixel y is linear in score, so the ratio of pixel differences equals the ratio of
            // score differences; for example pre 75, post 100 and reference 90 give 0.6.
            return (reference.get(0)[1] - pre[1]) / (post[1] - pre[1]);
        }
    }
}
