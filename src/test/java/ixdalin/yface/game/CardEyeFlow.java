/*
 * Drives the app under Robolectric from login to the Card, Eye and Eye fight games, whose home
 * buttons sit in that order. A test first builds an account on the StubServer this object starts.
 * It then goes home through the shared Host, taps a game and follows its screens with reach.
 * Meanwhile idleUntil and idleFor advance the main looper's clock, and onlyResult reads back what
 * the game sent to the same server.
 */
package ixdalin.yface.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.game.activity.GameReadyActivity;
import ixdalin.yface.game.util.GameInstructionPreferences;
import ixdalin.yface.main.activity.MainActivity;
import ixdalin.yface.server.Account;
import ixdalin.yface.server.GameEndpoints;
import ixdalin.yface.server.StubServer;
import ixdalin.yface.util.Game;

/**
 * The way from the app's start to the Card, Eye and Eye fight games, which are today's games in
 * that order, against the server stand-in.
 */
public final class CardEyeFlow {

    /**
     * Used by both sign-up in account and login in toHome, so the two must stay equal.
     */
    public static final String PASSWORD = "pw123456!";
    private static final Game[] TODAY_GAMES = {Game.CARD, Game.EYE, Game.EYE_FIGHT};

    public final Host host = new Host(System.out);
    public final StubServer server = StubServer.start();

    /** A new user whose games today are Card, Eye and Eye fight, with the stars to be at the level in the game. */
    public Account account(String id, Game game, int level) {
        // Cleared before create, so the new user skips the surveys on the way to the home.
        server.accounts.surveyTargetOnSignUp = false;
        Account account = server.accounts.create(id, PASSWORD, id);
        // Each level is four stars keyed by the game's raw value: level 1 stores 0, level 3 stores
        // 8.
        account.gameStars.put(game.getRawValue(), (level - 1) * 4);
        account.setTodayGames(TODAY_GAMES);
        return account;
    }

    public MainActivity toHome(Account account) {
        return (MainActivity) host.startToHome(account.id, PASSWORD, R.id.dinosaur_button);
    }

    /** The game's button on the home. */
    public static void tapGame(MainActivity home, Game game) {
        // A game's place in TODAY_GAMES is its button's place in the home's row, so EYE gives 1. A
        // game outside the three gives -1, and getChildAt(-1) returns null.
        int index = Arrays.asList(TODAY_GAMES).indexOf(game);
        ((ViewGroup) home.findViewById(R.id.today_game_container)).getChildAt(index)
                .findViewById(R.id.today_game_button).performClick();
    }

    /** Runs the app until the screen is reached, which must happen within the time. */
    public <T extends Activity> T reach(Class<T> screen, long timeoutMillis) {
        Activity activity = host.runUntil(screen, timeoutMillis);
        // isInstance also rejects null, so a run that ends on no screen or on another one fails
        // here with the screen's name.
        assertTrue(screen.getSimpleName() + " is not reached", screen.isInstance(activity));
        return screen.cast(activity);
    }

    /** The tutorial was shown before: the home's button, the ready screen's start, the game. */
    public <T extends Activity> T startRealGame(MainActivity home, Game game, Class<T> screen) {
        // Marking the tutorial as shown makes the home's button lead to the ready screen instead
        // of the tutorial.
        GameInstructionPreferences.setDidShowGameTutorial(game, true);
        tapGame(home, game);
        Activity ready = reach(GameReadyActivity.class, 10_000);
        // The game-start message tells the real game's ready screen apart from a practice's, whose
        // own message startPractice checks.
        assertEquals(ready.getString(R.string.game_ready_game_start), text(ready, R.id.message_text));
        Host.tap(ready, R.id.game_start_button);
        return reach(screen, 10_000);
    }

    /** The ready screen of a practice, then its game. */
    public <T extends Activity> T startPractice(String message, Class<T> screen) {
        // The ready screen gets up to a minute here, against ten seconds in startRealGame.
        Activity ready = reach(GameReadyActivity.class, 60_000);
        assertEquals(message, text(ready, R.id.message_text));
        Host.tap(ready, R.id.game_start_button);
        return reach(screen, 10_000);
    }

    /** The practice end's close button takes the user home. */
    public static void tapClose(Activity practiceEnd) {
        Host.tap(practiceEnd, R.id.close_button);
        assertTrue(practiceEnd.isFinishing());
    }

    /** The single result the account sent, as the stand-in recorded it. */
    public JsonObject onlyResult(Account account, Game game) {
        List<GameEndpoints.GameResult> results = server.games.results(account.idx);
        // Fails unless the account sent exactly one result and that result is for this game; the
        // stored JSON string is then parsed for field checks.
        assertEquals(1, results.size());
        assertEquals(game, results.get(0).game);
        return JsonParser.parseString(results.get(0).resultsJson).getAsJsonObject();
    }

    /** Runs the app's timers until the condition holds (at most a minute of the app's time). */
    public static void idleUntil(BooleanSupplier condition) {
        // 600 steps of 100 ms cap the wait at 60 seconds of looper time; a condition already true
        // costs no step.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            idleFor(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static void idleFor(long millis) {
        // Runs every main looper task and delayed message that falls due within the span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A private field of the game, read as the player would see it on a real face. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object object, String name) {
        try {
            // getDeclaredField looks only at the runtime class itself, not its superclasses, and a
            // missing name ends in IllegalStateException. The cast to T is unchecked, so a wrong
            // type fails only where the caller uses the value.
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
