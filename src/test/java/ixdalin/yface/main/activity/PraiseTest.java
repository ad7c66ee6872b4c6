/*
 * Tests the praise board over two weeks. It checks the grid built from recorded games, promise
 * cells answered through confirm dialogs, and the checks and confirm on save. It also covers the
 * success or fail mark, moving between a read-only past week and the current one, and the tutorial
 * overlay. Each test builds its own user and reaches the board through ParentsFlow. The results
 * are checked on screen and, through the statistics call, on the server.
 */
package ixdalin.yface.main.activity;

import static ixdalin.yface.main.activity.ParentsFlow.cell;
import static ixdalin.yface.main.activity.ParentsFlow.daysAgo;
import static ixdalin.yface.main.activity.ParentsFlow.shown;
import static ixdalin.yface.main.activity.ParentsFlow.text;
import static ixdalin.yface.main.activity.ParentsFlow.type;
import static ixdalin.yface.main.activity.StoreFlow.dialogMessage;
import static ixdalin.yface.main.activity.StoreFlow.drawableName;
import static ixdalin.yface.main.activity.StoreFlow.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.main.view.tourguide.OverlayView;
import ixdalin.yface.server.Account;
import ixdalin.yface.server.StubServer;
import ixdalin.yface.util.DateUtil;

@RunWith(RobolectricTestRunner.class)
public class PraiseTest {
    private final Host host = new Host(System.out);

    /** Praise started 13 days ago: week 1 is over and today is the last day of week 2. */
    private static Account userInWeekTwo() {
        // Marks the board as visited, so no tutorial covers it.
        ParentsFlow.boardVisitedBefore();
        return ParentsFlow.newUser(13);
    }

    @Test
    public void theWeekFillsFromGamesAndPromisesAndIsSavedWithTheMarkOnItsLastDay() {
        Account account = userInWeekTwo();
        // Week 1 gets one game. Six days ago is column 0 of week 2 and gets two games, and today
        // is column 6 with one game. That gives cells "3", "0" and "2" and a total of 5.
        StubServer.start().praises.recordGame(account.idx, daysAgo(13), 1, true);
        StubServer.start().praises.recordGame(account.idx, daysAgo(6), 1, true);
        StubServer.start().praises.recordGame(account.idx, daysAgo(6), 2, false);
        StubServer.start().praises.recordGame(account.idx, daysAgo(0), 3, true);
        PraiseActivity board = ParentsFlow.openBoard(host, account);
        ParentsFlow.untilLoaded(board);

        assertEquals("2주차 칭찬 스티커", text(board, R.id.title_text));
        // A date cell holds the day of the month, a line break and the short weekday in brackets.
        assertEquals(new SimpleDateFormat("d", Locale.KOREA).format(daysAgo(6)) + "\n(" + DateUtil.getDayOfWeek(daysAgo(6)).toShortString() + ")",
                cell(board, 0, 0).getText().toString());
        assertEquals("3", cell(board, 1, 0).getText().toString());
        assertEquals("0", cell(board, 1, 1).getText().toString());
        assertEquals("2", cell(board, 1, 6).getText().toString());
        assertEquals("5", text(board, R.id.total_score_text));
        // Week 2 is the current week, so there is no next week to show.
        assertFalse(shown(board, R.id.next_button));

        type(board, R.id.promise_1_text, "양치질하기");
        // Day 6 is answered yes. Day 0 is answered yes and then no, so it ends at 0, which shows
        // that a later answer replaces an earlier one.
        confirmPromise(board, 6, R.id.yes_button);
        confirmPromise(board, 0, R.id.yes_button);
        confirmPromise(board, 0, R.id.no_button);
        assertEquals("1", cell(board, 2, 6).getText().toString());
        assertEquals("0", cell(board, 2, 0).getText().toString());
        // Today's total is 2 from the game plus 1 from the promise, and the week's total rises
        // from 5 to 6.
        assertEquals("3", cell(board, 5, 6).getText().toString());
        assertEquals("6", text(board, R.id.total_score_text));

        // A goal of 6 equals the 6 points, which is enough for the success mark.
        type(board, R.id.goal_score_text, "6");
        type(board, R.id.present_text, "놀이공원");
        save(board);
        tapInDialog(R.id.single_button);
        assertEquals("목표를 이뤘어요! 선물 놀이공원을(를) 받아요.", dialogMessage());
        assertEquals("result_mark_success", drawableName(((ImageView) board.findViewById(R.id.achieve_image)).getDrawable()));
        // Week 1 keeps its 2 game points, and week 2 now holds the saved 6.
        assertEquals("[{\"points\":2,\"week\":1},{\"points\":6,\"week\":2}]", chartFromOtherDevice(account));

        Host.tap(board, R.id.prev_button);
        // Past weeks are read-only. Their promise and save are disabled, and week 1 has no
        // previous week.
        assertEquals("1주차 칭찬 스티커", text(board, R.id.title_text));
        assertEquals("2", cell(board, 1, 0).getText().toString());
        assertEquals("", text(board, R.id.promise_1_text));
        assertFalse(board.findViewById(R.id.promise_1_text).isEnabled());
        assertFalse(board.findViewById(R.id.save_button).isEnabled());
        assertFalse(shown(board, R.id.prev_button));

        Host.tap(board, R.id.next_button);
        // Coming back to week 2 shows what was saved, not an empty form.
        assertEquals("양치질하기", text(board, R.id.promise_1_text));
        assertEquals("6", text(board, R.id.goal_score_text));
        assertEquals("놀이공원", text(board, R.id.present_text));
        assertEquals("6", text(board, R.id.total_score_text));
        assertTrue(board.findViewById(R.id.save_button).isEnabled());
    }

