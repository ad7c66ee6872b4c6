/*
 * Helpers shared by the parents' corner tests. They create an account in the stub server, walk the
 * app to the parents' corner or the praise board through Host, and type the PIN. They also run the
 * main looper until network answers arrive. until is the single wait loop behind untilLoaded and
 * untilDialog, and cell depends on nextFrame so the grid is laid out before it is read.
 */
package ixdalin.yface.main.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.server.Account;
import ixdalin.yface.server.StubServer;

/** The way from a new user to the parents' corner and the praise board, and what the tests read there. */
final class ParentsFlow {
    static final String PASSWORD = "pass1234!";
    static final String PIN = "1234";
    /**
     * Shared by all tests in the same JVM, so every call to newUser gets a fresh number.
     */
    private static final AtomicInteger USERS = new AtomicInteger();

    private ParentsFlow() {
    }

    /** A user the server knows, who skips the surveys, with the parent PIN and praise started that many days ago (null: not yet). */
    static Account newUser(Integer praiseStartedDaysAgo) {
        StubServer server = StubServer.start();
        server.accounts.surveyTargetOnSignUp = false;
        String id;
        // Skips ids the server already knows, so an account kept from an earlier test is never
        // reused.
        do {
            id = "parent" + USERS.incrementAndGet();
        } while (server.accounts.find(id) != null);
        Account account = server.accounts.create(id, PASSWORD, id);
        // Set on the account object itself, so the PIN typed by openBoard matches.
        account.guardianPassword = PIN;
        if (praiseStartedDaysAgo != null)
            account.praiseStartDate = daysAgo(praiseStartedDaysAgo);
        return account;
    }

    /** Now, moved back by whole days. */
    static Date daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        // A negative add keeps the time of day, so daysAgo(0) is now.
        calendar.add(Calendar.DATE, -days);
        return calendar.getTime();
    }

    /** From the app's start: the home's parents' button. */
    static WithHomeActivity openWithHome(Host host, Account account) {
        Host.tap(host.startToHome(account.id, PASSWORD, R.id.dinosaur_button), R.id.with_button);
        return (WithHomeActivity) host.runUntil(WithHomeActivity.class, 10_000);
    }

    /** Taps the PIN popup's first field and types the digits. */
    static void typePin(Activity activity, String pin) {
        // Focus starts on the first field; typeDigits then types into whichever field holds the
        // focus at that moment.
        activity.findViewById(R.id.password_1_text).requestFocus();
        typeDigits(activity, pin);
    }

    /** Types each digit into the field that has the focus. */
    static void typeDigits(Activity activity, String digits) {
        // The focused view is looked up again for every digit, so the app can move the focus
        // between the PIN fields. If the focus is not on an EditText, the cast fails.
        for (char digit : digits.toCharArray())
            ((EditText) focused(activity)).append(String.valueOf(digit));
    }

    /** The view with the focus (Robolectric's Activity.getCurrentFocus does not report it). */
    static View focused(Activity activity) {
        return activity.getWindow().getDecorView().findFocus();
    }

    /** The board has been visited on this device before, so its tutorial does not start on its own. */
    static void boardVisitedBefore() {
        // commit writes synchronously, so the flag is stored before the board reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(PraiseActivity.SHOULD_SHOW_PRAISE_TUTORIAL_PREFERENCES_KEY, false).commit();
    }

    /** From the app's start to the board of a user whose praise has started: parents' button, praise button, the PIN. */
    static PraiseActivity openBoard(Host host, Account account) {
        WithHomeActivity withHome = openWithHome(host, account);
        Host.tap(withHome, R.id.praise_button);
        typePin(withHome, PIN);
        return (PraiseActivity) host.runUntil(PraiseActivity.class, 10_000);
    }

    /** Waits until the board shows the weeks the server sent. */
    static void untilLoaded(PraiseActivity board) {
        RecyclerView grid = board.findViewById(R.id.praise_recycler_view);
        // The board counts as loaded only once its adapter is set and no dialog is still showing.
        until(() -> grid.getAdapter() != null && !(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
    }

    /** The board's grid cell at that row (0 dates, 1 games, 2-4 promises, 5 day totals) and column (day of the week). */
    static TextView cell(PraiseActivity board, int row, int column) {
        nextFrame();
        RecyclerView grid = board.findViewById(R.id.praise_recycler_view);
        // Cells are laid out seven per row, so row 2, column 6 is adapter position 20. The view
        // holder is null until that cell has been laid out, hence the nextFrame first.
        return (TextView) grid.findViewHolderForAdapterPosition(row * 7 + column).itemView;
    }

    /** Lets the app draw its next frame, as the grid's changes wait for it. */
    static void nextFrame() {
        // Advances the paused main looper's clock by 100 ms and runs the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the app until the condition holds, as the app's network answers come. */
    static void until(BooleanSupplier condition) {
        // Uses a real clock with a 10 s limit, and sleeps between frames so answers from other
        // threads can arrive.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("The app did not get there in time");
            nextFrame();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling until the condition holds or time
                // runs out.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Runs the app until a dialog with that message shows. */
    static void untilDialog(String message) {
        until(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Checks that message_text exists first, so dialogMessage has a view to read.
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.message_text) != null
                    && message.equals(StoreFlow.dialogMessage());
        });
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
