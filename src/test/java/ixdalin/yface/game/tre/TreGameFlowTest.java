/*
 * Drives the Treasure game end to end under Robolectric through FriendLookThiefTreFlow. Each round
 * adds a jewel view to treasure_face_wrapper, and the tests find it as that wrapper's last child.
 * The tests check three things: the tutorial's tap, the fade of an untouched jewel, and the
 * correction. For a real game they check the per-round jewel drawables and the treasureList field
 * the activity fills. The last test shows that a jewel from an earlier round is removed from the
 * face and that tapping it changes neither the text nor the list.
 */
package ixdalin.yface.game.tre;

import static ixdalin.yface.game.FriendLookThiefTreFlow.field;
import static ixdalin.yface.game.FriendLookThiefTreFlow.idleFor;
import static ixdalin.yface.game.FriendLookThiefTreFlow.idleUntilText;
import static ixdalin.yface.game.FriendLookThiefTreFlow.imageResId;
import static ixdalin.yface.game.FriendLookThiefTreFlow.lastChild;
import static ixdalin.yface.game.FriendLookThiefTreFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import java.util.List;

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

/** The Treasure game from the home: tap the jewel on the face before it fades. */
@RunWith(RobolectricTestRunner.class)
public class TreGameFlowTest {

    /**
     * JUnit builds a new instance per test, so each test has its own flow.
     */
    private final FriendLookThiefTreFlow flow = new FriendLookThiefTreFlow();

    /**
     * The tutorial's jewel is tapped where the hand points; practice 1 misses its jewel and is
     * shown it again under an arrow; practice 2 taps it.
     */
    @Test
    public void tutorialLeadsThroughBothPracticesToThePracticeEnd() {
        Account account = flow.account("tretut", Game.TRE, 1);
        MainActivity home = flow.toHome(account);
        TreGameInstructionActivity tutorial = flow.openTutorial(home, TreGameInstructionActivity.class);
        idleUntilText(tutorial, R.string.tre_game_instruction_description_init1);
        Host.tap(tutorial, R.id.tutorial_next_button);
        assertEquals(tutorial.getString(R.string.tre_game_instruction_description_init2), text(tutorial, R.id.description_text));
        Host.tap(tutorial, R.id.tutorial_next_button);
        // In the tutorial the jewel is child 0 and the pointing hand child 1, so lastChild would
        // return the hand here.
        ViewGroup face = tutorial.findViewById(R.id.treasure_face_wrapper);
        assertEquals(R.drawable.tre_jewerl_1, imageResId(face.getChildAt(0)));
        assertEquals(R.drawable.touch_left, imageResId(face.getChildAt(1)));
        // Tapping the jewel the hand points to gives the correct text at once.
        face.getChildAt(0).performClick();
        assertEquals(tutorial.getString(R.string.tre_game_correct), text(tutorial, R.id.description_text));
        // Three next taps leave the tutorial; startFromReady then waits up to 30 s for the first
        // practice.
        for (int i = 0; i < 3; i++) Host.tap(tutorial, R.id.tutorial_next_button);

        TreGameActivity practice1 = flow.startFromReady(TreGameActivity.class, 30_000);
        idleUntilText(practice1, R.string.tre_game_description_init1);
        // The jewel is captured before it fades and is never tapped, so the round ends as a miss.
        View jewel = jewel(practice1);
        idleUntilText(practice1, R.string.tre_game_incorrect);
        idleUntilText(practice1, R.string.tre_game_correction);
        // The short idle lets the correction redraw. The same view shows tre_jewerl_1 again, and
        // the arrow added after it becomes the wrapper's last child.
        idleFor(100);
        assertEquals(R.drawable.tre_jewerl_1, imageResId(jewel));
        assertEquals(R.drawable.arrow_up, imageResId(lastChild(practice1, R.id.treasure_face_wrapper)));

        TreGameActivity practice2 = flow.startFromReady(TreGameActivity.class, 30_000);
        idleUntilText(practice2, R.string.tre_game_description_init1);
        jewel(practice2).performClick();
        assertEquals(practice2.getString(R.string.tre_game_correct), text(practice2, R.id.description_text));
        flow.closePracticeEnd(account);
    }

