/*
 * Drives the Order game from the home screen with Robolectric. Each account lists Order first, so
 * tapFirstGame opens it. Taps reach the cuts through OrderViewHolder objects looked up by adapter
 * position. The helpers translate story numbers into those positions and read back how many slots
 * are filled and what numbers the preview shows. The tests cover the tutorial with both practices,
 * a five-round real game whose result JSON is checked, and the layout of the answer preview. Every
 * tap is followed by a short idle, so the next lookup sees the updated views.
 */
package ixdalin.yface.game.order;

import static ixdalin.yface.game.GameFlow.idleFor;
import static ixdalin.yface.game.GameFlow.idleUntil;
import static ixdalin.yface.game.GameFlow.tapFirstGame;
import static ixdalin.yface.game.GameFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.game.GameFlow;
import ixdalin.yface.game.activity.GamePracticeEndActivity;
import ixdalin.yface.game.activity.GameResultActivity;
import ixdalin.yface.game.activity.GameStarActivity;
import ixdalin.yface.game.correction.Correction;
import ixdalin.yface.game.correction.CorrectionRecyclerView;
import ixdalin.yface.game.util.GameInstructionPreferences;
import ixdalin.yface.main.activity.MainActivity;
import ixdalin.yface.server.Account;
import ixdalin.yface.server.GameEndpoints;
import ixdalin.yface.util.Game;

