/*
 * Checks that the app goes from the logo through the rules screen to sign-in, and that game
 * resource files were stored on the way.
 */
package ixdalin.yface;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ixdalin.yface.signin.activity.LogoActivity;
import ixdalin.yface.signin.activity.RuleRemindActivity;
import ixdalin.yface.signin.activity.SignInActivity;
import ixdalin.yface.util.Game;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startsThroughVersionCheckAndFileSyncToSignIn() {
        Host host = new Host(System.out);
        host.launch(LogoActivity.class);
        // Allows 60 seconds for the start-up network and file work before the rules screen, then
        // taps its OK button.
        host.runUntil(RuleRemindActivity.class, 60_000).findViewById(R.id.ok_button).performClick();
        // runUntil returns whatever screen is in front at timeout, so the instanceof check is what
        // fails when sign-in is not reached.
        assertTrue(host.runUntil(SignInActivity.class, 10_000) instanceof SignInActivity);
        // One file from the FRIEND storage and one from the TALK storage show that the file sync
        // wrote to both.
        assertTrue(new File(YFaceApp.getGameResourceStorage(Game.FRIEND), "a04_fm01.png").isFile());
        assertTrue(new File(YFaceApp.getGameResourceStorage(Game.TALK), "talk10_1_a_1.mp3").isFile());
    }
}
