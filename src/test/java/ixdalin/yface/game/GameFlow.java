/*
 * Base for the game flow helpers. Each object owns a Host that drives the app and a StubServer it
 * starts, so accounts are created on the very server the app talks to. toHome logs in, and the tap
 * and reach helpers go from the home's first game through the ready screen to the game. Subclasses
 * add game steps on the same host and server. The static helpers advance the main looper, read
 * views and read a screen's private fields.
 */
package ixdalin.yface.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.game.activity.GameReadyActivity;
import ixdalin.yface.game.util.GameInstructionPreferences;
import ixdalin.yface.main.activity.MainActivity;
import ixdalin.yface.server.Account;
import ixdalin.yface.server.StubServer;
import ixdalin.yface.util.Game;

/**
 * The way from the app's start to the first of today's games, against the server stand-in, and
 * what the game tests read on the way.
 */
public class GameFlow {

    /**
     * Used by both sign-up in account and login in toHome, so the two must stay equal.
     */
    public static final String PASSWORD = "pw123456!";

    public final Host host = new Host(System.out);
    public final StubServer server = StubServer.start();

    /** A new user who skips the surveys, with today's games in that order. */
    public Account account(String id, Game... todayGames) {
        // Cleared before create, so the new user skips the surveys on the way to the home.
        server.accounts.surveyTargetOnSignUp = false;
        Account account = server.accounts.create(id, PASSWORD, id);
        // The given order is the order of the home's buttons, so todayGames[0] is what
        // tapFirstGame opens.
        account.setTodayGames(todayGames);
        return account;
    }

    public MainActivity toHome(Account account) {
        // The cast makes a different screen from startToHome fail with ClassCastException.
        return (MainActivity) host.startToHome(account.id, PASSWORD, R.id.dinosaur_button);
    }

    /** The first of today's games on the home: its tutorial the first time. */
    public <T extends Activity> T openTutorial(MainActivity home, Class<T> screen) {
        // Unlike startRealGame, this leaves the tutorial flag alone, so the button reaches the
        // tutorial while it has not been shown.
        tapFirstGame(home);
        return reach(screen, 10_000);
    }

    /** The tutorial was shown before: the home's button, the ready screen's start, the game. */
    public <T extends Activity> T startRealGame(MainActivity home, Game game, Class<T> screen) {
        // Marking the tutorial as shown sends the home's button to the ready screen instead.
        GameInstructionPreferences.setDidShowGameTutorial(game, true);
        tapFirstGame(home);
        Activity ready = reach(GameReadyActivity.class, 10_000);
        assertEquals(ready.getString(R.string.game_ready_game_start), text(ready, R.id.message_text));
        Host.tap(ready, R.id.game_start_button);
        return reach(screen, 10_000);
    }

    /** The ready screen, reached within the time, then its start and the game. */
    public <T extends Activity> T startFromReady(Class<T> screen, long readyTimeoutMillis) {
        // Unlike startRealGame, this checks no message, so it serves any ready screen.
        Activity ready = reach(GameReadyActivity.class, readyTimeoutMillis);
        Host.tap(ready, R.id.game_start_button);
        return reach(screen, 10_000);
    }

    /**
     * Child 0 of the row is the first of today's games.
     */
    public static void tapFirstGame(MainActivity home) {
        ((ViewGroup) home.findViewById(R.id.today_game_container)).getChildAt(0)
                .findViewById(R.id.today_game_button).performClick();
    }

    /** Runs the app until the screen is reached, which must happen within the time. */
    public <T extends Activity> T reach(Class<T> screen, long timeoutMillis) {
        Activity activity = host.runUntil(screen, timeoutMillis);
        // isInstance also rejects null, so ending on no screen or on another one fails with the
        // screen's name.
        assertTrue(screen.getSimpleName() + " is not reached", screen.isInstance(activity));
        return screen.cast(activity);
    }

    /** Runs the app's timers until the condition holds (at most a minute of the app's time). */
    public static void idleUntil(BooleanSupplier condition) {
        // 600 steps of 100 ms cap the wait at 60 seconds of looper time, and a final check fails
        // the test on timeout.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            idleFor(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A private field of the screen, read where the placeholder pictures do not tell the faces apart. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            // Only fields declared on the runtime class itself are found, not inherited ones; the
            // cast to T is unchecked.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
