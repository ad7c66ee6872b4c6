/*
 * Drives the SNS feed screen under Robolectric against a stub server. Taps in the app are mixed
 * with direct HTTP calls to the server that act as the user's other device or as a friend. Helpers
 * create uniquely named accounts and post PNGs of chosen widths, so each row can be identified by
 * the width of the bitmap loaded into it, read back through the RecyclerView. All waiting goes
 * through until, which advances the main looper and sleeps briefly so server and image-loading
 * threads can finish. Dialogs are tracked so that each answer or message read picks up a dialog
 * not handled before.
 */
package ixdalin.yface.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.database.model.SnsFeed;
import ixdalin.yface.server.Account;
import ixdalin.yface.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SnsTest {
    /**
     * Shared by every test in the run, so each call to user makes a new feederN id and a matching
     * numbered nickname.
     */
    private static final AtomicInteger USERS = new AtomicInteger();
    /**
     * One password for every account, so the app can sign in as any of them.
     */
    private static final String PASSWORD = "feed1234!";

    /**
     * Reads SnsFeed JSON from the server, parsing dates in this pattern.
     */
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    private final StubServer server = StubServer.start();
    private final Host host = new Host(System.out);
    /**
     * The last dialog answered or read; newDialog skips it, so the next wait needs a dialog not
     * yet handled.
     */
    private Dialog shownDialog;

    @Test
    public void myFeedShowsTheTutorialFirstThenListAndGridAndAGridTapOpensTheListThere() throws Exception {
        Account me = user();
        Account friend = user();
        // Widths 10, 20 and 30 are mine and 40 is the friend's, so the rows' image widths show
        // which posts appear and in what order.
        post(me, 10, 10);
        post(me, 20, 20);
        post(me, 30, 30);
        post(friend, 40, 40);
        SnsActivity sns = openFeed(me, true);

        // A first visit starts with the tutorial; five taps on next and one on the end button
        // close it.
        until(() -> shown(sns, sns.getString(R.string.sns_tutorial_1)));
        for (int step = 0; step < 5; step++)
            tapImage(sns, R.drawable.tutorial_next_btn);
        tapImage(sns, R.drawable.end_tutorial_button);
        // Only my three posts appear, newest first, so row 0 holds the width-30 image.
        until(() -> timeline(sns).getAdapter().getItemCount() == 3 && loadedWidth(sns, 0) == 30);
        assertFalse(timeline(sns).getLayoutManager() instanceof GridLayoutManager);

        // The show mode button switches to a four-column grid, where cell 2 is the oldest post,
        // width 10.
        Host.tap(sns, R.id.show_mode_button);
        until(() -> loadedWidth(sns, 2) == 10);
        assertEquals(4, ((GridLayoutManager) timeline(sns).getLayoutManager()).getSpanCount());
        // Tapping a cell goes back to the list with that post's row in view, so the first visible
        // row is past the top.
        row(sns, 2).findViewById(R.id.content_image).performClick();
        until(() -> !(timeline(sns).getLayoutManager() instanceof GridLayoutManager) && loadedWidth(sns, 2) == 10);
        assertTrue(((LinearLayoutManager) timeline(sns).getLayoutManager()).findFirstVisibleItemPosition() > 0);
    }

    @Test
    public void uploadPicksCropsAndShowsTheNewFeedFirst() throws Exception {
        Account me = user();
        post(me, 10, 10);
        SnsActivity sns = openFeed(me, false);

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked content URI serves a 64 by 48 PNG, in a new stream for each read.
        shadowOf(sns.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png(64, 48)));
        Activity crop = pick(sns, new Intent().setData(picked));
        // The crop screen's first shown button confirms the crop, and its result is handed back to
        // the feed screen by hand, as the device would do it.
        findButton(crop.getWindow().getDecorView()).performClick();
        shadowOf(sns).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // A confirmation dialog asks whether to post; yes uploads.
        answer(R.id.yes_button);

        // The new post comes first with its image 64 pixels wide, and the older width-10 post
        // moves to the second row.
        until(() -> timeline(sns).getAdapter().getItemCount() == 2 && loadedWidth(sns, 0) == 64);
        until(() -> loadedWidth(sns, 1) == 10);
    }

    @Test
    public void aPickWithoutAnImageOrAnUnreadableImageShowsTheFetchError() {
        SnsActivity sns = openFeed(user(), false);

        // A pick with no data must raise the fetch error without any crop screen.
        pick(sns, null);
        assertEquals(sns.getString(R.string.sns_photo_fetch_error), dialogMessage());

        // No file exists at this URI, so the crop screen fails, and its result sent back to the
        // feed screen must give the same error.
        Activity crop = pick(sns, new Intent().setData(Uri.parse("file:///sdcard/DCIM/gone.png")));
        shadowOf(sns).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertEquals(sns.getString(R.string.sns_photo_fetch_error), dialogMessage());
    }

    @Test
    public void deletingAFeedGoneElsewhereShowsTheServersMessage() throws Exception {
        Account me = user();
        SnsFeed feed = post(me, 10, 10);
        SnsActivity sns = openFeed(me, false);
        // The post is removed by a direct call after the feed has loaded, so the row still shows
        // it.
        call(me, "feeds/remove", json("{\"fIdx\":" + feed.idx + "}"));

        // A long click on the image asks whether to delete; yes sends a removal the server can no
        // longer carry out, so the dialog must show the server's message.
        row(sns, 0).findViewById(R.id.content_image).performLongClick();
        answer(R.id.yes_button);

        assertEquals("지워진 글이에요.", dialogMessage());
    }

    @Test
    public void reactionsTurnOnAndOffWithTheirIconsAndCounts() throws Exception {
        Account me = user();
        Account friend = user();
        SnsFeed feed = post(me, 10, 10);
        // The friend likes the post first, so my screen opens with the plain like icon and a count
        // of 1.
        call(friend, "feeds/action", json("{\"fIdx\":" + feed.idx + ",\"action\":\"LIKE\"}"));
        SnsActivity sns = openFeed(me, false);
        View row = row(sns, 0);
        until(() -> reaction(row, R.id.like_icon_image, R.id.like_count_text).equals(R.drawable.like_button + " 1"));

        // Each tap toggles my reaction: like becomes selected with 2 and a second tap turns it
        // off, back to 1; the other three reactions each go from none to selected with 1.
        row.findViewById(R.id.like_container).performClick();
        until(() -> reaction(row, R.id.like_icon_image, R.id.like_count_text).equals(R.drawable.like_button_sel + " 2"));
        row.findViewById(R.id.like_container).performClick();
        until(() -> reaction(row, R.id.like_icon_image, R.id.like_count_text).equals(R.drawable.like_button + " 1"));
        row.findViewById(R.id.cool_container).performClick();
        until(() -> reaction(row, R.id.cool_icon_image, R.id.cool_count_text).equals(R.drawable.good_button_sel + " 1"));
        row.findViewById(R.id.envious_container).performClick();
        until(() -> reaction(row, R.id.envious_icon_image, R.id.envious_count_text).equals(R.drawable.envy_button_sel + " 1"));
        row.findViewById(R.id.pretty_container).performClick();
        until(() -> reaction(row, R.id.pretty_icon_image, R.id.pretty_count_text).equals(R.drawable.beatiful_button_sel + " 1"));
        // The friend's view of my feed, fetched from the server, shows the cool reaction was
        // stored and not only drawn.
        assertEquals(1, feeds(friend, me.idx)[0].coolCount);
    }

    /** The show mode is switched before the user's feeds have come: an empty grid, then the feeds as a list. */
    @Test
    public void theShowModeSwitchedBeforeTheFeedsComeShowsAnEmptyGrid() throws Exception {
        Account me = user();
        post(me, 10, 10);
        // enterFeed does not wait for the feeds, so the tap below lands before any have arrived.
        SnsActivity sns = enterFeed(me, false);

        Host.tap(sns, R.id.show_mode_button);
        assertEquals(0, timeline(sns).getAdapter().getItemCount());
        // Row 0 holding the width-10 image shows the single post loaded after its late arrival.
        until(() -> timeline(sns).getAdapter().getItemCount() == 1 && loadedWidth(sns, 0) == 10);
    }

    @Test
    public void friendsFeedListsTheOthersAndANicknameOpensThatUsersGrid() throws Exception {
        Account me = user();
        Account a = user();
        Account b = user();
        // Posts go up in this order: 11 and 12 by a, 13 by b, 14 by me. The friends timeline
        // leaves mine out and puts the newest first, so b's post is row 0 and a's two follow.
        post(a, 11, 11);
        post(a, 12, 12);
        post(b, 13, 13);
        post(me, 14, 14);
        SnsActivity sns = openFeed(me, false);

        Host.tap(sns, R.id.friends_timeline_button);
        until(() -> nickname(sns, 0).equals(b.nickname));
        assertEquals(a.nickname, nickname(sns, 1));
        assertEquals(a.nickname, nickname(sns, 2));
        assertFalse(((TextView) row(sns, 0).findViewById(R.id.date_text)).getText().toString().isEmpty());

        // Row 1 is a's newer post; its nickname opens a's own posts in a grid, newest first, with
        // width 12 at 0 and 11 at 1.
        row(sns, 1).findViewById(R.id.nickname_text).performClick();
        until(() -> timeline(sns).getLayoutManager() instanceof GridLayoutManager
                && timeline(sns).getAdapter().getItemCount() == 2 && loadedWidth(sns, 1) == 11);
        assertEquals(12, loadedWidth(sns, 0));
    }

    @Test
    public void aFeedReactedToAndThenDeletedLeavesTheList() throws Exception {
        Account me = user();
        post(me, 10, 10);
        SnsActivity sns = openFeed(me, false);
        View row = row(sns, 0);

        // A reaction stored on the post must not keep the post around once it is deleted.
        row.findViewById(R.id.like_container).performClick();
        until(() -> reaction(row, R.id.like_icon_image, R.id.like_count_text).equals(R.drawable.like_button_sel + " 1"));
        row.findViewById(R.id.content_image).performLongClick();
        answer(R.id.yes_button);

        // Waits on the server first, then on the list, which must empty and show its empty-state
        // container.
        until(() -> feeds(me, me.idx).length == 0);
        until(() -> timeline(sns).getAdapter().getItemCount() == 0);
        assertTrue(sns.findViewById(R.id.empty_container).isShown());
    }

    // region Helpers

    private Account user() {
        // Turns off the survey target flag for new accounts, so sign-in goes straight on.
        server.accounts.surveyTargetOnSignUp = false;
        int n = USERS.incrementAndGet();
        return server.accounts.create("feeder" + n, PASSWORD, "피드" + n);
    }

    /** From the app's start to the feed screen, as the user; later visits skip the tutorial and wait for the feeds. */
    private SnsActivity openFeed(Account account, boolean firstVisit) {
        // A first visit shows the tutorial before any feed, so only later visits wait for the
        // timeline's adapter to be set.
        SnsActivity sns = enterFeed(account, firstVisit);
        if (!firstVisit)
            until(() -> timeline(sns).getAdapter() != null);
        return sns;
    }

    /** From the app's start to the feed screen, without waiting for its feeds. */
    private SnsActivity enterFeed(Account account, boolean firstVisit) {
        Activity home = host.startToHome(account.id, PASSWORD, R.id.dinosaur_button);
        if (!firstVisit) {
            // The tutorial flag is written with commit, which stores it before the feed screen
            // opens and reads it.
            PreferenceManager.getDefaultSharedPreferences(home).edit()
                    .putBoolean(SnsActivity.SHOULD_SHOW_SNS_TUTORIAL_PREFERENCES_KEY, false).commit();
        }
        Host.tap(home, R.id.sns_button);
        // The cast relies on the activity waited for being the feed screen.
        return (SnsActivity) host.runUntil(SnsActivity.class, 5_000);
    }

    /** The upload button, then the chooser's answer as a device gives it; the crop screen it opens, if any. */
    private Activity pick(SnsActivity sns, Intent data) {
        Host.tap(sns, R.id.upload_button);
        // getNextStartedActivityForResult takes the chooser intent off the queue, so each pick
        // handles exactly one upload tap.
        Intent chooser = shadowOf(sns).getNextStartedActivityForResult().intent;
        // With null data the chooser returns nothing and no crop screen opens, so null is returned
        // instead of waiting.
        shadowOf(sns).receiveResult(chooser, Activity.RESULT_OK, data);
        return data == null ? null : host.runUntil(CropImageActivity.class, 5_000);
    }

    /** An upload from the user's other device, straight to the server. */
    private SnsFeed post(Account account, int width, int height) throws IOException {
        // Sent as the multipart field image with the file name photo.png; the server's JSON reply
        // is read back as the new SnsFeed, whose idx later calls use.
        RequestBody image = RequestBody.create(MediaType.parse("image/png"), png(width, height));
        return GSON.fromJson(call(account, "feeds/uploads", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", "photo.png", image).build()), SnsFeed.class);
    }

    /** The user uIdx's feeds as the account sees them. */
    private SnsFeed[] feeds(Account account, int uIdx) {
        try {
            // The body names the user whose feeds are wanted and the header from call names who is
            // asking; IOException is wrapped so this can run inside until's lambdas.
            return GSON.fromJson(call(account, "feeds", json("{\"uIdx\":" + uIdx + "}")), SnsFeed[].class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static RequestBody json(String body) {
        return RequestBody.create(MediaType.parse("application/json"), body);
    }

    private String call(Account account, String path, RequestBody body) throws IOException {
        // Every request is a POST under /api/ carrying the account's idx in the Y-Face-User-Idx
        // header, which identifies the caller to the server.
        Request request = new Request.Builder().url(server.getBaseUrl() + "/api/" + path)
                .header("Y-Face-User-Idx", String.valueOf(account.idx)).post(body).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            String answer = response.body().string();
            // A failed call fails the test with the reply body as the message.
            assertTrue(answer, response.isSuccessful());
            return answer;
        }
    }

    private static byte[] png(int width, int height) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            // IOException is wrapped in UncheckedIOException so png can be called inside lambdas
            // such as the stream supplier.
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private static RecyclerView timeline(Activity sns) {
        return sns.findViewById(R.id.timeline_view);
    }

    /** The row or cell at the position, scrolled into view. */
    private static View row(Activity sns, int position) {
        // Rows are bound lazily, so the list scrolls to the position and the looper runs until its
        // holder exists.
        timeline(sns).scrollToPosition(position);
        until(() -> timeline(sns).findViewHolderForAdapterPosition(position) != null);
        return timeline(sns).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String nickname(Activity sns, int position) {
        return ((TextView) row(sns, position).findViewById(R.id.nickname_text)).getText().toString();
    }

    /** The width of the image Picasso put in the row at the position, or -1 while none. */
    private static int loadedWidth(Activity sns, int position) {
        Drawable drawable = ((ImageView) row(sns, position).findViewById(R.id.content_image)).getDrawable();
        // Any other drawable, whether a placeholder or none, gives -1, which matches no test
        // width.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : -1;
    }

    /** A reaction's icon resource and count, as "icon count". */
    private static String reaction(View row, int icon, int count) {
        // The icon is identified by the resource its drawable was made from; joined with the count
        // text, a liked state reads as the selected icon's id, a space, then the number.
        return shadowOf(((ImageView) row.findViewById(icon)).getDrawable()).getCreatedFromResId()
                + " " + ((TextView) row.findViewById(count)).getText();
    }

    private static boolean shown(Activity activity, String text) {
        // Goes through find, so only shown views count.
        return find(activity.getWindow().getDecorView(), view -> view instanceof TextView
                && text.equals(((TextView) view).getText().toString())) != null;
    }

    private static void tapImage(Activity activity, int drawable) {
        // An image is matched by the drawable resource it was made from, which is how the tutorial
        // buttons are told apart.
        Predicate<View> image = view -> view instanceof ImageView && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == drawable;
        // Waits until such an image is shown, then looks it up again to click it.
        until(() -> find(activity.getWindow().getDecorView(), image) != null);
        find(activity.getWindow().getDecorView(), image).performClick();
    }

    private static View find(View view, Predicate<View> wanted) {
        // A hidden view hides its whole subtree, so nothing under it is returned.
        if (!view.isShown())
            return null;
        // Checks parents before children, so a matching parent wins, and among children the first
        // match in order is returned.
        if (wanted.test(view))
            return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private static Button findButton(View view) {
        // The first shown Button in the tree, or null, which would fail when clicked.
        return (Button) find(view, v -> v instanceof Button);
    }

    /** Taps the button of the dialog that shows it. */
    private void answer(int button) {
        // Waits for a showing dialog, other than the last one handled, that contains the button;
        // it is then recorded so the next call waits for another.
        until(() -> newDialog() != null && find(newDialog().getWindow().getDecorView(), v -> v.getId() == button) != null);
        shownDialog = newDialog();
        shownDialog.findViewById(button).performClick();
    }

    /** The message of the next dialog that has one. */
    private String dialogMessage() {
        // Works like answer, but waits for a dialog with a message view and returns its text.
        until(() -> newDialog() != null && find(newDialog().getWindow().getDecorView(), v -> v.getId() == R.id.message_text) != null);
        shownDialog = newDialog();
        return ((TextView) shownDialog.findViewById(R.id.message_text)).getText().toString();
    }

    private Dialog newDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when there is no dialog, when it is the one already handled, or when it is no
        // longer showing.
        return dialog != null && dialog != shownDialog && dialog.isShowing() ? dialog : null;
    }

    /** Runs the app until the condition holds. */
    private static void until(BooleanSupplier condition) {
        // A 10-second wall-clock limit; the loop fails with "timed out" on the first pass after
        // it.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Advances the main looper's clock 100 ms so posted and delayed work runs, then sleeps
            // 20 ms of real time so the stub server and loader threads can deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // endregion
}
