/*
 * Drives the Thief game end to end under Robolectric through the shared FriendLookThiefTreFlow
 * helper. Each test creates a Game.THIEF account, brings the app to its home, and then walks the
 * tutorial, both practices or the real game by tapping candidates in thief_recycler. The private
 * pick gives the helper's generic pick this game's prompt string, image view id and adapter item
 * list. Each round therefore waits for the touch prompt, then taps the first candidate that a
 * predicate matches against the round's example. Assertions read back on-screen text, drawable
 * resource ids and, for the real game, the JSON result the server received.
 */
package ixdalin.yface.game.thief;

import static ixdalin.yface.game.FriendLookThiefTreFlow.field;
import static ixdalin.yface.game.FriendLookThiefTreFlow.idleFor;
import static ixdalin.yface.game.FriendLookThiefTreFlow.idleUntilText;
import static ixdalin.yface.game.FriendLookThiefTreFlow.imageResId;
import static ixdalin.yface.game.FriendLookThiefTreFlow.lastChild;
import static ixdalin.yface.game.FriendLookThiefTreFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.BiPredicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.game.FriendLookThiefTreFlow;
import ixdalin.yface.game.activity.GameStarActivity;
import ixdalin.yface.main.activity.MainActivity;
import ixdalin.yface.server.Account;
import ixdalin.yface.util.Game;

/** The Thief game from the home: remember the face, pick the same picture among the candidates. */
@RunWith(RobolectricTestRunner.class)
public class ThiefGameFlowTest {

    /**
     * JUnit makes a new test instance per test method, so each test drives its own flow.
     */
    private final FriendLookThiefTreFlow flow = new FriendLookThiefTreFlow();

    /**
     * The tutorial takes only the tap on the face it showed, where the hand points; practice 1
     * picks another candidate and is shown the right one; practice 2 picks right.
     */
    @Test
    public void tutorialLeadsThroughBothPracticesToThePracticeEnd() {
        Account account = flow.account("thieftut", Game.THIEF, 1);
        MainActivity home = flow.toHome(account);
        ThiefGameInstructionActivity tutorial = flow.openTutorial(home, ThiefGameInstructionActivity.class);
        // Waiting for the first instruction text keeps the next-button tap from landing before the
        // tutorial has set up its first page.
        idleUntilText(tutorial, R.string.thief_game_description_instruction_init1);
        Host.tap(tutorial, R.id.tutorial_next_button);
        assertEquals(tutorial.getString(R.string.thief_game_description_instruction_init2), text(tutorial, R.id.description_text));
        Host.tap(tutorial, R.id.tutorial_next_button);
        // The pause gives the tutorial time to lay out its three candidates and the pointing hand,
        // which is the last child of match_wrapper.
        idleFor(500);
        RecyclerView candidates = tutorial.findViewById(R.id.thief_recycler);
        assertEquals(3, candidates.getAdapter().getItemCount());
        assertEquals(R.drawable.touch_left, imageResId(lastChild(tutorial, R.id.match_wrapper)));
        // Position 1 is not the face the tutorial showed: the description stays at the touch
        // prompt, so the wrong tap is ignored rather than judged.
        tap(candidates, 1);
        assertEquals(tutorial.getString(R.string.thief_game_description_do_touch), text(tutorial, R.id.description_text));
        tap(candidates, 0);
        assertEquals(tutorial.getString(R.string.thief_game_correct), text(tutorial, R.id.description_text));
        // Three more next taps step past the tutorial's closing pages; startFromReady then waits
        // up to 30 s for the practice to start from the ready screen.
        for (int i = 0; i < 3; i++) Host.tap(tutorial, R.id.tutorial_next_button);

        ThiefGameActivity practice1 = flow.startFromReady(ThiefGameActivity.class, 30_000);
        // Any candidate whose index differs from the example's forces a wrong answer.
        pick(practice1, (example, candidate) -> candidate.index != example.index);
        assertEquals(practice1.getString(R.string.thief_game_incorrect), text(practice1, R.id.description_text));
        // The incorrect text shows at once and the correction text follows later; by then an
        // arrow_up image has been added as the last child of thief_wrapper.
        idleUntilText(practice1, R.string.thief_game_correction);
        assertEquals(R.drawable.arrow_up, imageResId(lastChild(practice1, R.id.thief_wrapper)));

        ThiefGameActivity practice2 = flow.startFromReady(ThiefGameActivity.class, 30_000);
        pick(practice2, (example, candidate) -> candidate.index == example.index);
        flow.closePracticeEnd(account);
    }

