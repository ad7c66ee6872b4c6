package ixdalin.yface.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.game.activity.GamePracticeEndActivity;
import ixdalin.yface.server.Account;
import ixdalin.yface.server.GameEndpoints;
import ixdalin.yface.util.Game;

/**
 * The way from the app's start to the Friend, Look, Thief and Treasure games, against the server
 * stand-in: the game under test is the first of today's games, Face and Card the others.
 */
public final class FriendLookThiefTreFlow extends GameFlow {

    /** A new user whose first game today is the game, with the stars to be at the level in it. */
    public Account account(String id, Game game, int level) {
        server.accounts.surveyTargetOnSignUp = false;
        Account account = server.accounts.create(id, PASSWORD, id);
        account.gameStars.put(game.getRawValue(), (level - 1) * 4);
        account.setTodayGames(game, Game.FACE, Game.CARD);
        return account;
    }

    /** Practice 2 is over: the practice end, closed; the practices sent nothing. */
    public void closePracticeEnd(Account account) {
        Activity end = reach(GamePracticeEndActivity.class, 30_000);
        Host.tap(end, R.id.close_button);
        assertTrue(end.isFinishing());
        assertTrue(server.games.results(account.idx).isEmpty());
    }

    /** The one result the account has sent, as the game's DTO JSON. */
    public JsonObject onlyResult(Account account, Game game) {
        List<GameEndpoints.GameResult> results = server.games.results(account.idx);
        assertEquals(1, results.size());
        assertEquals(game, results.get(0).game);
        return JsonParser.parseString(results.get(0).resultsJson).getAsJsonObject();
    }

    /** Runs the app's timers until the screen's description is the text (at most a minute of the app's time). */
    public static void idleUntilText(Activity activity, int stringId) {
        String expected = activity.getString(stringId);
        idleUntil(() -> expected.equals(text(activity, R.id.description_text)));
    }

    /** The drawable resource an image view shows (0: none). */
    public static int imageResId(View imageView) {
        return ((ImageView) imageView).getDrawable() == null ? 0
                : shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }
}
