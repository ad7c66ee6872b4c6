/*
 * Builds store test state and reads it back: newUser makes a fresh account on the stub server with
 * the given points and stars, openStore walks from the home screen to the store, and the other
 * helpers find product buttons by their drawable resource names, read the dialogs shown so far,
 * drive the two-step buy and post to the server directly as a second device would. Tests call
 * newUser first, sign in with PASSWORD, and call openStore before any store lookup.
 */
package ixdalin.yface.main.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.server.Account;
import ixdalin.yface.server.StubServer;

/** The way from a new user to the store, and what the tests read on the store's screens. */
final class StoreFlow {
    static final String PASSWORD = "pass1234!";
    /**
     * Counts across every test in the run so each call proposes a new id, and the loop below still
     * skips any id the server already holds.
     */
    private static final AtomicInteger USERS = new AtomicInteger();

    private StoreFlow() {
    }

    /** A user the server knows, who skips the surveys. */
    static Account newUser(int points, int stars) {
        StubServer server = StubServer.start();
        server.accounts.surveyTargetOnSignUp = false;
        String id;
        do {
            id = "store" + USERS.incrementAndGet();
        } while (server.accounts.find(id) != null);
        Account account = server.accounts.create(id, PASSWORD, id);
        // Points and stars are written straight into the server's account object, so tests can
        // later read the server's balance back from this same object.
        account.userPoints = points;
        account.userStars = stars;
        return account;
    }

    /** From the home: its store button, then the store home's store button. */
    static StoreActivity openStore(Host host, Activity home) {
        Host.tap(home, R.id.store_button);
        // Each runUntil waits up to ten seconds for that screen to become current, and the store
        // home must appear before its own store button can be tapped.
        Host.tap(host.runUntil(StoreHomeActivity.class, 10_000), R.id.store_button);
        StoreActivity store = (StoreActivity) host.runUntil(StoreActivity.class, 10_000);
        // Settles after the store appears so the caller reads the screen only after its pending
        // work has run.
        host.settle();
        return store;
    }

    /** The store button showing the product at that page and place (1-based), found by its drawable's name. */
    static ImageButton itemButton(StoreActivity store, String themePrefix, int page, int index) {
        // The pager's children are searched rather than indexed because a ViewPager holds only
        // some pages as child views, and not necessarily in page order.
        ViewGroup pager = store.findViewById(R.id.store_pager);
        String name = themePrefix + "_shop_" + page + "_" + index;
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageButton button = itemButtons(pager.getChildAt(i))[index - 1];
            // startsWith lets a state suffix match, so asking for dino page 1 place 2 finds
            // "dino_shop_1_2" as well as "dino_shop_1_2_sold" or "dino_shop_1_2_disabled".
            if (drawableName(button.getDrawable()).startsWith(name))
                return button;
        }
        // A page the pager has not created as a child view is never seen, so asking for it also
        // fails here.
        throw new AssertionError("No page shows " + name);
    }

    private static ImageButton[] itemButtons(View page) {
        // Slot i holds place i + 1, which itemButton reaches with index - 1.
        return new ImageButton[] {
                page.findViewById(R.id.store_item_1_button), page.findViewById(R.id.store_item_2_button),
                page.findViewById(R.id.store_item_3_button), page.findViewById(R.id.store_item_4_button),
                page.findViewById(R.id.store_item_5_button)};
    }

    /** For example "dino_shop_1_2_sold". */
    static String drawableName(Drawable drawable) {
        // Robolectric's shadow records the resource id a drawable was created from, and a drawable
        // made any other way has no id and gets an empty name.
        int resId = shadowOf(drawable).getCreatedFromResId();
        return resId <= 0 ? "" : RuntimeEnvironment.getApplication().getResources().getResourceEntryName(resId);
    }

    /** The messages of every dialog the app has shown, oldest first. */
    static List<String> shownMessages() {
        List<String> messages = new ArrayList<>();
        // Robolectric keeps every dialog shown during the test, not just open ones, so popups that
        // were already closed still appear in the list.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(R.id.message_text);
            // A dialog without a message_text view is skipped instead of failing the lookup.
            if (message != null)
                messages.add(message.getText().toString());
        }
        return messages;
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String dialogMessage() {
        return ((TextView) latestDialog().findViewById(R.id.message_text)).getText().toString();
    }

    static void tapInDialog(int id) {
        latestDialog().findViewById(id).performClick();
    }

    /** The buy dialog's two yeses. */
    static void buy(Host host, ImageButton item) {
        item.performClick();
        // Settling between the taps lets each dialog appear first, so each tapInDialog acts on the
        // newest dialog: the first yes, then the second.
        host.settle();
        tapInDialog(R.id.yes_button);
        host.settle();
        tapInDialog(R.id.yes_button);
    }

    /** A call from the user's other device, as the app makes it: the JSON answer, or the error's status. */
    static String callFromOtherDevice(Account account, String path, String json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(StubServer.start().getBaseUrl() + "/api/" + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            // This header tells the server which account is calling, using the account's idx.
            connection.setRequestProperty("Y-Face-User-Idx", String.valueOf(account.idx));
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // Any non-200 answer comes back as its status digits, such as "404", so a test can
            // compare it as a string; a 200 with an empty body returns "".
            if (status != 200)
                return String.valueOf(status);
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // Wrapped unchecked so test methods need no throws clause.
            throw new UncheckedIOException(e);
        }
    }
}
