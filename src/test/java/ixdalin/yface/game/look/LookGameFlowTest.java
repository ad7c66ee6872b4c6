/*
 * Drives the Look game under Robolectric from the home screen: the tutorial and two practices, a
 * level 10 game with identity variants among the choices, and the wrong-pick and timeout feedback.
 * Each test makes an account with the FriendLookThiefTreFlow helper and waits on description texts
 * before acting. Rounds are answered through the private pick method, which gives the shared
 * helper a predicate over the round's example and each choice. The checks read the activity's
 * views, its private fields by reflection and the single result JSON the server recorded.
 */
package ixdalin.yface.game.look;

import static ixdalin.yface.game.FriendLookThiefTreFlow.field;
import static ixdalin.yface.game.FriendLookThiefTreFlow.idleFor;
import static ixdalin.yface.game.FriendLookThiefTreFlow.idleUntilText;
import static ixdalin.yface.game.FriendLookThiefTreFlow.imageResId;
import static ixdalin.yface.game.FriendLookThiefTreFlow.lastChild;
import static ixdalin.yface.game.FriendLookThiefTreFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
import ixdalin.yface.game.util.GameInstructionPreferences;
import ixdalin.yface.main.activity.MainActivity;
import ixdalin.yface.server.Account;
import ixdalin.yface.util.Game;

/** The Look game from the home: remember a face, pick the same person among the choices. */
@RunWith(RobolectricTestRunner.class)
public class LookGameFlowTest {

    /**
     * A fresh helper per test, as JUnit makes a new instance for every test method.
     */
    private final FriendLookThiefTreFlow flow = new FriendLookThiefTreFlow();

    /**
     * The tutorial takes only the tap on the same person, where the hand points; practice 1 picks
     * another person and is shown the right one; practice 2 picks right and ends the practices.
     */
    @Test
    public void tutorialLeadsThroughBothPracticesToThePracticeEnd() {
        Account account = flow.account("looktut", Game.LOOK, 1);
        MainActivity home = flow.toHome(account);
        LookGameInstructionActivity tutorial = flow.openTutorial(home, LookGameInstructionActivity.class);
        idleUntilText(tutorial, R.string.look_game_instruction_description_init1);
        Host.tap(tutorial, R.id.tutorial_next_button);
        assertEquals(View.VISIBLE, tutorial.findViewById(R.id.example_image).getVisibility());
        Host.tap(tutorial, R.id.tutorial_next_button);
        // The choices are read only after 500 of idle time, so the recycler has laid out its
        // holders.
        idleFor(500);
        RecyclerView choices = tutorial.findViewById(R.id.thief_recycler);
        assertEquals(2, choices.getAdapter().getItemCount());
        assertEquals(R.drawable.touch_left, imageResId(lastChild(tutorial, R.id.match_wrapper)));
        // Position 1 is not the same person and the tap is ignored: no correction image appears.
        // Position 0 then gets the correct text.
        tap(choices, 1);
        assertEquals(View.GONE, FriendLookThiefTreFlow.<View>field(tutorial, "correctionImage").getVisibility());
        tap(choices, 0);
        assertEquals(tutorial.getString(R.string.look_game_correct), text(tutorial, R.id.description_text));
        for (int i = 0; i < 3; i++) Host.tap(tutorial, R.id.tutorial_next_button);
        assertTrue(GameInstructionPreferences.didShowGameTutorial(Game.LOOK));

        LookGameActivity practice1 = flow.startFromReady(LookGameActivity.class, 30_000);
        // Practice 1 shows 3 examples; the predicate gets the round's example and each choice, and
        // unequal indexes pick another person.
        assertEquals(3, practice1.getGameOption().exampleCount);
        pick(practice1, (example, choice) -> choice.index != example.index);
        idleUntilText(practice1, R.string.look_game_correction);
        // The correction points at the right choice, with arrow_up as the wrapper's last child.
        assertEquals(R.drawable.arrow_up, imageResId(lastChild(practice1, R.id.match_wrapper)));

        LookGameActivity practice2 = flow.startFromReady(LookGameActivity.class, 30_000);
        pick(practice2, (example, choice) -> choice.index == example.index);
        flow.closePracticeEnd(account);
    }

