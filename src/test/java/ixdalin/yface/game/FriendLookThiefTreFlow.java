/*
 * Extends GameFlow with steps for games played on a row of pictures. The account puts the game
 * under test first, then Face and Card, so the inherited first-game helpers open it. pick reads
 * the game's private exampleList and gamePlayCount, finds the matching item in thief_recycler and
 * clicks its picture. lastChild and imageResId let tests check what the game drew, and
 * closePracticeEnd checks that the practices sent no results.
 */
package ixdalin.yface.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.function.BiPredicate;
import java.util.function.Function;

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
        // (level - 1) * 4 stars: level 2 stores 4.
        account.gameStars.put(game.getRawValue(), (level - 1) * 4);
        // The game under test goes first, so tapFirstGame and startRealGame in GameFlow open it.
        account.setTodayGames(game, Game.FACE, Game.CARD);
        return account;
    }

    /** Practice 2 is over: the practice end, closed; the practices sent nothing. */
    public void closePracticeEnd(Account account) {
        Activity end = reach(GamePracticeEndActivity.class, 30_000);
        Host.tap(end, R.id.close_button);
        assertTrue(end.isFinishing());
        // Checked after the close, so a result sent by either practice fails the test here.
        assertTrue(server.games.results(account.idx).isEmpty());
    }

    /** The one result the account has sent, as the game's DTO JSON. */
    public JsonObject onlyResult(Account account, Game game) {
        List<GameEndpoints.GameResult> results = server.games.results(account.idx);
        assertEquals(1, results.size());
        assertEquals(game, results.get(0).game);
        return JsonParser.parseString(results.get(0).resultsJson).getAsJsonObject();
    }

    /**
     * Waits for the round's problem text, then taps the picture (imageId) of the first choice in
     * the row that is the one wanted of this round's example, and returns that choice.
     */
    public static <T> T pick(Activity game, int problemStringId, int imageId,
                             Function<RecyclerView.Adapter<?>, List<T>> itemList, BiPredicate<T, T> wanted) {
        idleUntilText(game, problemStringId);
        // Another 300 ms of looper time passes after the text before the row's view holders are
        // looked up.
        idleFor(300);
        // gamePlayCount is the current round's index into exampleList: with a count of 2, the
        // third entry is the example.
        T example = FriendLookThiefTreFlow.<List<T>>field(game, "exampleList")
                .get(FriendLookThiefTreFlow.<Integer>field(game, "gamePlayCount"));
        RecyclerView recycler = game.findViewById(R.id.thief_recycler);
        List<T> choices = itemList.apply(recycler.getAdapter());
        // The predicate takes the example first and a choice second. Only the first choice that
        // passes is tapped.
        for (int position = 0; position < choices.size(); position++) {
            if (wanted.test(example, choices.get(position))) {
                T choice = choices.get(position);
                recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(imageId).performClick();
                return choice;
            }
        }
        // Reached when no choice passes, an empty list included.
        throw new AssertionError("no such choice");
    }

    /** Runs the app's timers until the screen's description is the text (at most a minute of the app's time). */
    public static void idleUntilText(Activity activity, int stringId) {
        String expected = activity.getString(stringId);
        idleUntil(() -> expected.equals(text(activity, R.id.description_text)));
    }

    /** The newest view the game put in the wrapper: the hand, the arrow or the jewel. */
    public static View lastChild(Activity activity, int wrapperId) {
        ViewGroup wrapper = activity.findViewById(wrapperId);
        // With no children the index is -1, and getChildAt returns null.
        return wrapper.getChildAt(wrapper.getChildCount() - 1);
    }

    /** The drawable resource an image view shows (0: none). */
    public static int imageResId(View imageView) {
        // getCreatedFromResId comes from Robolectric's drawable shadow and gives the resource the
        // drawable was built from, so tests compare pictures by id.
        return ((ImageView) imageView).getDrawable() == null ? 0
                : shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }
}
