/*
 * Robolectric tests that drive the Card game from the home screen through CardEyeFlow: the
 * tutorial with both practices, a full level 1 game whose result is checked on the flow's server,
 * and a game left mid-round. The helpers get the card list from the grid's CardAdapter and each
 * FlipView from its view holder, and they idle after taps so flips and turn-backs can finish. Each
 * round must begin with waitForClosedCards, which waits for the find prompt before any card is
 * tapped.
 */
package ixdalin.yface.game.card;

import static ixdalin.yface.game.CardEyeFlow.idleFor;
import static ixdalin.yface.game.CardEyeFlow.idleUntil;
import static ixdalin.yface.game.CardEyeFlow.text;
import static ixdalin.yface.game.CardEyeFlow.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import eu.davidea.flipview.FlipView;

import ixdalin.yface.R;
import ixdalin.yface.game.CardEyeFlow;
import ixdalin.yface.game.activity.GamePracticeEndActivity;
import ixdalin.yface.game.activity.GameStarActivity;
import ixdalin.yface.main.activity.MainActivity;
import ixdalin.yface.server.Account;
import ixdalin.yface.util.Game;

/**
 * The Card game from the home: the pairs are shown, close, and are found two cards at a time.
 * Level 1 is 8 rounds of 2 pairs with 2 fails allowed, the cards shown for 3 s, the hurry-up at
 * 10 s and the timeout at 16 s; 6 right rounds earn the star.
 */
@RunWith(RobolectricTestRunner.class)
public class CardGameTest {

    /**
     * Every card back drawn in the real game must come from one of these four drawables; the test
     * checks this through the resource id its drawable was created from.
     */
    private static final List<Integer> CARD_BACKS = Arrays.asList(R.drawable.dino_card_back,
            R.drawable.princess_card_back, R.drawable.robot_card_back, R.drawable.world_card_back);

    /**
     * JUnit makes a new test instance for each method, so each test gets its own flow and its own
     * accounts, server and activity host.
     */
    private final CardEyeFlow flow = new CardEyeFlow();

    @Test
    public void tutorialLeadsThroughBothPracticesToThePracticeEnd() {
        Account account = flow.account("cardtutorial", Game.CARD, 1);
        CardEyeFlow.tapGame(flow.toHome(account), Game.CARD);

        CardGameInstructionActivity tutorial = flow.reach(CardGameInstructionActivity.class, 10_000);
        waitForClosedCards(tutorial);
        // Tapping card 1 keeps the find prompt. Only card 0 and then card 3 move the tutorial on
        // to the two blur texts, and only those two stay face up.
        tapCard(tutorial, 1);
        assertEquals(tutorial.getString(R.string.card_game_description_find), text(tutorial, R.id.command_text));
        tapCard(tutorial, 0);
        assertEquals(tutorial.getString(R.string.card_game_instruction_description_blur1), text(tutorial, R.id.command_text));
        tapCard(tutorial, 3);
        assertEquals(tutorial.getString(R.string.card_game_instruction_description_blur2), text(tutorial, R.id.command_text));
        assertTrue(showsFace(flipView(tutorial, 0)) && showsFace(flipView(tutorial, 3)));
        assertFalse(showsFace(flipView(tutorial, 1)));
        next(tutorial);
        assertEquals(tutorial.getString(R.string.card_game_instruction_description_match), text(tutorial, R.id.command_text));
        next(tutorial);
        assertEquals(tutorial.getString(R.string.card_game_instruction_description_fail), text(tutorial, R.id.command_text));
        // Three more presses of next move past the tutorial steps after the fail text, up to the
        // first practice's ready screen.
        for (int i = 0; i < 3; i++) next(tutorial);

        // Practice 1: two pairs, found.
        CardGameActivity practice1 = flow.startPractice(tutorial.getString(R.string.game_ready_practice), CardGameActivity.class);
        assertEquals(2, practice1.getGameOption().pairCount);
        assertFalse(visible(practice1, R.id.correction_recycler_view));
        waitForClosedCards(practice1);
        matchAll(practice1);
        assertEquals(practice1.getString(R.string.card_game_correct), text(practice1, R.id.command_text));

        // Practice 2: three pairs; two wrong pairs use up the fails, then every card is shown.
        CardGameActivity practice2 = flow.startPractice(Game.CARD.getPractice2ReadyMessage(), CardGameActivity.class);
        assertEquals(3, practice2.getGameOption().pairCount);
        waitForClosedCards(practice2);
        // Two wrong pairs use up both allowed fails. The incorrect text comes first, the practice
        // result follows within 1000 ms, and after 400 ms more all six cards are face up.
        tapWrongPair(practice2);
        tapWrongPair(practice2);
        assertEquals(practice2.getString(R.string.card_game_incorrect), text(practice2, R.id.command_text));
        idleFor(1000);
        assertEquals(practice2.getString(R.string.card_game_practice_result), text(practice2, R.id.command_text));
        idleFor(400);
        for (int i = 0; i < 6; i++) assertTrue(showsFace(flipView(practice2, i)));

        Activity end = flow.reach(GamePracticeEndActivity.class, 10_000);
        CardEyeFlow.tapClose(end);
        // Finishing the practices leaves no game result stored for the account.
        assertTrue(flow.server.games.results(account.idx).isEmpty());
    }

