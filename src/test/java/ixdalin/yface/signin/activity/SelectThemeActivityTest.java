/*
 * Checks the theme choice after sign-in. An account made without surveys signs in straight to
 * SelectThemeActivity. A tap made offline shows the network error and keeps the screen open. A tap
 * made online sends the theme to the server, stores it in the User singleton and opens
 * MainActivity.
 */
package ixdalin.yface.signin.activity;

import static ixdalin.yface.signin.activity.Onboarding.awaitDialog;
import static ixdalin.yface.signin.activity.Onboarding.tapDialog;
import static ixdalin.yface.signin.activity.Onboarding.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.database.model.User;
import ixdalin.yface.main.activity.MainActivity;
import ixdalin.yface.server.Account;
import ixdalin.yface.server.Accounts;
import ixdalin.yface.server.StubServer;
import ixdalin.yface.util.Theme;

@RunWith(RobolectricTestRunner.class)
public class SelectThemeActivityTest {

    private final Host host = new Host(System.out);

    @Test
    public void theChosenThemeIsSentAndTheHomeOpensInIt() throws Exception {
        Accounts accounts = StubServer.start().accounts;
        accounts.surveyTargetOnSignUp = false;
        Account account;
        // The flag goes back on in finally, so accounts created later on the same server are
        // survey targets again even if create throws.
        try {
            account = accounts.create("obseo20", "pass20", "서이십");
        } finally {
            accounts.surveyTargetOnSignUp = true;
        }
        Activity signIn = Onboarding.signInScreen(host);
        type(signIn, R.id.id_text, "obseo20");
        type(signIn, R.id.password_text, "pass20");
        Host.tap(signIn, R.id.sign_in_button);
        Activity themes = host.runUntil(SelectThemeActivity.class, 10_000);

        Onboarding.offline(() -> {
            Host.tap(themes, R.id.princess_button);
            awaitDialog(themes.getString(R.string.network_error_message));
            tapDialog(R.id.single_button);
        });
        // The failed send leaves the screen open, so the user can pick again once online.
        assertFalse(themes.isFinishing());

        Host.tap(themes, R.id.robot_button);
        assertEquals(MainActivity.class, host.runUntil(MainActivity.class, 10_000).getClass());
        // The server account holds the theme's raw value, while User holds the enum itself.
        assertEquals(Theme.ROBOT.getRawValue(), account.userTodayTheme);
        assertEquals(Theme.ROBOT, User.getInstance().getUserTodayTheme());
    }
}
