/*
 * Covers the sign-up form against the stub server: a full valid form, the order in which fields
 * are refused, ids and nicknames the server reports as taken, and a sign-up that needs no survey.
 * Local checks answer with a popup that has to be closed. Server answers, the duplicate checks
 * included, come as cloud dialogs, and refused and check wrap these two cases. fillForm brings a
 * form to the point where only the final submit is left, and tests then read the stored account
 * back from Accounts.
 */
package ixdalin.yface.signin.activity;

import static ixdalin.yface.signin.activity.Onboarding.await;
import static ixdalin.yface.signin.activity.Onboarding.awaitDialog;
import static ixdalin.yface.signin.activity.Onboarding.closePopup;
import static ixdalin.yface.signin.activity.Onboarding.pickDate;
import static ixdalin.yface.signin.activity.Onboarding.popup;
import static ixdalin.yface.signin.activity.Onboarding.tapDialog;
import static ixdalin.yface.signin.activity.Onboarding.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.main.activity.WebViewActivity;
import ixdalin.yface.server.Account;
import ixdalin.yface.server.Accounts;
import ixdalin.yface.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    private final Host host = new Host(System.out);
    private final Accounts accounts = StubServer.start().accounts;

    @Test
    public void aCheckedFormSignsUpAndGoesOnToTheSurvey() {
        Activity signIn = Onboarding.signInScreen(host);
        Host.tap(signIn, R.id.sign_up_button);
        await(() -> popup(signIn) != null);
        // Agreeing in the sign-in screen's popup is what opens SignUpActivity.
        popup(signIn).findViewById(R.id.sign_up_agree_button).performClick();
        Activity signUp = host.runUntil(SignUpActivity.class, 10_000);

        // fillForm sets no gender, so this test taps it to get "F".
        Host.tap(signUp, R.id.gender_female_button);
        fillForm(signUp, "Obhansol13", "한솔이");
        Host.tap(signUp, R.id.privacy_policy_and_terms_of_use_text);
        Activity privacy = host.runUntil(WebViewActivity.class, 10_000);
        // The privacy text opens a web view, and only the address it was given is checked.
        assertEquals("https://app.example/api/privacy?app=YFACE", privacy.getIntent().getStringExtra("url"));

        Host.tap(signUp, R.id.complete_button);
        closePopup(signUp, signUp.getString(R.string.sign_up_completed));
        assertEquals(SurveyActivity.class, host.runUntil(SurveyActivity.class, 10_000).getClass());
        // Looked up in lower case though typed as "Obhansol13", so the id is lower-cased before it
        // is sent.
        Account account = accounts.find("obhansol13");
        assertEquals("한솔", account.name);
        assertEquals("20170520", account.birthDate);
        assertEquals("F", account.gender);
        assertEquals("자폐 스펙트럼", account.diagnosis);
        assertEquals("한솔이", account.nickname);
        // The three phone parts are stored joined, with no separators.
        assertEquals("01012345678", account.phone);
        assertEquals("obhansol@mail.com", account.email);
        assertEquals("1234", account.guardianPassword);
    }

    @Test
    public void everyFieldIsCheckedInTheFormsOrder() {
        // Each tap on complete reports only the first failing field. So one field is fixed after
        // each refusal, walking the form from the name to the terms checkbox.
        Activity signUp = host.launch(SignUpActivity.class);
        refused(signUp, R.string.sign_up_invalid_name_error);
        type(signUp, R.id.name_text, "다온");
        refused(signUp, R.string.sign_up_birthday_empty_error);
        pickDate(signUp, 2016, 1, 2);
        refused(signUp, R.string.sign_up_invalid_diagnosis_error);
        type(signUp, R.id.diagnosis_text, "ADHD");
        refused(signUp, R.string.sign_up_invalid_id_error);
        type(signUp, R.id.id_text, "obdaon15");
        refused(signUp, R.string.sign_up_id_duplication_check_error);
        // The id has to pass the server check before the password is looked at.
        check(signUp, R.id.id_duplication_check_button, R.string.sign_up_valid_id);
        // "abc" with 3 characters is refused, and "abcd" with 4 passes.
        type(signUp, R.id.password_text, "abc");
        refused(signUp, R.string.sign_up_invalid_password_error);
        type(signUp, R.id.password_text, "abcd");
        refused(signUp, R.string.sign_up_re_password_empty_error);
        type(signUp, R.id.re_password_text, "abce");
        refused(signUp, R.string.sign_up_password_not_match_error);
        type(signUp, R.id.re_password_text, "abcd");
        refused(signUp, R.string.sign_up_invalid_nickname_error);
        type(signUp, R.id.nickname_text, "다온이");
        refused(signUp, R.string.sign_up_nickname_duplication_check_error);
        check(signUp, R.id.nickname_duplication_check_button, R.string.sign_up_valid_nickname);
        // Only the first part is wrong: "110" is refused and "010" passes.
        type(signUp, R.id.phone_1_text, "110");
        type(signUp, R.id.phone_2_text, "1234");
        type(signUp, R.id.phone_3_text, "5678");
        refused(signUp, R.string.sign_up_invalid_phone_error);
        type(signUp, R.id.phone_1_text, "010");
        type(signUp, R.id.email_1_text, "daon");
        refused(signUp, R.string.sign_up_invalid_email_error);
        type(signUp, R.id.email_2_text, "mail.com");
        refused(signUp, R.string.sign_up_invalid_parent_password_error);
        // "12a4" is refused for its letter, and "1234" passes.
        type(signUp, R.id.parent_password_text, "12a4");
        refused(signUp, R.string.sign_up_invalid_parent_password_error);
        type(signUp, R.id.parent_password_text, "1234");
        refused(signUp, R.string.sign_up_privacy_policy_and_terms_of_use_agree_error);
        // The last refusal is the unticked terms box, and no account reaches the server.
        assertNull(accounts.find("obdaon15"));
    }

    @Test
    public void takenIdsAndNicknamesAreRefusedByTheServer() {
        accounts.create("obtaken16", "pass16", "뺏긴닉");
        Activity signUp = host.launch(SignUpActivity.class);
        fillForm(signUp, "obseol16", "설이");

        type(signUp, R.id.id_text, "obtaken16");
        Host.tap(signUp, R.id.id_duplication_check_button);
        awaitDialog("이미 사용 중인 아이디예요.");
        tapDialog(R.id.single_button);
        // A refused duplicate check does not count as checked, so submitting still stops at the id
        // check.
        refused(signUp, R.string.sign_up_id_duplication_check_error);
        type(signUp, R.id.id_text, "obseol16");

        type(signUp, R.id.nickname_text, "뺏긴닉");
        Host.tap(signUp, R.id.nickname_duplication_check_button);
        awaitDialog("이미 사용 중인 닉네임이에요.");
        tapDialog(R.id.single_button);
        refused(signUp, R.string.sign_up_nickname_duplication_check_error);
        type(signUp, R.id.nickname_text, "설이");

        // Someone else takes the checked id before the form is sent.
        accounts.create("obseol16", "pass16b", "다른설이");
        Host.tap(signUp, R.id.complete_button);
        awaitDialog("이미 사용 중인 아이디예요.");
        assertTrue(!signUp.isFinishing());
    }

    @Test
    public void aSignUpThatTakesNoSurveyGoesBackSignedOut() {
        // Someone signed in on this device before, with auto sign-in.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit writes at once, so the values are in place before the activity reads them.
        preferences.edit().putString("user_saved_id", "before").putString("user_saved_password", "pass").putBoolean("user_use_auto_sign_in", true).commit();
        Activity signUp = host.launch(SignUpActivity.class);
        fillForm(signUp, "obara17", "아라");
        accounts.surveyTargetOnSignUp = false;
        try {
            Host.tap(signUp, R.id.complete_button);
            closePopup(signUp, signUp.getString(R.string.sign_up_completed));
        } finally {
            accounts.surveyTargetOnSignUp = true;
        }
        // Without a survey, sign-up finishes the screen and clears the saved id, password and auto
        // sign-in, so no one is signed in by itself on the next start.
        assertTrue(signUp.isFinishing());
        assertNull(preferences.getString("user_saved_id", null));
        assertNull(preferences.getString("user_saved_password", null));
        assertFalse(preferences.getBoolean("user_use_auto_sign_in", true));
    }

    /** Fills every field with valid values, the id and nickname checked with the server. */
    private static void fillForm(Activity signUp, String id, String nickname) {
        type(signUp, R.id.name_text, "한솔");
        pickDate(signUp, 2017, 5, 20);
        type(signUp, R.id.diagnosis_text, "자폐 스펙트럼");
        type(signUp, R.id.id_text, id);
        check(signUp, R.id.id_duplication_check_button, R.string.sign_up_valid_id);
        type(signUp, R.id.password_text, "pass13");
        type(signUp, R.id.re_password_text, "pass13");
        type(signUp, R.id.nickname_text, nickname);
        check(signUp, R.id.nickname_duplication_check_button, R.string.sign_up_valid_nickname);
        type(signUp, R.id.phone_1_text, "010");
        type(signUp, R.id.phone_2_text, "1234");
        type(signUp, R.id.phone_3_text, "5678");
        // The email's user part is the id in lower case without digits; "Obhansol13" gives
        // "obhansol".
        type(signUp, R.id.email_1_text, id.toLowerCase().replaceAll("\\d", ""));
        type(signUp, R.id.email_2_text, "mail.com");
        type(signUp, R.id.parent_password_text, "1234");
        // The terms box is ticked last, so the form passes every local check.
        Host.tap(signUp, R.id.privacy_policy_and_terms_of_use_check_box);
    }

    private static void check(Activity signUp, int button, int validMessage) {
        Host.tap(signUp, button);
        // Waits for the server's valid message and dismisses it, so the next dialog awaited is a
        // new one.
        awaitDialog(signUp.getString(validMessage));
        tapDialog(R.id.single_button);
    }

    private static void refused(Activity signUp, int message) {
        Host.tap(signUp, R.id.complete_button);
        // Closing the popup keeps the next refusal from matching this one.
        closePopup(signUp, signUp.getString(message));
    }
}