    /**
     * Rounds: a wrong pair and then both pairs, which stay face up and take no tap; four found at
     * once; two wrong pairs (no fails left); a timeout; one found. 6 of 8 earn the star.
     */
    @Test
    public void realGameSendsItsRoundsFailsAndTimeout() {
        Account account = flow.account("cardgame", Game.CARD, 1);
        CardGameActivity game = flow.startRealGame(flow.toHome(account), Game.CARD, CardGameActivity.class);

        // The faces are shown face up with the delivered pictures, then turn to their back.
        idleFor(500);
        assertEquals(game.getString(R.string.card_game_description_remember), text(game, R.id.command_text));
        for (int i = 0; i < 4; i++) {
            assertTrue(showsFace(flipView(game, i)));
            assertNotNull(((ImageView) flipView(game, i).getChildAt(0)).getDrawable());
        }
        waitForClosedCards(game);
        for (int i = 0; i < 4; i++) assertFalse(showsFace(flipView(game, i)));
        // Child 1 of a FlipView is the back image, and shadowOf gives the resource id its drawable
        // was loaded from.
        int back = shadowOf(((ImageView) flipView(game, 0).getChildAt(1)).getDrawable()).getCreatedFromResId();
        assertTrue(CARD_BACKS.contains(back));

        // Round 1 uses one of the two fails (remaining count 1) and is then matched. That gives
        // the 1 at the head of usedFailCountList.
        int[] wrong = tapWrongPair(game);
        assertFalse(showsFace(flipView(game, wrong[0])) || showsFace(flipView(game, wrong[1])));
        assertEquals(game.getString(R.string.card_game_remain_count, 1), text(game, R.id.remain_fail_count_text));
        matchAll(game);
        assertEquals(game.getString(R.string.card_game_correct), text(game, R.id.command_text));
        for (int i = 0; i < 4; i++) assertTrue(showsFace(flipView(game, i)) && !flipView(game, i).isClickable());

        // Rounds 2 to 5 are matched without a miss, which makes 5 right rounds so far.
        for (int round = 1; round < 5; round++) {
            waitForClosedCards(game);
            matchAll(game);
        }

        // Round 6 uses both fails and ends incorrect. It accounts for the 2 in usedFailCountList
        // and for noRemainFailCount 1.
        waitForClosedCards(game);
        tapWrongPair(game);
        tapWrongPair(game);
        assertEquals(game.getString(R.string.card_game_incorrect), text(game, R.id.command_text));

        // In round 7 nothing is tapped, so the hurry-up image appears and then the timeout text,
        // with the clock in the correction image read by its field name.
        waitForClosedCards(game);
        idleUntil(() -> visible(game, R.id.hurry_up_image));
        String timeout = game.getString(R.string.card_game_timeout);
        idleUntil(() -> timeout.equals(text(game, R.id.command_text)));
        assertEquals(R.drawable.clock, shadowOf(((ImageView) CardEyeFlow.field(game, "correctionImage")).getDrawable()).getCreatedFromResId());

        // Round 8 is matched. That makes correctCount 6 (rounds 1 to 5 and 8), wrongCount 2
        // (rounds 6 and 7) and totalUsedFailCount 3 (1 + 2).
        waitForClosedCards(game);
        matchAll(game);

        flow.reach(GameStarActivity.class, 10_000);
        JsonObject json = flow.onlyResult(account, Game.CARD);
        assertEquals(6, json.get("correctCount").getAsInt());
        assertEquals(2, json.get("wrongCount").getAsInt());
        assertEquals("[1,0,0,0,0,2,0,0]", json.get("usedFailCountList").toString());
        assertEquals(3, json.get("totalUsedFailCount").getAsInt());
        assertEquals(1, json.get("noRemainFailCount").getAsInt());
        assertEquals(1, json.get("timeoutFailCount").getAsInt());
        // One response time is recorded per round, so 8 for 8 rounds.
        assertEquals(8, json.getAsJsonArray("responseTimeList").size());
        assertTrue(json.get("obtainStar").getAsBoolean());
        assertEquals(2, json.getAsJsonObject("levelInfo").get("pairCount").getAsInt());
        assertTrue(flow.server.games.results(account.idx).get(0).gotStar);
    }