    /**
     * At level 10 two identity variants of the remembered person are among the five choices, and
     * they are not that person: nine rounds pick the face itself, one a variant.
     */
    @Test
    public void realGameFindsThePersonAmongIdentityVariants() {
        Account account = flow.account("lookgame", Game.LOOK, 10);
        LookGameActivity game = flow.startRealGame(flow.toHome(account), Game.LOOK, LookGameActivity.class);
        assertEquals(10, game.getGameOption().level);
        String variant = null;
        String remembered = null;
        for (int round = 0; round < 10; round++) {
            // Only round 4 is wrong, so 9 of 10 are right.
            boolean right = round != 4;
            // Right rounds pick the choice with the example's index; the wrong one picks the first
            // choice with identityLevel above 0, which is a variant.
            Look picked = pick(game, (example, choice) -> right ? choice.index == example.index : choice.identityLevel > 0);
            if (!right) {
                // The variant's eyeName and the faceName of example 4 are kept for the checks on
                // index 4 of the result lists.
                variant = picked.eyeName;
                remembered = FriendLookThiefTreFlow.<List<Look>>field(game, "exampleList").get(4).faceName;
            }
        }
        RecyclerView choices = game.findViewById(R.id.thief_recycler);
        // After the last round the recycler still holds that round's 5 choices.
        assertEquals(5, choices.getAdapter().getItemCount());

        flow.reach(GameStarActivity.class, 30_000);
        JsonObject json = flow.onlyResult(account, Game.LOOK);
        assertEquals(9, json.get("correctCount").getAsInt());
        assertTrue(json.get("obtainStar").getAsBoolean());
        assertEquals(10, json.getAsJsonObject("levelInfo").get("level").getAsInt());
        // Index 4 of both eye name lists belongs to the wrong round.
        assertEquals(remembered, json.getAsJsonArray("originAnswerEyeNameList").get(4).getAsString());
        assertEquals(variant, json.getAsJsonArray("userAnswerEyeNameList").get(4).getAsString());
        // The variant is the remembered person's picture at an identity level above 0: m5_2.png for m05.png.
        String person = remembered.replace(".png", "").replace("m0", "m");
        assertTrue(variant, variant.matches(person + "_[1-9]\\.png"));
    }

    /** A wrong pick says it is wrong; only a round that runs out of time says the time is up. */
    @Test
    public void aWrongPickShowsTheIncorrectTextAndATimeoutTheTimeout() {
        Account account = flow.account("lookwrong", Game.LOOK, 1);
        LookGameActivity game = flow.startRealGame(flow.toHome(account), Game.LOOK, LookGameActivity.class);
        // A pick of another person gives the incorrect text and the response_wrong image, not the
        // clock.
        pick(game, (example, choice) -> choice.index != example.index);
        assertEquals(game.getString(R.string.look_game_incorrect), text(game, R.id.description_text));
        assertEquals(R.drawable.response_wrong, imageResId(field(game, "correctionImage")));

        // The next round's problem is waited for and then left without a tap until its timeout
        // text, which brings the clock image.
        idleUntilText(game, R.string.look_game_description_problem);
        idleUntilText(game, R.string.look_game_timeout);
        assertEquals(R.drawable.clock, imageResId(field(game, "correctionImage")));
    }

    /** Waits for the choices and taps the first that is the one wanted of this round's example. */
    private static Look pick(LookGameActivity game, BiPredicate<Look, Look> wanted) {
        // The cast means the choice recycler must hold a LookAdapter. The helper also gets the
        // problem text to wait on and the view id to click, and returns the Look it tapped.
        return FriendLookThiefTreFlow.pick(game, R.string.look_game_description_problem, R.id.look_image,
                adapter -> ((LookAdapter) adapter).getItemList(), wanted);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so
     * callers idle first; the click goes to the holder's image view.
     */
    private static void tap(RecyclerView choices, int position) {
        ((LookViewHolder) choices.findViewHolderForAdapterPosition(position)).lookImageView.performClick();
    }
}
