/*
 * Acts out the onboarding screens as a user would, for the activity tests in this package. Every
 * wait goes through await, which advances the main looper in virtual time while sleeping briefly
 * in real time, so the stub server and the app's background threads can answer. On top of that sit
 * finders for the cloud dialog, the full-screen popup and the survey pages, each polled until its
 * content matches, and taps that act on what was found. offline reroutes new HTTP connections to a
 * closed local port for the length of one action, then undoes it.
 */
package ixdalin.yface.signin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.robolectric.shadows.ShadowDialog;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.api.ApiManager;
import ixdalin.yface.main.view.AutoResizeTextView;
import ixdalin.yface.main.view.CloudDialog;
import ixdalin.yface.main.view.FullPopupView;

/** What the onboarding tests do on the screens, as a user would. */
public final class Onboarding {

    /**
     * Indexed by answer - 1, so answers run from 1 to 5; an answer of 3 picks answer_3_button.
     */
    private static final int[] ANSWER_BUTTONS = {
            R.id.answer_1_button, R.id.answer_2_button, R.id.answer_3_button, R.id.answer_4_button, R.id.answer_5_button};

    private Onboarding() {
    }

    /** From the app's start through the rules' OK to the sign-in form. */
    public static Activity signInScreen(Host host) {
        host.launch(LogoActivity.class);
        // The wait is long because the start passes through the version check, the permissions and
        // the file sync before the rules screen shows.
        Host.tap(host.runUntil(RuleRemindActivity.class, 60_000), R.id.ok_button);
        Activity signIn = host.runUntil(SignInActivity.class, 10_000);
        assertEquals(SignInActivity.class, signIn.getClass());
        return signIn;
    }

    /**
     * Sets the text directly with no key events, so only listeners on text changes see it.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Runs the main looper, while the server answers, until the condition holds. */
    public static void await(BooleanSupplier condition) {
        // Wall-clock limit of 30 seconds. Past it the test fails with an AssertionError instead of
        // hanging.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("The app did not get there");
            // Each pass runs 100 ms of the main looper's virtual time, then sleeps 20 ms of real
            // time so work on other threads can post back before the next check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(20);
        }
    }

    /** The cloud dialog on screen, or null. */
    static CloudDialog dialog() {
        // Only the latest dialog is looked at. A dismissed dialog or one of another type gives
        // null, so tapDialog needs a cloud dialog that is already showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof CloudDialog && dialog.isShowing() ? (CloudDialog) dialog : null;
    }

    /** Waits for a cloud dialog with this message. */
    static CloudDialog awaitDialog(String message) {
        // The whole message_text must equal the message.
        await(() -> dialog() != null && message.equals(text(dialog().findViewById(R.id.message_text))));
        return dialog();
    }

    static void tapDialog(int id) {
        dialog().findViewById(id).performClick();
    }

    /** The full-screen popup on the screen, or null. */
    static FullPopupView popup(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Walks the content children from the last one down, so the most recently added popup is
        // found first.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (content.getChildAt(i) instanceof FullPopupView)
                return (FullPopupView) content.getChildAt(i);
        }
        return null;
    }

    /** Waits for a popup with this message. */
    static FullPopupView awaitPopup(Activity activity, String message) {
        await(() -> popup(activity) != null && message.equals(popupText(popup(activity))));
        return popup(activity);
    }

    /** The popup's message, then its close button: the user reads it and closes it. */
    public static void closePopup(Activity activity, String message) {
        awaitPopup(activity, message).findViewById(R.id.close_button).performClick();
    }

    private static String popupText(View view) {
        // Depth-first search: the first AutoResizeTextView under the popup is taken as its
        // message.
        if (view instanceof AutoResizeTextView)
            return text(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = popupText(((ViewGroup) view).getChildAt(i));
                if (text != null)
                    return text;
            }
        }
        return null;
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Opens the date picker of the birthday field and sets the date (month 1 to 12). */
    static void pickDate(Activity activity, int year, int month, int day) {
        activity.findViewById(R.id.birthday_text).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months run from 0 to 11, so a month of 5 goes in as 4.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the date callback reach the birthday field before the caller
        // submits the form.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the action with the device offline: the app's open connections are dropped and new
     * ones go through a proxy port where nothing listens.
     */
    static void offline(Runnable action) throws Exception {
        int closedPort;
        // Port 0 takes a free port, and closing the socket at once leaves nothing listening there,
        // so proxied connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ((OkHttpClient) ApiManager.RETROFIT.callFactory()).connectionPool().evictAll();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        // An empty list removes the default exclusions, which would otherwise let local hosts skip
        // the proxy.
        System.setProperty("http.nonProxyHosts", "");
        try {
            action.run();
        } finally {
            // Cleared in finally, so the network comes back even when the action fails.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the catch consumed.
            Thread.currentThread().interrupt();
        }
    }

    /** Signs in on the sign-in form and answers every page of the surveys due with the same answer; the relation stays the father. */
    public static void takeSurveys(Host host, Activity signIn, String id, String password, int answer) {
        type(signIn, R.id.id_text, id);
        type(signIn, R.id.password_text, password);
        Host.tap(signIn, R.id.sign_in_button);
        Activity survey = host.runUntil(SurveyActivity.class, 10_000);
        // The relation page comes first. Its etc field appearing shows it is laid out, and the
        // relation is left as it is.
        await(() -> survey.findViewById(R.id.relation_etc_text) != null);
        Host.tap(survey, R.id.next_button);
        // Four pages of the first survey, then a wait until the list view is gone before the next
        // survey's two pages.
        ListView page = answerPages(survey, null, 4, answer);
        await(() -> survey.findViewById(R.id.survey_list_view) == null);
        Host.tap(survey, R.id.next_button);
        // Passing the first survey's last page keeps the wait from accepting that same list view
        // again.
        answerPages(survey, page, 2, answer);
    }

    /** Answers the next pages, each after the one before; the last page shown. */
    static ListView answerPages(Activity survey, ListView previous, int count, int answer) {
        ListView page = previous;
        for (int i = 0; i < count; i++) {
            page = awaitPage(survey, page);
            answer(page, answer);
            Host.tap(survey, R.id.next_button);
        }
        return page;
    }

    /** The next survey page once its questions are laid out. */
    static ListView awaitPage(Activity survey, ListView previous) {
        await(() -> {
            ListView page = survey.findViewById(R.id.survey_list_view);
            // Ready only when there is one child row per adapter item, so every question's buttons
            // exist before answer clicks them.
            return page != null && page != previous && page.getAdapter() != null
                    && page.getChildCount() == page.getAdapter().getCount();
        });
        ListView page = survey.findViewById(R.id.survey_list_view);
        assertNotNull(page);
        return page;
    }

    static void answer(ListView page, int answer) {
        for (int i = 0; i < page.getChildCount(); i++) {
            page.getChildAt(i).findViewById(ANSWER_BUTTONS[answer - 1]).performClick();
        }
    }
}