    /** A tap on the face before the hand points to it: the tutorial takes it as right. */
    @Test
    public void tutorialTakesATapBeforeTheHandShows() {
        MainActivity home = flow.toHome(flow.account("thiefquick", Game.THIEF, 1));
        ThiefGameInstructionActivity tutorial = flow.openTutorial(home, ThiefGameInstructionActivity.class);
        idleUntilText(tutorial, R.string.thief_game_description_instruction_init1);
        Host.tap(tutorial, R.id.tutorial_next_button);
        Host.tap(tutorial, R.id.tutorial_next_button);
        // Only 100 ms, against the 500 ms the first test waits before it checks the hand, so this
        // tap lands before the hand points.
        idleFor(100);
        tap(tutorial.findViewById(R.id.thief_recycler), 0);
        assertEquals(tutorial.getString(R.string.thief_game_correct), text(tutorial, R.id.description_text));
    }

    /**
     * Eight rounds pick the face shown, one its moved picture (the same person, not the picture),
     * one runs out of time; the result lists the pictures picked, "" for the timeout.
     */
    @Test
    public void realGameSendsThePicturesPickedAndATimeout() {
        Account account = flow.account("thiefgame", Game.THIEF, 1);
        ThiefGameActivity game = flow.startRealGame(flow.toHome(account), Game.THIEF, ThiefGameActivity.class);
        // Holds the name of the candidate picked in the moved-picture round, for comparison with
        // the result sent.
        String moved = null;
        // Nine picks: rounds 0 to 7 pick the candidate with the example's index, and round 8 picks
        // the first name containing "_el_m". The tenth round gets no tap and times out.
        for (int round = 0; round < 9; round++) {
            boolean right = round != 8;
            // right is a fresh effectively final local in each iteration, so the lambda can
            // capture it.
            Thief picked = pick(game, (example, candidate) -> right ? candidate.index == example.index
                    : candidate.name.contains("_el_m"));
            if (!right) moved = picked.name;
        }
        // Waiting for the tenth prompt before the timeout text keeps a stale round-9 prompt from
        // matching.
        idleUntilText(game, R.string.thief_game_description_do_touch);
        idleUntilText(game, R.string.thief_game_timeout);
        assertEquals(R.drawable.clock, imageResId(field(game, "correctionImage")));

        flow.reach(GameStarActivity.class, 30_000);
        JsonObject json = flow.onlyResult(account, Game.THIEF);
        // Eight correct out of ten: neither the moved picture nor the timeout counts.
        assertEquals(8, json.get("correctCount").getAsInt());
        assertTrue(json.get("obtainStar").getAsBoolean());
        // The example list is read from the activity by reflection, so renaming that field breaks
        // this test.
        List<Thief> examples = field(game, "exampleList");
        assertEquals(examples.get(8).name, json.getAsJsonArray("originAnswerFaceList").get(8).getAsString());
        JsonArray picked = json.getAsJsonArray("userAnswerFaceList");
        assertEquals(examples.get(0).name, picked.get(0).getAsString());
        // The moved picture of a04_m07.png is a04_m7_el_m1.png (move level 1).
        assertEquals(examples.get(8).name.replaceAll("^a04_(f?m)0?(\\d+)\\.png$", "a04_$1$2_el_m1.png"), moved);
        // The answer list records the name of the moved picture tapped, not the example's own
        // name.
        assertEquals(moved, picked.get(8).getAsString());
        // The timed-out round still takes a slot, index 9, holding an empty string, so the list
        // has ten entries.
        assertEquals("", picked.get(9).getAsString());
    }

    /** Waits for the candidates and taps the first that is the one wanted of this round's example. */
    private static Thief pick(ThiefGameActivity game, BiPredicate<Thief, Thief> wanted) {
        // The adapter function casts to ThiefAdapter, so the helper gets this game's candidate
        // list.
        return FriendLookThiefTreFlow.pick(game, R.string.thief_game_description_do_touch, R.id.thief_image,
                adapter -> ((ThiefAdapter) adapter).getItemList(), wanted);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position with no bound holder, so the
     * position must already be laid out on screen.
     */
    private static void tap(RecyclerView candidates, int position) {
        ((ThiefViewHolder) candidates.findViewHolderForAdapterPosition(position)).thiefImageView.performClick();
    }
}
