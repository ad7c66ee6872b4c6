/*
 * Drives the settings screen end to end under Robolectric against a stub server. Each test signs a
 * fresh account in through startToSetting, keeps the home screen in the home field, then taps
 * through the photo, profile-edit, terms, sound, vibration and logout flows. Results are checked
 * in three places: the server's account record, the shared User instance, and the screens' views
 * or default shared preferences. Work the app finishes later is waited for with runUntil, which
 * moves the main looper on in 100 ms steps, so each assert runs only after the save or image load
 * it checks has landed.
 */
package ixdalin.yface.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;
import ixdalin.yface.database.model.User;
import ixdalin.yface.game.util.GameInstructionPreferences;
import ixdalin.yface.main.view.CloudDialog;
import ixdalin.yface.server.Account;
import ixdalin.yface.server.StubServer;
import ixdalin.yface.signin.activity.LogoActivity;
import ixdalin.yface.signin.activity.RuleRemindActivity;
import ixdalin.yface.signin.activity.SelectThemeActivity;
import ixdalin.yface.signin.activity.SignInActivity;
import ixdalin.yface.util.Game;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.VibratorUtil;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * Host prints its trace to standard output; every test here uses it to start the app, tap
     * views and wait for activities.
     */
    private final Host host = new Host(System.out);
    /**
     * Each test instance starts its own stub server, so accounts made in one test are not seen by
     * another.
     */
    private final StubServer server = StubServer.start();
    /**
     * Set by startToSetting so tests can check that the home screen reflects edits and can reopen
     * settings from it.
     */
    private Activity home;

    @Test
    public void profilePhotoIsPickedCroppedSquareUploadedAndShown() throws IOException {
        Activity setting = startToSetting("photo");
        Host.tap(setting, R.id.profile_image);
        // The tap starts a chooser for a result; the pick request is the intent wrapped in its
        // EXTRA_INTENT, and it must ask for any image type through GET_CONTENT.
        Intent pick = shadowOf(setting).peekNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // Answers the pick with a 300 by 200 PNG served from a content URI; the cropper's OK
        // button is tapped, and host.returnResult takes the crop result back to settings.
        host.answer(setting, Activity.RESULT_OK, new Intent().setData(gallery(png(300, 200))));
        tapOk(host.runUntil(CropImageActivity.class, 10_000));
        host.returnResult(setting);

        ImageView photo = setting.findViewById(R.id.profile_image);
        // A square crop of a 300 by 200 picture keeps the shorter side, so the shown bitmap is 200
        // wide once the crop has been applied.
        runUntil(() -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 200);
        // The URL the server stored must match the one the User singleton holds; the bytes served
        // at that URL are then read to check the stored image itself.
        String url = server.accounts.find("photo").profileImgUrl;
        assertEquals(url, User.getInstance().profileImgUrl);
        byte[] served;
        try (InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        // The PNG header: its signature, then the IHDR width and height.
        assertEquals(0x89504E47, ByteBuffer.wrap(served).getInt(0));
        // In a PNG the 8-byte signature is followed by a 4-byte chunk length and the 4-byte IHDR
        // type, so the width sits at offset 16 and the height at 20; both being 200 shows the
        // upload was the square crop, not the 300 by 200 original.
        assertEquals(200, ByteBuffer.wrap(served).getInt(16));
        assertEquals(200, ByteBuffer.wrap(served).getInt(20));
    }

    @Test
    public void aPickWithoutImageOrAnImageTheCropperCannotReadShowsTheFetchError() {
        Activity setting = startToSetting("nophoto");
        Host.tap(setting, R.id.profile_image);
        // A RESULT_OK with no data intent is a pick that returned nothing; the screen must show
        // the fetch error dialog without opening the cropper.
        host.answer(setting, Activity.RESULT_OK, null);
        assertDialog(setting.getString(R.string.setting_fetch_profile_photo_error));
        // Dismissed so that the later assertDialog reads the second error dialog, not this one.
        ShadowDialog.getLatestDialog().dismiss();

        Host.tap(setting, R.id.profile_image);
        // A picked file that is gone by the time the cropper opens it.
        host.answer(setting, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/gone.png")));
        // The cropper cannot read the file, and once its result is returned to settings the same
        // fetch error must appear.
        host.runUntil(CropImageActivity.class, 10_000);
        host.returnResult(setting);
        assertDialog(setting.getString(R.string.setting_fetch_profile_photo_error));
        // Neither failure reaches the server: the account still has no profile image URL.
        assertNull(server.accounts.find("nophoto").profileImgUrl);
    }

    @Test
    public void editScreensSaveNicknamePasswordAndEmail() {
        Activity setting = startToSetting("editor");
        Account account = server.accounts.find("editor");

        // Each edit screen finishes itself once its save has gone through, so waiting on
        // isFinishing makes the three edits run one after another.
        runUntil(edit(setting, R.id.nickname_edit_button, EditNicknameActivity.class, R.id.nickname_text, "newname")::isFinishing);
        assertEquals("newname", account.nickname);
        assertEquals("newname", ((TextView) setting.findViewById(R.id.nickname_text)).getText().toString());
        // Also checks the home screen behind settings, so the new nickname must be pushed there
        // too, not only to the settings view.
        assertEquals("newname", ((TextView) home.findViewById(R.id.nickname_text)).getText().toString());

        runUntil(edit(setting, R.id.password_edit_button, EditPasswordActivity.class, R.id.password_text, "secret9")::isFinishing);
        assertEquals("secret9", account.password);
        assertEquals("secret9", User.getInstance().password);

        runUntil(edit(setting, R.id.email_edit_button, EditEmailActivity.class, R.id.email_text, "kid@mail.example")::isFinishing);
        assertEquals("kid@mail.example", account.email);
        assertEquals("kid@mail.example", User.getInstance().email);
        // Rechecked after the email save to show that a later edit does not overwrite earlier
        // fields on the account.
        assertEquals("newname", account.nickname);
        assertEquals("secret9", account.password);
    }

    @Test
    public void editScreensRefuseInvalidValuesAndANicknameInUse() {
        // A second account already owns this nickname, so choosing it later must be refused by the
        // server.
        server.accounts.create("taken", "pass1", "takenname");
        Activity setting = startToSetting("refused");
        Account account = server.accounts.find("refused");

        // An empty nickname, a three-letter password and an email without a domain are each
        // refused on the edit screen itself; the back button then leaves each screen without
        // saving.
        Activity screen = edit(setting, R.id.nickname_edit_button, EditNicknameActivity.class, R.id.nickname_text, "");
        assertShowsText(screen, setting.getString(R.string.sign_up_invalid_nickname_error));
        Host.tap(screen, R.id.back_button);
        screen = edit(setting, R.id.password_edit_button, EditPasswordActivity.class, R.id.password_text, "abc");
        assertShowsText(screen, setting.getString(R.string.sign_up_invalid_password_error));
        Host.tap(screen, R.id.back_button);
        screen = edit(setting, R.id.email_edit_button, EditEmailActivity.class, R.id.email_text, "kid@");
        assertShowsText(screen, setting.getString(R.string.sign_up_invalid_email_error));
        Host.tap(screen, R.id.back_button);
        // The account keeps its creation values: the nickname equal to the id, the pass1 password
        // and no email.
        assertEquals("refused", account.nickname);
        assertEquals("pass1", account.password);
        assertNull(account.email);

        screen = edit(setting, R.id.nickname_edit_button, EditNicknameActivity.class, R.id.nickname_text, "takenname");
        // Unlike the local checks, the in-use nickname is refused by the server and shown in a
        // CloudDialog carrying the server's message; the screen stays open and the User singleton
        // keeps the old nickname.
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof CloudDialog);
        assertDialog("이미 사용 중인 닉네임이에요.");
        assertFalse(screen.isFinishing());
        assertEquals("refused", User.getInstance().nickname);
    }

    @Test
    public void termsButtonOpensTheTermsPage() {
        Host.tap(startToSetting("terms"), R.id.copyright_terms_button);
        Activity page = host.runUntil(WebViewActivity.class, 10_000);
        assertEquals("https://service.example/api/copyright?app=YFACE",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void volumeBarsApplyAtOnceAndAreKeptAndVibrationTurnsOnAndOff() {
        // Set before the app starts so every media player it creates is recorded and can prepare.
        List<ShadowMediaPlayer> players = playMusic();
        Activity setting = startToSetting("volume");
        ((SeekBar) setting.findViewById(R.id.bgm_bar)).setProgress(350);
        ((SeekBar) setting.findViewById(R.id.sound_effects_bar)).setProgress(600);
        // The newest player must be the one for the dinosaur theme's music, the theme picked at
        // sign-in.
        ShadowMediaPlayer music = players.get(players.size() - 1);
        assertEquals(R.raw.bgm_dino, music.getSourceResId());
        assertEquals(0.35f, music.getLeftVolume(), 0.0001f);
        assertEquals(0.6f, SoundEffects.getInstance().getVolume(), 0.0001f);

        Host.tap(setting, R.id.vibrate_off_button);
        assertFalse(VibratorUtil.getInstance().isUsingVibrate());
        Host.tap(setting, R.id.vibrate_on_button);
        assertTrue(VibratorUtil.getInstance().isUsingVibrate());
        // Turning vibration back on makes the device vibrate for 200 ms.
        assertEquals(200, shadowOf((Vibrator) setting.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // Leaving and reopening settings shows the values were stored, not just kept in the old
        // screen's views.
        Host.tap(setting, R.id.back_button);
        Host.tap(home, R.id.setting_button);
        // The check below makes sure the activity that comes up is a new settings screen and not
        // the one just left.
        Activity again = host.runUntil(null, 10_000);
        assertTrue(again instanceof SettingActivity && again != setting);
        assertEquals(350, ((SeekBar) again.findViewById(R.id.bgm_bar)).getProgress());
        assertEquals(600, ((SeekBar) again.findViewById(R.id.sound_effects_bar)).getProgress());
        assertEquals(R.id.vibrate_on_button, ((RadioGroup) again.findViewById(R.id.vibrate_radio_group)).getCheckedRadioButtonId());
        // The values are stored as floats and a boolean in default shared preferences; the
        // fallbacks of 1 and false would fail these asserts if nothing had been written.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(again);
        assertEquals(0.35f, preferences.getFloat("bgm_volume", 1f), 0.0001f);
        assertEquals(0.6f, preferences.getFloat("sound_effects_volume", 1f), 0.0001f);
        assertTrue(preferences.getBoolean("vibrate", false));
    }

    @Test
    public void logoutClearsTheSavedPasswordAndTutorialsAndGoesToSignInWithItsMusic() {
        List<ShadowMediaPlayer> players = playMusic();
        server.accounts.surveyTargetOnSignUp = false;
        server.accounts.create("leaver", "pass1", "leaver");
        // Goes through the full sign-in path from the logo screen instead of startToSetting,
        // because the auto sign-in box must be checked so that logout has a saved password to
        // clear.
        host.launch(LogoActivity.class);
        // Up to 60 seconds are allowed for the logo screen to move on to the rule reminder.
        Host.tap(host.runUntil(RuleRemindActivity.class, 60_000), R.id.ok_button);
        Activity signIn = host.runUntil(SignInActivity.class, 10_000);
        ((EditText) signIn.findViewById(R.id.id_text)).setText("leaver");
        ((EditText) signIn.findViewById(R.id.password_text)).setText("pass1");
        ((CheckBox) signIn.findViewById(R.id.auto_sign_in_check_box)).setChecked(true);
        Host.tap(signIn, R.id.sign_in_button);
        Host.tap(host.runUntil(SelectThemeActivity.class, 10_000), R.id.dinosaur_button);
        Host.tap(host.runUntil(MainActivity.class, 10_000), R.id.setting_button);
        Activity setting = host.runUntil(SettingActivity.class, 10_000);
        // Marks a game tutorial as seen so the test can show that logout resets it.
        GameInstructionPreferences.setDidShowGameTutorial(Game.FACE, true);
        assertTrue(User.isUsingAutoSignIn());

        Host.tap(setting, R.id.logout_button);
        // Logout asks for confirmation; the yes button is clicked directly on the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_button).performClick();
        Activity back = host.runUntil(SignInActivity.class, 10_000);
        assertTrue(back instanceof SignInActivity);
        assertTrue(setting.isFinishing());
        assertFalse(User.isUsingAutoSignIn());
        // After logout the User's password is empty rather than null, and the saved password is
        // gone from preferences.
        assertEquals("", User.getInstance().password);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(back).contains("user_saved_password"));
        assertFalse(GameInstructionPreferences.didShowGameTutorial(Game.FACE));
        // The last created player must be the music for the screens before the main one, and it
        // must be playing.
        ShadowMediaPlayer music = players.get(players.size() - 1);
        assertEquals(R.raw.bgm_before_main, music.getSourceResId());
        assertTrue(music.isReallyPlaying());
    }

    /**
     * Signs up a fresh account with id and nickname both set to id and the password pass1,
     * skipping the sign-up survey. It then goes through sign-in to home with the dinosaur theme
     * and opens settings from there.
     */
    private Activity startToSetting(String id) {
        server.accounts.surveyTargetOnSignUp = false;
        server.accounts.create(id, "pass1", id);
        home = host.startToHome(id, "pass1", R.id.dinosaur_button);
        Host.tap(home, R.id.setting_button);
        return host.runUntil(SettingActivity.class, 10_000);
    }

    /** From the settings' button to the edit screen, the value typed and the complete button tapped. */
    private Activity edit(Activity setting, int button, Class<? extends Activity> screenClass, int field, String value) {
        // The screen is returned so callers can wait for it to finish or check its error text;
        // nothing here waits for the save.
        Host.tap(setting, button);
        Activity screen = host.runUntil(screenClass, 10_000);
        ((EditText) screen.findViewById(field)).setText(value);
        Host.tap(screen, R.id.complete_button);
        return screen;
    }

    /** Every piece of music plays; the players are listed as the app makes them. */
    private static List<ShadowMediaPlayer> playMusic() {
        // Filled as the app creates players, so callers take the last entry as the music now
        // playing.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every source reports a 60-second length, so any music can prepare and really play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }

    /** The picked image as the gallery's content provider serves it. */
    private static Uri gallery(byte[] bytes) {
        // A fixed media content URI registered on the app's global content resolver, so any screen
        // that resolves it gets these bytes, in a new stream for each open.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(YFaceApp.getGlobalContext().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        return uri;
    }

    private static byte[] png(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank RGB image of the given size encoded by ImageIO; only its dimensions matter to
        // the tests.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private static void tapOk(Activity crop) {
        // No button id is used here: every Button directly under the crop screen's root layout is
        // clicked, and that root is the content view's first child.
        ViewGroup layout = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof Button) {
                layout.getChildAt(i).performClick();
            }
        }
    }

    private static void runUntil(BooleanSupplier condition) {
        // A 10-second wall-clock deadline; each pass moves the main looper's clock on by 100 ms so
        // posted and delayed work can run.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Also reached on timeout, so a condition that never holds fails here.
        assertTrue(condition.getAsBoolean());
    }

    private static void assertDialog(String message) {
        // Only the latest dialog is checked, so an earlier one left showing is ignored.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(R.id.message_text)).getText().toString());
    }

    private static void assertShowsText(Activity screen, String text) {
        // The expected text doubles as the failure message, so a missing error names itself.
        assertTrue(text, containsText(screen.getWindow().getDecorView(), text));
    }

    /**
     * Searches the whole tree depth-first, hidden views included, and matches only the whole text,
     * not a substring.
     */
    private static boolean containsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (containsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
