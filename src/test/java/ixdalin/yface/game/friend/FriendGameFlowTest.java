/*
 * Drives the Friend game under Robolectric from the home screen: the tutorial and two practices, a
 * ten-round real game with two planned slips, and the timing of the hurry-up prompt and the
 * timeout. Each test makes a level 1 account with the FriendLookThiefTreFlow helper and starts a
 * screen through it. Before each tap it waits on a description text with idleUntilText or on the
 * clock with idleFor. Results come back as JSON through onlyResult, and the activity's private
 * lists are read by reflection.
 */
package ixdalin.yface.game.friend;

import static ixdalin.yface.game.FriendLookThiefTreFlow.field;
import static ixdalin.yface.game.FriendLookThiefTreFlow.idleFor;
import static ixdalin.yface.game.FriendLookThiefTreFlow.idleUntilText;
import static ixdalin.yface.game.FriendLookThiefTreFlow.imageResId;
import static ixdalin.yface.game.FriendLookThiefTreFlow.lastChild;
import static ixdalin.yface.game.FriendLookThiefTreFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonArray;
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

/** The Friend game from the home: remember the faces, then answer seen (O) or new (X) for each. */
@RunWith(RobolectricTestRunner.class)
public class FriendGameFlowTest {

    /**
     * JUnit builds a new instance per test method, so every test gets a fresh flow helper.
     */
    private final FriendLookThiefTreFlow flow = new FriendLookThiefTreFlow();

    /**
     * The tutorial counts down and takes O for a face it showed; practice 1 answers X for a face
     * it showed and is shown the faces again; practice 2 answers O and ends the practices.
     */
    @Test
    public void tutorialLeadsThroughBothPracticesToThePracticeEnd() {
        // The last argument is the level; the Look test passes 10 and reads level 10 back.
        Account account = flow.account("frtutorial", Game.FRIEND, 1);
        MainActivity home = flow.toHome(account);
        FriendGameInstructionActivity tutorial = flow.openTutorial(home, FriendGameInstructionActivity.class);
        idleUntilText(tutorial, R.string.friend_game_instruction_description_init);
        Host.tap(tutorial, R.id.tutorial_next_button);
        assertEquals(tutorial.getString(R.string.friend_game_description_remember), text(tutorial, R.id.description_text));
        Host.tap(tutorial, R.id.tutorial_next_button);
        // The second tap starts the countdown, whose first shown value is 5.
        assertEquals("5", text(tutorial, R.id.description_text));
        idleUntilText(tutorial, R.string.friend_game_instruction_description_seen_before);
        // 300 of idle time lets the hand be added; it must be the wrapper's last child and show
        // touch_left.
        idleFor(300);
        assertEquals(R.drawable.touch_left, imageResId(lastChild(tutorial, R.id.friend_wrapper)));
        Host.tap(tutorial, R.id.button_o);
        assertEquals(tutorial.getString(R.string.friend_game_instruction_description_good), text(tutorial, R.id.description_text));
        // Three more taps go through the closing steps, ahead of practice 1's ready screen.
        for (int i = 0; i < 3; i++) Host.tap(tutorial, R.id.tutorial_next_button);

        FriendGameActivity practice1 = flow.startFromReady(FriendGameActivity.class, 30_000);
        idleUntilText(practice1, R.string.friend_game_description_seen_before);
        // X on a face that was shown is wrong: the incorrect text comes first, then the
        // correction, with the faces shown again and the O/X input hidden.
        Host.tap(practice1, R.id.button_x);
        assertEquals(practice1.getString(R.string.friend_game_incorrect), text(practice1, R.id.description_text));
        idleUntilText(practice1, R.string.friend_game_correction);
        assertEquals(View.VISIBLE, practice1.findViewById(R.id.friend_recycler).getVisibility());
        assertEquals(View.GONE, practice1.findViewById(R.id.user_input_wrapper).getVisibility());

        FriendGameActivity practice2 = flow.startFromReady(FriendGameActivity.class, 30_000);
        idleUntilText(practice2, R.string.friend_game_description_seen_before);
        // O on a seen face is right, and after practice 2 the practice end is closed.
        Host.tap(practice2, R.id.button_o);
        assertEquals(practice2.getString(R.string.friend_game_correct), text(practice2, R.id.description_text));
        flow.closePracticeEnd(account);
    }