    @Test
    public void saveChecksTheGoalThePresentAndAPromiseAndBelowTheGoalTheMarkIsFail() {
        Account account = userInWeekTwo();
        PraiseActivity board = ParentsFlow.openBoard(host, account);
        ParentsFlow.untilLoaded(board);

        // Row 3 is promise 2, and its cell refuses a tap while that promise has no title.
        cell(board, 3, 6).performClick();
        assertEquals(board.getString(R.string.praise_empty_promise_error_2), dialogMessage());

        // The save check reports the goal first, then the present, then a promise, one message per
        // tap.
        type(board, R.id.goal_score_text, "");
        Host.tap(board, R.id.save_button);
        assertEquals(board.getString(R.string.praise_empty_goal_score_error), dialogMessage());

        type(board, R.id.goal_score_text, "5");
        Host.tap(board, R.id.save_button);
        assertEquals(board.getString(R.string.praise_empty_present_error), dialogMessage());

        type(board, R.id.present_text, "책");
        Host.tap(board, R.id.save_button);
        assertEquals(board.getString(R.string.praise_empty_promise_error), dialogMessage());
        // None of the refused saves reached the server, so both weeks still read 0.
        assertEquals("[{\"points\":0,\"week\":1},{\"points\":0,\"week\":2}]", chartFromOtherDevice(account));

        // Any one promise is enough, even promise 2 alone. Goal 5 against 0 points gives the fail
        // mark.
        type(board, R.id.promise_2_text, "일찍 자기");
        save(board);
        tapInDialog(R.id.single_button);
        assertFalse(StoreFlow.latestDialog().isShowing());
        assertEquals("result_mark_fail", drawableName(((ImageView) board.findViewById(R.id.achieve_image)).getDrawable()));
        assertTrue(shown(board, R.id.achieve_image));
    }