    /** The game is left (back twice) while a wrong pair is still open: the next Card game's cards still turn. */
    @Test
    public void leavingDuringAWrongPairLeavesTheNextGamePlayable() {
        Account account = flow.account("cardquit", Game.CARD, 1);
        MainActivity home = flow.toHome(account);
        // The home screen's controller is kept so the host can return to it after the left game
        // has finished.
        ActivityController<? extends Activity> homeScreen = flow.host.front();
        CardGameActivity game = flow.startRealGame(home, Game.CARD, CardGameActivity.class);
        waitForClosedCards(game);
        List<Card> cards = cards(game);
        // Picks a card from a different pair than card 0. With pair ids [a,a,b,b], card 1 matches,
        // so other is 2; with [a,b,a,b], other is 1.
        int other = cards.get(1).idx == cards.get(0).idx ? 2 : 1;
        // The two clicks have no idle between them, so both cards are still open when back is
        // pressed.
        flipView(game, 0).performClick();
        flipView(game, other).performClick();
        game.onBackPressed();
        game.onBackPressed();
        assertTrue(game.isFinishing());
        // Idling 1000 ms lets the left game's pending timers run out before the next game starts.
        idleFor(1000);

        flow.host.backTo(homeScreen);
        CardGameActivity next = flow.startRealGame(home, Game.CARD, CardGameActivity.class);
        waitForClosedCards(next);
        tapCard(next, 0);
        // The first tap in the new game must still open and show a card.
        assertEquals(Card.CardState.OPEN, cards(next).get(0).cardState);
        assertTrue(showsFace(flipView(next, 0)));
    }

    /** Waits until the cards have turned over after the countdown. */
    private static void waitForClosedCards(Activity game) {
        String find = game.getString(R.string.card_game_description_find);
        // The find prompt appears once the cards close. The 400 ms that follow let the turn to the
        // back finish before any tap.
        idleUntil(() -> find.equals(text(game, R.id.command_text)));
        idleFor(400);
    }

    private static List<Card> cards(CardGameActivity game) {
        RecyclerView grid = game.findViewById(R.id.card_recycler_view);
        // tapWrongPair and matchAll fetch this list once and then read cardState from it after
        // their taps.
        return ((CardAdapter) grid.getAdapter()).getItemList();
    }

    private static FlipView flipView(Activity game, int position) {
        RecyclerView grid = game.findViewById(R.id.card_recycler_view);
        return ((CardViewHolder) grid.findViewHolderForAdapterPosition(position)).flipView;
    }

    /** The card shows its face, not its back. */
    private static boolean showsFace(FlipView card) {
        // Child 0 is the face and child 1 the back. The face counts as shown only when the face is
        // visible and the back is not.
        return card.getChildAt(0).getVisibility() == View.VISIBLE && card.getChildAt(1).getVisibility() != View.VISIBLE;
    }

    private static void tapCard(Activity game, int position) {
        flipView(game, position).performClick();
        // Each tap is followed by 400 ms so the flip, or a turn-back of 300 ms, has finished.
        idleFor(400);
    }

    private static void next(Activity tutorial) {
        // No idle here; the tutorial's text is read right after the click.
        tutorial.findViewById(R.id.tutorial_next_button).performClick();
    }

    /** Two closed cards of different pairs: both turn face up, and back again 300 ms later. */
    private static int[] tapWrongPair(CardGameActivity game) {
        List<Card> cards = cards(game);
        // Takes the first i < j in index order where both cards are closed and belong to different
        // pairs. With [a,b,a,b] all closed, that is 0 and 1.
        for (int i = 0; i < cards.size(); i++) {
            for (int j = i + 1; j < cards.size(); j++) {
                if (cards.get(i).cardState == Card.CardState.CLOSE && cards.get(j).cardState == Card.CardState.CLOSE
                        && cards.get(i).idx != cards.get(j).idx) {
                    tapCard(game, i);
                    assertTrue(showsFace(flipView(game, i)));
                    // The second card is clicked without idling so its OPEN state can be seen
                    // before the 300 ms turn-back. The 400 ms idle then covers that turn-back.
                    flipView(game, j).performClick();
                    assertEquals(Card.CardState.OPEN, cards.get(j).cardState);
                    idleFor(400);
                    return new int[] {i, j};
                }
            }
        }
        // Reached when fewer than two cards are closed or all closed cards belong to one pair.
        throw new AssertionError("no two closed cards of different pairs");
    }

    /** Finds every closed pair. */
    private static void matchAll(CardGameActivity game) {
        List<Card> cards = cards(game);
        for (int i = 0; i < cards.size(); i++) {
            // Partners found as j are not checked for CLOSE. When such a card later comes up as i,
            // the loop relies on the match having moved it out of CLOSE.
            if (cards.get(i).cardState != Card.CardState.CLOSE) continue;
            for (int j = i + 1; j < cards.size(); j++) {
                if (cards.get(j).idx == cards.get(i).idx) {
                    tapCard(game, i);
                    tapCard(game, j);
                    // Only the first partner is tapped, so each closed pair is found once.
                    break;
                }
            }
        }
    }
}
