/*
 * Launches LogoActivity through Host and lets the app run until it waits for the user, printing
 * each screen and its texts; it asserts nothing.
 */
package ixdalin.yface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ixdalin.yface.signin.activity.LogoActivity;

/**
 * The app's start under Robolectric, with the server stand-in: `mvn -B -q test -Dtest=AppStart`.
 * It prints each screen reached and its texts and stops at the first that waits for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void run() {
        Host host = new Host(System.out);
        host.launch(LogoActivity.class);
        // Runs for at most 120 seconds, stopping once nothing has happened for Host's quiet
        // period.
        host.settle();
    }
}
