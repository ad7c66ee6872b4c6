/*
 * Account recovery tests. The find screen opens in id mode with the id field hidden and switches
 * to password mode, which shows it. Both modes check the owner's name, a birth date picked from a
 * date dialog and the two email parts, and the result popup closes the screen. The second test
 * submits with each field still empty in turn to see each check's message in order, then submits
 * details that match no account, which keeps the screen open and shows the server's message.
 */
package ixdalin.yface.signin.activity;

import static ixdalin.yface.signin.activity.Onboarding.awaitDialog;
import static ixdalin.yface.signin.activity.Onboarding.closePopup;
import static ixdalin.yface.signin.activity.Onboarding.pickDate;
import static ixdalin.yface.signin.activity.Onboarding.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.server.Account;
import ixdalin.yface.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FindAccountActivityTest {

    private final Host host = new Host(System.out);

    @Test
    public void theIdAndThenThePasswordAreFoundFromTheOwnersDetails() {
        // The account's name, birth date and email are set on the server so the owner's details
        // can match them.
        Account account = StubServer.start().accounts.create("obyoon12", "pass12", "윤십이");
        account.name = "윤아";
        account.birthDate = "20150307";
        account.email = "yoon@mail.com";

        Activity signIn = Onboarding.signInScreen(host);
        Host.tap(signIn, R.id.find_account_button);
        Activity findId = host.runUntil(FindAccountActivity.class, 10_000);
        // Id mode hides the id field.
        assertEquals(View.GONE, findId.findViewById(R.id.id_container).getVisibility());
        fillOwner(findId, "윤아", 2015, 3, 7, "yoon", "mail.com");
        Host.tap(findId, R.id.complete_button);
        closePopup(findId, findId.getString(R.string.find_account_id_result_format, "obyoon12"));
        assertTrue(findId.isFinishing());

        // Back on the sign-in form, the user opens it again.
        Activity findPassword = host.launch(FindAccountActivity.class);
        Host.tap(findPassword, R.id.find_password_button);
        assertEquals(View.VISIBLE, findPassword.findViewById(R.id.id_container).getVisibility());
        fillOwner(findPassword, "윤아", 2015, 3, 7, "yoon", "mail.com");
        // The id is typed with an upper-case first letter against the stored lower-case id, and
        // the password is still found.
        type(findPassword, R.id.id_text, "Obyoon12");
        Host.tap(findPassword, R.id.complete_button);
        // The popup shows the stored password itself.
        closePopup(findPassword, findPassword.getString(R.string.find_account_password_result_format, "pass12"));
        assertTrue(findPassword.isFinishing());
    }

    @Test
    public void eachFieldIsCheckedAndDetailsOfNoAccountGetTheServersMessage() {
        Activity find = host.launch(FindAccountActivity.class);
        Host.tap(find, R.id.find_password_button);
        Host.tap(find, R.id.complete_button);
        // The checks run in the order name, birthday, email, id, and each one stops the submit
        // until its field is filled.
        closePopup(find, find.getString(R.string.find_account_invalid_name_error));
        type(find, R.id.name_text, "한별");
        Host.tap(find, R.id.complete_button);
        closePopup(find, find.getString(R.string.find_account_birthday_empty_error));
        pickDate(find, 2014, 12, 1);
        // The picked date shows as year, month and day, with month and day zero-padded.
        assertEquals("2014. 12. 01", Onboarding.text(find.findViewById(R.id.birthday_text)));
        type(find, R.id.email_1_text, "star");
        Host.tap(find, R.id.complete_button);
        // With only the mailbox part typed, the email is still refused.
        closePopup(find, find.getString(R.string.find_account_invalid_email_error));
        type(find, R.id.email_2_text, "mail.com");
        Host.tap(find, R.id.complete_button);
        closePopup(find, find.getString(R.string.find_account_invalid_id_error));
        type(find, R.id.id_text, "nobody");
        Host.tap(find, R.id.complete_button);
        // Every check passes, so this message comes only after the server answers, and the test
        // waits for its dialog.
        awaitDialog("입력하신 정보와 일치하는 회원이 없어요.");
        assertFalse(find.isFinishing());
    }

    /**
     * Fills the fields in the order the checks run, and the date goes through the date picker
     * rather than being typed.
     */
    private static void fillOwner(Activity find, String name, int year, int month, int day, String mailbox, String domain) {
        type(find, R.id.name_text, name);
        pickDate(find, year, month, day);
        type(find, R.id.email_1_text, mailbox);
        type(find, R.id.email_2_text, domain);
    }
}