    @Test
    public void theTutorialRunsOnTheFirstVisitThenFromItsButtonAndTheBoardComesBack() {
        // boardVisitedBefore is not called here, so the tutorial starts on its own on this first
        // visit.
        Account account = ParentsFlow.newUser(13);
        StoreFlow.callFromOtherDevice(account, "me/praises/save",
                "{\"promises\":[{\"title\":\"양치질하기\",\"scores\":[1,0,0,0,0,0,0]}],\"goalScore\":3,\"present\":\"책\"}");
        PraiseActivity board = ParentsFlow.openBoard(host, account);
        ParentsFlow.until(() -> tutorialButton(board, "tutorial_next_btn") != null);

        assertNull(tutorialButton(board, "end_tutorial_button"));
        // Back is swallowed while the tutorial runs.
        board.onBackPressed();
        assertFalse(board.isFinishing());
        // Walks the tutorial's 32 next taps. On step 13 the next button stays hidden until all
        // five check boxes are ticked.
        for (int step = 1; step < 33; step++) {
            ImageButton next = tutorialButton(board, "tutorial_next_btn");
            if (step == 13) {
                assertEquals(View.GONE, next.getVisibility());
                ViewGroup content = board.findViewById(android.R.id.content);
                for (int id : new int[] {R.id.tutorial_popup_1_check_box, R.id.tutorial_popup_2_check_box, R.id.tutorial_popup_3_check_box,
                        R.id.tutorial_popup_4_check_box, R.id.tutorial_popup_5_check_box})
                    ((CheckBox) content.findViewById(id)).setChecked(true);
                assertEquals(View.VISIBLE, next.getVisibility());
            }
            next.performClick();
            ParentsFlow.nextFrame();
        }
        assertNull(tutorialButton(board, "tutorial_next_btn"));
        tutorialButton(board, "end_tutorial_button").performClick();
        // Ending the tutorial brings back the server's data: the promise title and day 0's score
        // of 1.
        ParentsFlow.untilLoaded(board);
        assertEquals("양치질하기", text(board, R.id.promise_1_text));
        assertEquals("1", cell(board, 2, 0).getText().toString());
        assertFalse(shown(board, R.id.praise_tutorial_content_container));

        Host.tap(board, R.id.tutorial_button);
        ParentsFlow.until(() -> tutorialButton(board, "end_tutorial_button") != null);
        // While the tutorial runs the board shows an empty form.
        assertEquals("", text(board, R.id.promise_1_text));
        tutorialButton(board, "end_tutorial_button").performClick();
        // Ending it restores the real values at once, without a wait, and leaves the board as the
        // current activity.
        assertEquals("양치질하기", text(board, R.id.promise_1_text));
        assertEquals("3", text(board, R.id.goal_score_text));
        assertSame(board, host.current());
    }

    /** Taps the promise-1 cell of that day and answers the green confirm. */
    private void confirmPromise(PraiseActivity board, int day, int answer) {
        // Row 2 of the grid is promise 1.
        cell(board, 2, day).performClick();
        assertEquals("'양치질하기' 약속을 지켰나요?", dialogMessage());
        tapInDialog(answer);
    }

    /** Save and its confirm; the saved dialog is then up. */
    private void save(PraiseActivity board) {
        Host.tap(board, R.id.save_button);
        assertEquals(board.getString(R.string.praise_save_confirm_message), dialogMessage());
        tapInDialog(R.id.yes_button);
        ParentsFlow.untilDialog(board.getString(R.string.praise_saved));
    }

    /** The praise chart's weeks as the server answers them now. */
    private static String chartFromOtherDevice(Account account) {
        String answer = StoreFlow.callFromOtherDevice(account, "statistics/points", "");
        // Keeps only the text from the first '[' to the last ']', the weeks array, whatever wraps
        // it.
        return answer.substring(answer.indexOf('['), answer.lastIndexOf(']') + 1);
    }

    /** The tutorial's button with that image on the step shown now, or null. */
    private static ImageButton tutorialButton(Activity activity, String imageName) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Searches from the last child backwards, so the topmost OverlayView is checked first.
        // Buttons are told apart only by their drawable's name.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (!(content.getChildAt(i) instanceof OverlayView))
                continue;
            ViewGroup overlay = (ViewGroup) content.getChildAt(i);
            for (int j = 0; j < overlay.getChildCount(); j++) {
                View child = overlay.getChildAt(j);
                if (child instanceof ImageButton && imageName.equals(drawableName(((ImageButton) child).getDrawable())))
                    return (ImageButton) child;
            }
        }
        return null;
    }
}