    /**
     * Ten faces, four of them seen: one seen face is answered X, one new face O, the rest rightly;
     * the result counts both kinds of slip and lists the faces answered.
     */
    @Test
    public void realGameAnswersSeenOrNewAndSendsTheResult() {
        Account account = flow.account("frgame", Game.FRIEND, 1);
        FriendGameActivity game = flow.startRealGame(flow.toHome(account), Game.FRIEND, FriendGameActivity.class);
        // exampleList holds the faces to remember and problemList the ten asked; a problem counts
        // as seen when the example list contains it by equals.
        List<Friend> examples = field(game, "exampleList");
        List<Friend> problems = field(game, "problemList");
        assertEquals(10, problems.size());
        boolean seenSlipped = false;
        boolean newSlipped = false;
        for (int round = 0; round < 10; round++) {
            idleUntilText(game, R.string.friend_game_description_seen_before);
            boolean seen = examples.contains(problems.get(round));
            // Each answer is right by default, with one slip of each kind: the first seen face
            // gets X and the first new face gets O. Ten rounds with both kinds present therefore
            // give 8 right.
            boolean answerO = seen;
            if (seen && !seenSlipped) {
                seenSlipped = true;
                answerO = false;
            } else if (!seen && !newSlipped) {
                newSlipped = true;
                answerO = true;
            }
            Host.tap(game, answerO ? R.id.button_o : R.id.button_x);
        }

        flow.reach(GameStarActivity.class, 30_000);
        JsonObject json = flow.onlyResult(account, Game.FRIEND);
        assertEquals(8, json.get("correctCount").getAsInt());
        // One slip of each kind, so each of the two slip counts is 1, and 8 right still earns the
        // star.
        assertEquals(1, json.get("oxCount").getAsInt());
        assertEquals(1, json.get("xoCount").getAsInt());
        assertTrue(json.get("obtainStar").getAsBoolean());
        assertEquals(2, json.getAsJsonArray("originAnswerFaceList").size());
        JsonArray answered = json.getAsJsonArray("userAnswerFaceList");
        // The answered list follows round order and names each problem face, whether it was
        // answered O or X.
        for (int round = 0; round < 10; round++) {
            assertEquals(problems.get(round).name, answered.get(round).getAsString());
        }
    }

    /** The hurry-up clock shows at promptTime; at gameTime the round is late, not wrong. */
    @Test
    public void promptShowsAtPromptTimeAndTheTimeoutIsLate() {
        Account account = flow.account("frlate", Game.FRIEND, 1);
        FriendGameActivity game = flow.startRealGame(flow.toHome(account), Game.FRIEND, FriendGameActivity.class);
        View prompt = game.findViewById(R.id.prompt_image);
        // The options of level 1: the prompt at 4 s, the timeout at 10 s.
        idleUntilText(game, R.string.friend_game_description_seen_before);
        // At 3_800 after the problem text the prompt is still hidden; another 300 takes it past 4
        // s, and it shows.
        idleFor(3_800);
        assertEquals(View.GONE, prompt.getVisibility());
        idleFor(300);
        assertEquals(View.VISIBLE, prompt.getVisibility());

        // 6_000 more brings the round to 10_100, past the 10 s timeout: the timeout text and the
        // clock image show, and the prompt is hidden again.
        idleFor(6_000);
        assertEquals(game.getString(R.string.friend_game_timeout), text(game, R.id.description_text));
        assertEquals(R.drawable.clock, imageResId(field(game, "correctionImage")));
        assertEquals(View.GONE, prompt.getVisibility());
    }
}
