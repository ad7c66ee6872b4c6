/*
 * Covers the sign-in form against the stub server's accounts. It checks what is saved for auto
 * sign-in, how empty fields and a wrong password are reported, when a survey comes before the
 * theme choice, and where the find-account and sign-up links lead. Accounts are created on the
 * server first; createWithoutSurveys turns survey targeting off for one create, so that account
 * lands on the theme choice. Each flow starts either from LogoActivity through
 * Onboarding.signInScreen or from SignInActivity directly.
 */
package ixdalin.yface.signin.activity;

import static ixdalin.yface.signin.activity.Onboarding.await;
import static ixdalin.yface.signin.activity.Onboarding.awaitDialog;
import static ixdalin.yface.signin.activity.Onboarding.closePopup;
import static ixdalin.yface.signin.activity.Onboarding.popup;
import static ixdalin.yface.signin.activity.Onboarding.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageView;


import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.database.model.User;
import ixdalin.yface.server.Account;
import ixdalin.yface.server.Accounts;
import ixdalin.yface.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    /**
     * One day in milliseconds, used to date survey completions in the past.
     */
    private static final long DAY = 86_400_000L;

    private final Host host = new Host(System.out);
    private final Accounts accounts = StubServer.start().accounts;

    @Test
    public void signInKeepsTheChoicesRegistersTheDeviceAndSignsInByItselfOnTheNextStart() {
        Account account = createWithoutSurveys("obkim7", "pass77", "김칠");
        Activity signIn = Onboarding.signInScreen(host);
        // The id is typed with a capital letter but saved in lower case, so the form lower-cases
        // it before saving.
        type(signIn, R.id.id_text, "Obkim7");
        type(signIn, R.id.password_text, "pass77");
        Host.tap(signIn, R.id.auto_sign_in_check_box);
        Host.tap(signIn, R.id.sign_in_button);
        assertEquals(SelectThemeActivity.class, host.runUntil(SelectThemeActivity.class, 10_000).getClass());
        assertEquals(account.idx, User.getInstance().idx);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertEquals("obkim7", preferences.getString("user_saved_id", null));
        assertEquals("pass77", preferences.getString("user_saved_password", null));
        assertTrue(preferences.getBoolean("user_use_auto_sign_in", false));
        // Registration may end after the theme screen opens, so the flag is awaited rather than
        // read once.
        await(() -> preferences.getBoolean("is_device_registered", false));

        // With the id, password and auto sign-in saved, the second start skips the form: after the
        // rules' OK it goes straight to the theme choice.
        host.launch(LogoActivity.class);
        Host.tap(host.runUntil(RuleRemindActivity.class, 60_000), R.id.ok_button);
        assertEquals(SelectThemeActivity.class, host.runUntil(SelectThemeActivity.class, 10_000).getClass());
    }

    @Test
    public void emptyFieldsAreRefusedAndAWrongPasswordShowsTheServersMessage() {
        createWithoutSurveys("oblee8", "pass88", "이팔");
        Activity signIn = host.launch(SignInActivity.class);
        // The id is checked before the password, and each refusal is a popup that has to be closed
        // before the next tap.
        type(signIn, R.id.id_text, "");
        Host.tap(signIn, R.id.sign_in_button);
        closePopup(signIn, signIn.getString(R.string.sign_in_empty_id_error));
        type(signIn, R.id.id_text, "oblee8");
        Host.tap(signIn, R.id.sign_in_button);
        closePopup(signIn, signIn.getString(R.string.sign_in_empty_password_error));
        assertNull(popup(signIn));

        type(signIn, R.id.password_text, "pass99");
        Host.tap(signIn, R.id.sign_in_button);
        // On a wrong password the server's own message comes in a cloud dialog, and no activity is
        // started.
        awaitDialog("아이디 또는 비밀번호가 맞지 않아요.");
        assertTrue(!signIn.isFinishing() && shadowOf(signIn).getNextStartedActivity() == null);
    }

    @Test
    public void aDueSurveyComesBeforeTheThemeChoice() {
        // A new survey target that has not done the pre-survey goes to the survey first.
        accounts.create("obpark9", "pass99", "박구");
        signIn("obpark9", "pass99", SurveyActivity.class);

        Account postDue = accounts.create("obchoi10", "pass10", "최십");
        postDue.isPreSurveyCompleted = true;
        // With the pre-survey done, a completion 70 days ago is due again and one 10 days ago is
        // not, so the cut-off lies between those two.
        postDue.surveyCompletedDate = new Date(System.currentTimeMillis() - 70 * DAY);
        signIn("obchoi10", "pass10", SurveyActivity.class);

        Account postNotDue = accounts.create("objung11", "pass11", "정십일");
        postNotDue.isPreSurveyCompleted = true;
        postNotDue.surveyCompletedDate = new Date(System.currentTimeMillis() - 10 * DAY);
        signIn("objung11", "pass11", SelectThemeActivity.class);
    }

    @Test
    public void theLinksOpenSignUpAfterTheAgreementAndFindAccount() {
        Activity signIn = host.launch(SignInActivity.class);
        Host.tap(signIn, R.id.find_account_button);
        assertEquals(FindAccountActivity.class, host.runUntil(FindAccountActivity.class, 10_000).getClass());

        Host.tap(signIn, R.id.sign_up_button);
        await(() -> popup(signIn) != null);
        // Disagreeing closes the popup without starting any activity.
        popup(signIn).findViewById(R.id.sign_up_disagree_button).performClick();
        assertNull(popup(signIn));
        assertNull(shadowOf(signIn).getNextStartedActivity());

        Host.tap(signIn, R.id.sign_up_button);
        await(() -> popup(signIn) != null);
        ImageView agreement = popup(signIn).findViewById(R.id.sign_up_agree_image);
        // The agreement is tapped only once its image has loaded.
        await(() -> agreement.getDrawable() != null);
        popup(signIn).findViewById(R.id.sign_up_agree_button).performClick();
        assertEquals(SignUpActivity.class, host.runUntil(SignUpActivity.class, 10_000).getClass());
    }

    private void signIn(String id, String password, Class<? extends Activity> next) {
        Activity signIn = host.launch(SignInActivity.class);
        type(signIn, R.id.id_text, id);
        type(signIn, R.id.password_text, password);
        Host.tap(signIn, R.id.sign_in_button);
        assertEquals(next, host.runUntil(next, 10_000).getClass());
    }

    private Account createWithoutSurveys(String id, String password, String nickname) {
        // Targeting is off for this one create only. finally turns it back on, so accounts made
        // directly with create stay survey targets.
        accounts.surveyTargetOnSignUp = false;
        try {
            return accounts.create(id, password, nickname);
        } finally {
            accounts.surveyTargetOnSignUp = true;
        }
    }
}