    /**
     * Each round shows its own jewel, which fades at treasureShowingTime; eight are tapped, two
     * missed, and the row below fills with the jewels found.
     */
    @Test
    public void realGameCountsTheJewelsTapped() {
        Account account = flow.account("tregame", Game.TRE, 1);
        TreGameActivity game = flow.startRealGame(flow.toHome(account), Game.TRE, TreGameActivity.class);
        // Ten rounds: rounds 3 and 7 are left alone and the other eight are tapped, which gives
        // the 8 correct and 2 wrong counts checked below.
        for (int round = 0; round < 10; round++) {
            idleUntilText(game, R.string.tre_game_description_init1);
            View jewel = jewel(game);
            // Round n shows tre_jewerl_(n+1), so each round's jewel drawable is its own.
            assertEquals(jewelOf(game, round), imageResId(jewel));
            if (round == 3 || round == 7) {
                // Level 1: the jewel fades at 1.5 s and the round ends at 3 s.
                idleFor(1_600);
                // After the fade the same view reports resource id 0, so the image is cleared, not
                // hidden.
                assertEquals(0, imageResId(jewel));
                idleUntilText(game, R.string.tre_game_incorrect);
            } else {
                jewel.performClick();
                assertEquals(game.getString(R.string.tre_game_correct), text(game, R.id.description_text));
            }
        }
        // treasureList holds one entry per round: a missed round keeps resourceId 0, and a tapped
        // round keeps its jewel.
        List<Treasure> found = field(game, "treasureList");
        assertEquals(0, found.get(3).resourceId);
        assertEquals(jewelOf(game, 4), found.get(4).resourceId);

        flow.reach(GameStarActivity.class, 30_000);
        JsonObject json = flow.onlyResult(account, Game.TRE);
        assertEquals(8, json.get("correctCount").getAsInt());
        assertEquals(2, json.get("wrongCount").getAsInt());
        assertTrue(json.get("obtainStar").getAsBoolean());
        // Response times are recorded for all ten rounds, missed rounds included.
        assertEquals(10, json.getAsJsonArray("responseTimeList").size());
    }

    /** A jewel missed in round 1 is gone from the face in round 2, and tapping it scores nothing. */
    @Test
    public void anEarlierJewelDoesNotScoreTheRound() {
        Account account = flow.account("treold", Game.TRE, 1);
        TreGameActivity game = flow.startRealGame(flow.toHome(account), Game.TRE, TreGameActivity.class);
        idleUntilText(game, R.string.tre_game_description_init1);
        // The first round's jewel is kept and left untapped until the incorrect text ends the
        // round.
        View missed = jewel(game);
        idleUntilText(game, R.string.tre_game_incorrect);

        idleUntilText(game, R.string.tre_game_description_init1);
        View current = jewel(game);
        // By the second round the old view has no parent, so it has been removed from the face.
        assertNull(missed.getParent());
        missed.performClick();
        // The click leaves the description at the round's prompt, and list index 1 stays 0, so the
        // old jewel scores nothing.
        assertEquals(game.getString(R.string.tre_game_description_init1), text(game, R.id.description_text));
        assertEquals(0, FriendLookThiefTreFlow.<List<Treasure>>field(game, "treasureList").get(1).resourceId);
        current.performClick();
        assertEquals(game.getString(R.string.tre_game_correct), text(game, R.id.description_text));
    }

    /** The jewel on the face: the newest view the game put there. */
    private static View jewel(Activity game) {
        // Valid only while the round's jewel was the last view added; once the correction adds its
        // arrow, this returns the arrow.
        return lastChild(game, R.id.treasure_face_wrapper);
    }

    /** The round's own jewel: tre_jewerl_1 for the first. */
    private static int jewelOf(Activity game, int round) {
        // getIdentifier returns 0 when no drawable has that name, so a round beyond the last
        // tre_jewerl_ image would compare against 0.
        return game.getResources().getIdentifier("tre_jewerl_" + (round + 1), "drawable", game.getPackageName());
    }
}
