/*
 * Checks the parents' game statistics screens against StubServer. A user's results are recorded
 * directly on the server with a date some days back, the app is started to the home, and the tests
 * walk through WithHomeActivity to the statistics. The charts are read back as day:value strings
 * through set and entries. Day 1 is the date of the user's first result of any game. Screens
 * started for a result are unwound by hand through handBack, because the system does not pass
 * results between screens here.
 */
package ixdalin.yface.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.database.model.User;
import ixdalin.yface.server.Account;
import ixdalin.yface.server.StubServer;
import ixdalin.yface.util.Game;

/**
 * The game statistics from the home's parents' button, against the server stand-in. A user's days
 * count from the day of their first game result; the results of earlier days are recorded on the
 * server as the user's other device would have sent them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStatisticsTest {

    private static final String PASSWORD = "pass1234!";

    private final Host host = new Host(System.out);
    /**
     * Each test instance starts its own server, which the accounts and game results below are
     * written to.
     */
    private final StubServer server = StubServer.start();

    @Test
    public void homeDrawsAccumulatedPointsAndStarsByDay() {
        Account user = newUser("statshome");
        // Days are counted from the earliest result, 4 days ago, as day 1. Points accumulate to
        // 100 on day 1, 140 on day 3 and 200 on day 5, and days 2 and 4 carry the previous total.
        play(user, Game.CARD, 4, 0.9, true, 100);
        play(user, Game.CARD, 2, 0.4, false, 40);
        play(user, Game.CARD, 0, 0.6, true, 60);

        Activity home = openStatistics(user);

        LineChart points = home.findViewById(R.id.point_chart);
        assertEquals(View.VISIBLE, points.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.point_empty_text).getVisibility());
        assertEquals("내 포인트", set(points, 0).getLabel());
        assertEquals("[1:100, 2:100, 3:140, 4:140, 5:200]", entries(set(points, 0)).toString());

        LineChart stars = home.findViewById(R.id.star_chart);
        assertEquals(View.GONE, home.findViewById(R.id.star_empty_text).getVisibility());
        assertEquals("내 별", set(stars, 0).getLabel());
        // Only starred results count: day 1 and day 5 give 1, then 2.
        assertEquals("[1:1, 2:1, 3:1, 4:1, 5:2]", entries(set(stars, 0)).toString());

        XAxis days = stars.getXAxis();
        assertEquals("1일", days.getValueFormatter().getFormattedValue(1, days));
        // Days outside 1 to 5, such as 0 and 6, are labelled with an empty string.
        assertEquals("", days.getValueFormatter().getFormattedValue(0, days));
        assertEquals("", days.getValueFormatter().getFormattedValue(6, days));
    }

    /**
     * A user without results: both charts give way to their empty text. Each button opens its own
     * game's execution rate; the home button goes back to the app's home through every screen.
     */
    @Test
    public void selectGameOpensEachGamesRateAndHomeUnwindsToTheHome() {
        Account user = newUser("statsselect");
        Activity withHome = openWithHome(user);
        Host.tap(withHome, R.id.game_execution_rate_button);
        Activity statistics = reach(GameExecutionRateHomeActivity.class);
        host.settle();
        assertEquals(View.VISIBLE, statistics.findViewById(R.id.point_empty_text).getVisibility());
        assertEquals(View.VISIBLE, statistics.findViewById(R.id.star_empty_text).getVisibility());
        // With no results, each chart is hidden and its empty text is shown.
        assertEquals(View.GONE, statistics.findViewById(R.id.star_chart).getVisibility());

        Host.tap(statistics, R.id.select_game_button);
        Activity select = reach(SelectGameActivity.class);
        // SelectGameActivity is told which screen to open for the chosen game.
        assertEquals(GameExecutionRateActivity.class, select.getIntent().getSerializableExtra("dest_activity_class"));
        int[] buttons = { R.id.game_look_button, R.id.game_eye_button, R.id.game_eye_fight_button, R.id.game_tre_button,
                R.id.game_thief_button, R.id.game_card_button, R.id.game_friend_button, R.id.game_match_button,
                R.id.game_face_button, R.id.game_model_button, R.id.game_talk_button, R.id.game_order_button };
        List<Game> opened = new ArrayList<>();
        for (int button : buttons) {
            Host.tap(select, button);
            // getNextStartedActivity takes the intent off the shadow's queue, so each pass reads
            // only its own button's intent.
            Intent intent = shadowOf(select).getNextStartedActivity();
            assertEquals(GameExecutionRateActivity.class.getName(), intent.getComponent().getClassName());
            Game game = (Game) intent.getSerializableExtra("selected_game");
            // Each game's title must equal its button's text, and the distinct count below ensures
            // that no two buttons open the same game.
            assertEquals(((TextView) select.findViewById(button)).getText().toString(), game.getGameTitle());
            opened.add(game);
        }
        assertEquals(12, opened.stream().distinct().count());

        // Home finishes every screen with result code 100. handBack hands that result to the
        // screen beneath, which must then finish too, until WithHomeActivity closes.
        Host.tap(select, R.id.home_button);
        assertTrue(select.isFinishing());
        handBack(select, statistics);
        assertTrue(statistics.isFinishing());
        handBack(statistics, withHome);
        assertTrue(withHome.isFinishing());
    }

    @Test
    public void gameRateDrawsTheDaysItWasPlayedWithTheStarDays() {
        Account user = newUser("statsrate");
        // The first result, 2 days ago, makes that day 1. Its two TRE results, 60 and 80, give 70
        // with a star from the second one, and the TRE result of today, day 3, gives 90.
        play(user, Game.TRE, 2, 0.6, false, 60);
        play(user, Game.TRE, 2, 0.8, true, 130);
        // The CARD result falls on day 2 and is absent from the TRE chart, but day 2 still gets
        // its label.
        play(user, Game.CARD, 1, 0.1, false, 10);
        play(user, Game.TRE, 0, 0.9, false, 90);

        Activity rate = openGameRate(user, R.id.game_tre_button);

        assertEquals(Game.TRE.getGameTitle(), ((TextView) rate.findViewById(R.id.title_text)).getText().toString());
        LineChart chart = rate.findViewById(R.id.chart);
        assertEquals(View.VISIBLE, chart.getVisibility());
        assertEquals("내 수행률", set(chart, 0).getLabel());
        assertEquals("[1:70, 3:90]", entries(set(chart, 0)).toString());
        XAxis days = chart.getXAxis();
        assertEquals("1일★", days.getValueFormatter().getFormattedValue(1, days));
        assertEquals("2일", days.getValueFormatter().getFormattedValue(2, days));
        assertEquals("3일", days.getValueFormatter().getFormattedValue(3, days));
    }

    /** The server no longer knows the app's user: the rate's call fails, its message shows, and OK closes the screen. */
    @Test
    public void aFailedRateCallShowsItsMessageAndOkClosesTheScreen() {
        Host.tap(openStatistics(newUser("statsfail")), R.id.select_game_button);
        Activity select = reach(SelectGameActivity.class);
        // Setting the user's idx to 0 leaves an index the server has no account for, so the rate
        // request for the chosen game fails.
        User.getInstance().idx = 0;
        Host.tap(select, R.id.game_look_button);
        Activity rate = reach(GameExecutionRateActivity.class);
        host.settle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("로그인이 필요해요.", ((TextView) dialog.findViewById(R.id.message_text)).getText().toString());
        // The screen stays open while the dialog shows and finishes only when OK is tapped.
        assertFalse(rate.isFinishing());
        dialog.findViewById(R.id.single_button).performClick();
        assertTrue(rate.isFinishing());
    }

    private Account newUser(String id) {
        // Turning off the sign-up survey keeps a survey screen from coming up on the way to the
        // home.
        server.accounts.surveyTargetOnSignUp = false;
        String unique = id;
        // Suffixes 2, 3 and so on are added until the id is free: "statshome", then "statshome2".
        for (int i = 2; server.accounts.find(unique) != null; i++)
            unique = id + i;
        return server.accounts.create(unique, PASSWORD, unique);
    }

    /** A game the user ended that many days ago, with the accuracy the app sent and what the server gave for it. */
    private void play(Account account, Game game, int daysAgo, double accuracy, boolean gotStar, int points) {
        // The date is set daysAgo days before now; correctCount is accuracy times the 10 plays,
        // rounded, so 0.6 gives 6.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -daysAgo);
        Date date = calendar.getTime();
        String json = "{\"correctCount\":" + Math.round(accuracy * 10) + ",\"playCount\":10,\"accuracy\":" + accuracy
                + ",\"obtainStar\":" + gotStar + "}";
        // The result goes straight into the server's records with its star and points, as if sent
        // on that date.
        server.games.record(account.idx, game, date, json, gotStar, points);
    }

    private Activity openWithHome(Account account) {
        Host.tap(host.startToHome(account.id, PASSWORD, R.id.dinosaur_button), R.id.with_button);
        return reach(WithHomeActivity.class);
    }

    /** From the app's start: the parents' corner, the game statistics and their answers. */
    private Activity openStatistics(Account account) {
        Host.tap(openWithHome(account), R.id.game_execution_rate_button);
        Activity statistics = reach(GameExecutionRateHomeActivity.class);
        host.settle();
        return statistics;
    }

    /** From the app's start through the statistics' game choice to one game's rate and its answer. */
    private Activity openGameRate(Account account, int gameButton) {
        Host.tap(openStatistics(account), R.id.select_game_button);
        Host.tap(reach(SelectGameActivity.class), gameButton);
        Activity rate = reach(GameExecutionRateActivity.class);
        host.settle();
        return rate;
    }

    private <T extends Activity> T reach(Class<T> screen) {
        // Runs the app up to 10 s until that screen is in front, and fails with its name if
        // another one is.
        Activity activity = host.runUntil(screen, 10_000);
        assertTrue(screen.getSimpleName() + " is not reached", screen.isInstance(activity));
        return screen.cast(activity);
    }

    /** The screen in front has finished with a result: the system hands it to the screen that started it. */
    private static void handBack(Activity closing, Activity caller) {
        // Every screen unwound here must have finished with code 100 before that code is passed
        // on.
        assertEquals(100, shadowOf(closing).getResultCode());
        // Passes the closing screen's own intent as the request, with its result code and data, to
        // the caller's result handler.
        shadowOf(caller).receiveResult(closing.getIntent(), shadowOf(closing).getResultCode(), shadowOf(closing).getResultIntent());
    }

    private static ILineDataSet set(LineChart chart, int index) {
        return chart.getData().getDataSets().get(index);
    }

    /** The set's points as day:value. */
    private static List<String> entries(ILineDataSet set) {
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            float x = set.getEntryForIndex(i).getX();
            float y = set.getEntryForIndex(i).getY();
            // Both coordinates are rounded, so a float such as 70.0 reads as 70 and the strings
            // stay stable.
            entries.add(Math.round(x) + ":" + Math.round(y));
        }
        return entries;
    }
}
