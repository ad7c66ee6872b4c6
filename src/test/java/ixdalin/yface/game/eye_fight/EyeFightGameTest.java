/*
 * Drives the Eye fight game through its tutorial, both practices and level-1 real games, and
 * checks the result JSON. answer() waits, by reading the activity's private fields, until the
 * given trial is waiting for input with its changed face on screen, then taps the button chosen
 * from that trial's isBoth flag or taps nothing. A tap is checked to show the original face at
 * once and move the game on to its next state. The real-game tests answer some trials wrong or not
 * at all and compare the counts by kind, both and one side, with those choices.
 */
package ixdalin.yface.game.eye_fight;

import static ixdalin.yface.game.CardEyeFlow.field;
import static ixdalin.yface.game.CardEyeFlow.idleUntil;
import static ixdalin.yface.game.CardEyeFlow.text;
import static ixdalin.yface.game.CardEyeFlow.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.game.CardEyeFlow;
import ixdalin.yface.game.activity.GamePracticeEndActivity;
import ixdalin.yface.game.activity.GameStarActivity;
import ixdalin.yface.server.Account;
import ixdalin.yface.util.Game;

/**
 * The Eye fight game from the home: a face, then the same face with both eyes or one eye
 * changed, and the user answers "both" or "one side" while it shows. Level 1 is 10 trials, half
 * of them "both", 8 right for the star.
 */
@RunWith(RobolectricTestRunner.class)
public class EyeFightGameTest {

    /**
     * RIGHT taps the button that matches the trial's kind, WRONG the other button, and NONE taps
     * neither.
     */
    private enum Tap { RIGHT, WRONG, NONE }

    private final CardEyeFlow flow = new CardEyeFlow();

    @Test
    public void tutorialLeadsThroughBothPracticesToThePracticeEnd() {
        Account account = flow.account("fighttutorial", Game.EYE_FIGHT, 1);
        CardEyeFlow.tapGame(flow.toHome(account), Game.EYE_FIGHT);

        EyeFightGameInstructionActivity tutorial = flow.reach(EyeFightGameInstructionActivity.class, 10_000);
        assertEquals(tutorial.getString(R.string.eye_fight_game_instruction_description_init1), text(tutorial, R.id.description_text));
        // Three taps on next reach the step that asks for "both".
        for (int i = 0; i < 3; i++) Host.tap(tutorial, R.id.tutorial_next_button);
        assertEquals(tutorial.getString(R.string.eye_fight_game_instruction_description_both), text(tutorial, R.id.description_text));
        // A wrong button leaves the step unchanged; only the right one gives the "good" text.
        Host.tap(tutorial, R.id.one_side_button);
        assertEquals(tutorial.getString(R.string.eye_fight_game_instruction_description_both), text(tutorial, R.id.description_text));
        Host.tap(tutorial, R.id.both_button);
        assertEquals(tutorial.getString(R.string.eye_fight_game_instruction_description_good), text(tutorial, R.id.description_text));
        Host.tap(tutorial, R.id.tutorial_next_button);
        assertEquals(tutorial.getString(R.string.eye_fight_game_instruction_description_one_side), text(tutorial, R.id.description_text));
        Host.tap(tutorial, R.id.one_side_button);
        assertEquals(tutorial.getString(R.string.eye_fight_game_instruction_description_good), text(tutorial, R.id.description_text));
        // Three taps on next close the tutorial and lead to the practice ready screen.
        for (int i = 0; i < 3; i++) Host.tap(tutorial, R.id.tutorial_next_button);

        // Practice 1: one "one side" trial, not answered: the hand shows the right button.
        EyeFightGameActivity practice1 = flow.startPractice(tutorial.getString(R.string.game_ready_practice), EyeFightGameActivity.class);
        assertEquals(1, practice1.getGameOption().playCount);
        // Practice 1 is left unanswered; the test waits until the hand image field has been set,
        // with the one-side text shown.
        idleUntil(() -> field(practice1, "tutorialHandImage") != null);
        assertEquals(practice1.getString(R.string.eye_fight_game_description_one_side), text(practice1, R.id.description_text));

        // Practice 2: five trials, the first answered right: 1 right.
        EyeFightGameActivity practice2 = flow.startPractice(Game.EYE_FIGHT.getPractice2ReadyMessage(), EyeFightGameActivity.class);
        assertEquals(5, practice2.getGameOption().playCount);
        // Only the first of the 5 trials is answered, so the practice result reports 1 right.
        answer(practice2, 0, Tap.RIGHT);
        idleUntil(() -> visible(practice2, R.id.next_button));
        assertEquals(practice2.getString(R.string.eye_fight_game_correction, 1), text(practice2, R.id.practice_2_result));
        // The first tap on next shows the practice description, and the second one leaves practice
        // 2.
        Host.tap(practice2, R.id.next_button);
        assertTrue(visible(practice2, R.id.practice_2_description_wrapper));
        Host.tap(practice2, R.id.next_button);

        CardEyeFlow.tapClose(flow.reach(GamePracticeEndActivity.class, 10_000));
        assertTrue(flow.server.games.results(account.idx).isEmpty());
    }