/**
 * The Order game from the home against the server stand-in: today's games are Order, Talk and
 * Match, Order the first button. At level 1 a round is a story of 3 cuts.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderGameTest {

    private final GameFlow flow = new GameFlow();

    /** The tutorial's hand leads the taps; its answer preview shows the order placed, then the practices. */
    @Test
    public void tutorialLeadsThroughBothPracticesToThePracticeEnd() {
        // The tutorial is opened directly, and the preference is left unset, so the real tutorial
        // flow runs.
        Account account = account("ordertutorial");
        OrderGameInstructionActivity tutorial = flow.openTutorial(flow.toHome(account), OrderGameInstructionActivity.class);
        idleFor(100);
        Host.tap(tutorial, R.id.next_button);
        Host.tap(tutorial, R.id.inner_next_button);
        idleFor(100);
        RecyclerView cuts = tutorial.findViewById(R.id.example_recycler);
        RecyclerView slots = tutorial.findViewById(R.id.result_recycler);
        // A cut the hand does not point at is ignored; then the hand's cuts, two undone and placed again.
        tapItem(cuts, 1);
        // The hand points at cut 0 first, so a tap on cut 1 places nothing.
        assertEquals(0, placed(slots));
        // Taps positions 0, 2, 1, 3 in the order the hand leads, which fills all four tutorial
        // slots. The tutorial has four cuts, while the practices below have three.
        for (int position : new int[] {0, 2, 1, 3}) tapItem(cuts, position);
        assertEquals(4, placed(slots));
        // Tapping a filled slot takes its cut back out: slots 3 and 2 empty, leaving 2 placed.
        // Cuts 1 and 3 then refill them.
        tapItem(slots, 3);
        tapItem(slots, 2);
        assertEquals(2, placed(slots));
        tapItem(cuts, 1);
        tapItem(cuts, 3);

        assertEquals(tutorial.getString(R.string.order_game_instruction_description_good), text(tutorial, R.id.description_text));
        assertEquals(List.of("1", "2", "3", "4"), shownOrder(tutorial.findViewById(R.id.preview_recycler)));
        Host.tap(tutorial, R.id.inner_next_button);
        Host.tap(tutorial, R.id.next_button);
        Host.tap(tutorial, R.id.next_button);
        assertTrue(GameInstructionPreferences.didShowGameTutorial(Game.ORDER));

        // Practice 1: one round of 3 cuts, placed wrong: the right order is shown, then practice 2.
        OrderGameActivity practice = flow.startFromReady(OrderGameActivity.class, 30_000);
        // The tutorial has ended, and the practice plays at level 1 with three cuts a round.
        assertEquals(3, practice.getGameOption().imageCount);
        // Story order 2, 1, 3 is wrong. With three cuts, the correction preview lays out the right
        // order 1, 2, 3 reversed, so it reads 3, 2, 1.
        placeInOrder(practice, 2, 1, 3);
        Host.tap(practice, R.id.next_button);
        idleUntil(() -> practice.getString(R.string.order_game_correction).equals(text(practice, R.id.description_text)));
        assertEquals(List.of("3", "2", "1"), shownOrder(practice.findViewById(R.id.preview_recycler)));

        OrderGameActivity practice2 = flow.startFromReady(OrderGameActivity.class, 30_000);
        placeInOrder(practice2, 1, 2, 3);
        Host.tap(practice2, R.id.next_button);
        flow.reach(GamePracticeEndActivity.class, 10_000);
        assertTrue(flow.server.games.results(account.idx).isEmpty());
    }

    /**
     * Five rounds: placed with a cut undone and Next tapped early, placed wrong, timed out with
     * one cut placed, then two right; 3 right of 5 is one short of the star.
     */
    @Test
    public void realGameRecordsTheOrdersPlaced() {
        // Setting the tutorial flag before tapping the game skips the tutorial and practices, so
        // the real game starts.
        Account account = account("orderreal");
        MainActivity home = flow.toHome(account);
        GameInstructionPreferences.setDidShowGameTutorial(Game.ORDER, true);
        tapFirstGame(home);
        OrderGameActivity game = flow.startFromReady(OrderGameActivity.class, 30_000);
        assertEquals(3, game.getGameOption().imageCount);
        assertEquals(5, game.getGameOption().playCount);
        String description = game.getString(R.string.order_game_description_do_ordering);
        assertEquals(description, text(game, R.id.description_text));
        RecyclerView slots = game.findViewById(R.id.result_recycler);

        // Round 1: one cut is placed and then taken out of slot 0, leaving none. With only two
        // cuts placed, Next is ignored and stays visible. The third cut completes 1, 2, 3, which
        // is correct and recorded as "123".
        placeInOrder(game, 3);
        tapItem(slots, 0);
        assertEquals(0, placed(slots));
        placeInOrder(game, 1, 2);
        Host.tap(game, R.id.next_button);
        assertEquals(View.VISIBLE, game.findViewById(R.id.next_button).getVisibility());
        placeInOrder(game, 3);
        Host.tap(game, R.id.next_button);
        assertEquals(game.getString(R.string.order_game_correct), text(game, R.id.description_text));

        // Round 2: story order 2, 1, 3 is wrong and recorded as "213".
        placeInOrder(game, 2, 1, 3);
        Host.tap(game, R.id.next_button);
        assertEquals(game.getString(R.string.order_game_incorrect), text(game, R.id.description_text));

        // Round 3: one cut is placed, then the round is left to run out. The prompt is hidden at
        // 7.8 s and shown by 8.1 s. At 14.1 s the timeout text shows and the prompt is gone again.
        // The order is recorded as "100", with zeros for the empty slots.
        placeInOrder(game, 1);
        View prompt = game.findViewById(R.id.prompt_image);
        idleFor(7_800);
        assertEquals(View.GONE, prompt.getVisibility());
        idleFor(300);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        idleFor(6_000);
        assertEquals(game.getString(R.string.order_game_timeout), text(game, R.id.description_text));
        assertEquals(View.GONE, prompt.getVisibility());
        // The clock shakes (the animation runs at once here; the pivot it sets on its view stays).
        assertTrue(overlay(game, R.id.correction_image).isPivotSet());

        // Rounds 4 and 5 are right, giving 3 right of 5. Correction index 2 (the timed-out round)
        // is INCORRECT and index 4 is CORRECT.
        for (int round = 0; round < 2; round++) {
            placeInOrder(game, 1, 2, 3);
            Host.tap(game, R.id.next_button);
        }
        CorrectionRecyclerView corrections = game.findViewById(R.id.correction_recycler_view);
        assertEquals(Correction.INCORRECT, corrections.getCorrection(2));
        assertEquals(Correction.CORRECT, corrections.getCorrection(4));

        flow.reach(GameResultActivity.class, 10_000);
        flow.reach(GameStarActivity.class, 10_000);
        GameEndpoints.GameResult recorded = flow.server.games.results(account.idx).get(0);
        assertEquals(Game.ORDER, recorded.game);
        // Three right of five does not earn the star. The JSON lists the five placed orders as
        // traced above, plus one response time per round.
        assertFalse(recorded.gotStar);
        JsonObject json = JsonParser.parseString(recorded.resultsJson).getAsJsonObject();
        assertEquals(3, json.get("correctCount").getAsInt());
        assertEquals("[\"123\",\"213\",\"100\",\"123\",\"123\"]", json.get("userOrderList").toString());
        assertEquals(5, json.getAsJsonArray("responseTimeList").size());
    }

    /**
     * The preview after Next shows the order the player placed, laid out as the correction lays
     * out the right order: an odd count fills the reversed grid from the last cut.
     */
    @Test
    public void theAnswerPreviewShowsThePlayersOrder() {
        Account account = account("orderpreview");
        GameInstructionPreferences.setDidShowGameTutorial(Game.ORDER, true);
        tapFirstGame(flow.toHome(account));
        OrderGameActivity game = flow.startFromReady(OrderGameActivity.class, 30_000);

        // Story order 2, 3, 1 with three cuts fills the reversed grid from the last cut, so the
        // preview reads 1, 3, 2.
        placeInOrder(game, 2, 3, 1);
        Host.tap(game, R.id.next_button);
        RecyclerView preview = game.findViewById(R.id.preview_recycler);
        assertEquals(View.VISIBLE, preview.getVisibility());
        idleFor(100);
        assertEquals(List.of("1", "3", "2"), shownOrder(preview));
    }

    /** Waits for the round's cuts, then taps them so that they land in the given story order. */
    private static void placeInOrder(OrderGameActivity game, int... storyOrder) {
        // Next turning visible is taken as the sign that the round's cuts are ready to tap.
        View next = game.findViewById(R.id.next_button);
        idleUntil(() -> next.getVisibility() == View.VISIBLE);
        RecyclerView cuts = game.findViewById(R.id.example_recycler);
        // Story numbers are matched to adapter positions through each Order's index. A number with
        // no matching cut is silently skipped, and so is never placed.
        List<Order> items = ((OrderAdapter) cuts.getAdapter()).getItemList();
        for (int index : storyOrder) {
            for (int position = 0; position < items.size(); position++) {
                if (items.get(position).index == index) {
                    tapItem(cuts, position);
                    break;
                }
            }
        }
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, and the
     * cast then throws. The 50 ms idle lets the tap's effects land before the next lookup.
     */
    private static void tapItem(RecyclerView recycler, int position) {
        ((OrderViewHolder) recycler.findViewHolderForAdapterPosition(position)).orderImageView.performClick();
        idleFor(50);
    }

    /** The number of result slots that show a cut. */
    private static int placed(RecyclerView slots) {
        // A slot counts as filled when its image has a drawable. Every slot must be laid out for
        // the lookup to succeed.
        int count = 0;
        for (int position = 0; position < slots.getAdapter().getItemCount(); position++) {
            if (((OrderViewHolder) slots.findViewHolderForAdapterPosition(position)).orderImageView.getDrawable() != null) count++;
        }
        return count;
    }

    /** The story numbers the preview shows, in its order. */
    private static List<String> shownOrder(RecyclerView preview) {
        List<String> numbers = new ArrayList<>();
        for (int position = 0; position < preview.getAdapter().getItemCount(); position++) {
            // A hidden number is recorded as an empty string, so an unnumbered cell still keeps
            // its place in the list.
            TextView number = ((OrderViewHolder) preview.findViewHolderForAdapterPosition(position)).orderIndexView;
            numbers.add(number.getVisibility() == View.VISIBLE ? number.getText().toString() : "");
        }
        return numbers;
    }

    /** The view with the id on the screen's top layer; the correction row's dots use the same ids. */
    private static View overlay(Activity activity, int id) {
        // Only the direct children of the content view's first child are searched. This finds the
        // clock overlay rather than a correction dot with the same id, which findViewById could
        // return instead.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == id) return root.getChildAt(i);
        }
        throw new AssertionError("no " + activity.getResources().getResourceEntryName(id));
    }

    /**
     * Order is listed first, so it is the game tapFirstGame opens.
     */
    private Account account(String id) {
        return flow.account(id, Game.ORDER, Game.TALK, Game.MATCH);
    }
}
