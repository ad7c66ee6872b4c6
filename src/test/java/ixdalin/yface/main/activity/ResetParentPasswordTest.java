/*
 * Tests the screen that resets the parent PIN, reached through the reset button of the PIN popup
 * in the parents' corner. A valid PIN is stored on the server's account, and afterwards the PIN
 * popup accepts it and starts the board. An invalid PIN leaves the stored one unchanged. The info
 * button's tooltip must sit above the button and close on back or an overlay tap. Popups and
 * tooltips are found by walking the children of the activity's content view.
 */
package ixdalin.yface.main.activity;

import static ixdalin.yface.main.activity.ParentsFlow.openWithHome;
import static ixdalin.yface.main.activity.ParentsFlow.type;
import static ixdalin.yface.main.activity.ParentsFlow.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.main.view.tourguide.OverlayView;
import ixdalin.yface.server.Account;

@RunWith(RobolectricTestRunner.class)
public class ResetParentPasswordTest {
    private final Host host = new Host(System.out);

    @Test
    public void aValidNewPinIsSavedAndThenOpensTheBoard() {
        // newUser(0) starts praise today, so the board can open.
        Account account = ParentsFlow.newUser(0);
        WithHomeActivity withHome = openWithHome(host, account);
        ResetParentPasswordActivity reset = openReset(withHome);

        type(reset, R.id.parent_password_text, "5678");
        Host.tap(reset, R.id.complete_button);
        // The result popup appears only after the server answers, so the test waits for its close
        // button.
        ParentsFlow.until(() -> reset.findViewById(R.id.close_button) != null);
        // The stub server changes this same account object, so reading the field shows what it
        // stored.
        assertEquals("5678", account.guardianPassword);
        assertEquals(reset.getString(R.string.reset_parent_password_reset_completed), popupMessage(reset));
        Host.tap(reset, R.id.close_button);
        assertTrue(reset.isFinishing());

        // The PIN popup in the parents' corner is still open, and typing the new PIN there starts
        // the board. getNextStartedActivity reads that intent without running it.
        typePin(withHome, "5678");
        Intent next = shadowOf(withHome).getNextStartedActivity();
        assertEquals(PraiseActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anInvalidPinIsRefusedWithoutAskingTheServerAndBackWaitsForThePopup() {
        Account account = ParentsFlow.newUser(0);
        ResetParentPasswordActivity reset = openReset(openWithHome(host, account));

        type(reset, R.id.parent_password_text, "12");
        Host.tap(reset, R.id.complete_button);
        assertEquals(reset.getString(R.string.reset_parent_password_invalid_parent_password_error), popupMessage(reset));
        reset.onBackPressed();
        // Back does not finish the screen while the error popup is up. After close, the next back
        // does.
        assertFalse(reset.isFinishing());
        Host.tap(reset, R.id.close_button);
        // The stored PIN is still the original one after the refused try.
        assertEquals(ParentsFlow.PIN, account.guardianPassword);
        reset.onBackPressed();
        assertTrue(reset.isFinishing());
    }

    @Test
    public void theInfoButtonShowsTheTooltipAboveItUntilTheOverlayOrBackClosesIt() {
        ResetParentPasswordActivity reset = openReset(openWithHome(host, ParentsFlow.newUser(0)));
        View info = reset.findViewById(R.id.parent_password_instruction_button);

        Host.tap(reset, R.id.parent_password_instruction_button);
        ParentsFlow.until(() -> tooltip(reset) != null);
        // One more frame lets the bubble be laid out before its position is read.
        ParentsFlow.nextFrame();
        TextView tooltip = tooltip(reset);
        assertEquals(reset.getString(R.string.reset_parent_password_parent_password_instruction), tooltip.getText().toString());
        View bubble = (View) tooltip.getParent();
        int[] at = new int[2];
        info.getLocationOnScreen(at);
        int[] bubbleAt = new int[2];
        bubble.getLocationOnScreen(bubbleAt);
        // The bubble must be on screen and end above the top of the info button.
        assertTrue(bubbleAt[1] >= 0 && bubbleAt[1] + bubble.getHeight() <= at[1]);
        reset.onBackPressed();
        assertNull(tooltip(reset));
        assertFalse(reset.isFinishing());

        Host.tap(reset, R.id.parent_password_instruction_button);
        ParentsFlow.until(() -> overlay(reset) != null);
        overlay(reset).performClick();
        assertNull(tooltip(reset));
    }

    /** From the parents' corner: the praise button, then the PIN popup's reset button. */
    private ResetParentPasswordActivity openReset(WithHomeActivity withHome) {
        Host.tap(withHome, R.id.praise_button);
        // praise_button first opens the PIN popup, and its reset button leads to this screen.
        Host.tap(withHome, R.id.reset_button);
        return (ResetParentPasswordActivity) host.runUntil(ResetParentPasswordActivity.class, 10_000);
    }

    private static String popupMessage(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The last child of the content view is the popup added last. Its message is the first
        // child of the close button's parent.
        View popup = content.getChildAt(content.getChildCount() - 1);
        return ((TextView) ((ViewGroup) popup.findViewById(R.id.close_button).getParent()).getChildAt(0)).getText().toString();
    }

    private static TextView tooltip(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            // The tooltip is whichever content child holds a view with the id message.
            TextView message = content.getChildAt(i).findViewById(R.id.message);
            if (message != null)
                return message;
        }
        return null;
    }

    private static OverlayView overlay(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            // The first OverlayView among the content's children is taken; a tap on it closes the
            // tooltip.
            if (content.getChildAt(i) instanceof OverlayView)
                return (OverlayView) content.getChildAt(i);
        }
        return null;
    }
}