    /** The first trial is answered wrong, the second not at all, the others right. */
    @Test
    public void realGameSendsTheAnswersByKind() {
        Account account = flow.account("fightgame", Game.EYE_FIGHT, 1);
        EyeFightGameActivity game = flow.startRealGame(flow.toHome(account), Game.EYE_FIGHT, EyeFightGameActivity.class);
        // Read once before play, so that after the game the kinds of trials 0 and 1 can be looked
        // up.
        List<EyeFight> trials = field(game, "exampleFaceList");
        for (int trial = 0; trial < 10; trial++) {
            // Trial 0 wrong, trial 1 unanswered and the other 8 right: 8 right and 2 wrong.
            answer(game, trial, trial == 0 ? Tap.WRONG : trial == 1 ? Tap.NONE : Tap.RIGHT);
        }

        // A wider bound than the tutorial's, since the game also waits out trial 1's answer time.
        flow.reach(GameStarActivity.class, 30_000);
        JsonObject json = flow.onlyResult(account, Game.EYE_FIGHT);
        assertEquals(8, json.get("correctCount").getAsInt());
        assertEquals(2, json.get("wrongCount").getAsInt());
        assertTrue(json.get("obtainStar").getAsBoolean());
        assertEquals(5, json.get("bothCount").getAsInt());
        assertEquals(5, json.get("oneSideCount").getAsInt());
        // The keys are built from the kind of the trial: if trial 0 was "both", its wrong answer
        // is counted under "bothWrongCount".
        String first = trials.get(0).isBoth ? "both" : "oneSide";
        String second = trials.get(1).isBoth ? "both" : "oneSide";
        assertEquals(1, json.get(first + "WrongCount").getAsInt());
        assertEquals(1, json.get(second + "TimeoutCount").getAsInt());
        assertEquals(8, json.get("bothCorrectCount").getAsInt() + json.get("oneSideCorrectCount").getAsInt());
        assertEquals(10, json.getAsJsonArray("responseTimeList").size());
        assertEquals(5, json.getAsJsonObject("levelInfo").get("bothPercent").getAsInt());
    }

    /** No trial is answered: none is right, every one timed out. */
    @Test
    public void unansweredTrialsAreNotRight() {
        Account account = flow.account("fightnone", Game.EYE_FIGHT, 1);
        flow.startRealGame(flow.toHome(account), Game.EYE_FIGHT, EyeFightGameActivity.class);

        // The widest bound of all, since every one of the trials runs out its full answer time.
        flow.reach(GameStarActivity.class, 120_000);
        JsonObject json = flow.onlyResult(account, Game.EYE_FIGHT);
        assertEquals(0, json.get("correctCount").getAsInt());
        assertEquals(0, json.get("oneSideCorrectCount").getAsInt());
        // Every trial of each kind timed out, so each kind's timeout count equals its count.
        assertEquals(json.get("bothCount").getAsInt(), json.get("bothTimeoutCount").getAsInt());
        assertEquals(json.get("oneSideCount").getAsInt(), json.get("oneSideTimeoutCount").getAsInt());
        assertFalse(json.get("obtainStar").getAsBoolean());
    }

    /**
     * Waits for the trial's changed face after its original, and answers as told; a tap shows
     * the original again and ends the trial at once.
     */
    private static void answer(EyeFightGameActivity game, int trial, Tap tap) {
        // The wait is keyed to the trial's index, so trials must be answered in order; a NONE
        // trial runs out while the next call waits.
        idleUntil(() -> (int) field(game, "gamePlayCount") == trial
                && field(game, "gameState") == EyeFightGameActivity.GameState.C_WAIT_USER_INPUT);
        EyeFight example = CardEyeFlow.<List<EyeFight>>field(game, "exampleFaceList").get(trial);
        EyeFight origin = CardEyeFlow.<List<EyeFight>>field(game, "originFaceList").get(trial);
        assertNotNull(example.resourceBitmap);
        // The changed face must be the one on screen, the same bitmap object.
        assertSame(example.resourceBitmap, faceShown(game));
        // NONE returns at once; the next call's wait covers the time running out.
        if (tap == Tap.NONE) return;
        // The answer is "both" exactly when isBoth matches whether the tap should be right: a both
        // trial with WRONG gives true == false, so one side is tapped.
        Host.tap(game, example.isBoth == (tap == Tap.RIGHT) ? R.id.both_button : R.id.one_side_button);
        assertSame(origin.resourceBitmap, faceShown(game));
        // The tap alone moves the game to D_ITI, with no idling in between.
        assertEquals(EyeFightGameActivity.GameState.D_ITI, field(game, "gameState"));
    }

    private static Bitmap faceShown(Activity game) {
        // The bitmap currently drawn in the face image, compared by identity with the trial's
        // bitmaps.
        return ((BitmapDrawable) ((ImageView) game.findViewById(R.id.face_image)).getDrawable()).getBitmap();
    }
}
