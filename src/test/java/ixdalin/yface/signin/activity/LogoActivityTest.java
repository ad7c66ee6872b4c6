/*
 * Drives the app's start screen end to end against the stub server. Each test sets the server's
 * latest or minimum version, launches LogoActivity through Host, and waits with Onboarding's
 * polling helpers for the dialogs and permission requests the screen raises. The version check
 * comes first, then the runtime permissions, and only after both does FileSyncActivity open.
 * Permission requests are read from Robolectric's activity shadow and answered by calling
 * onRequestPermissionsResult directly. After each test both versions are set back to this build's
 * so no update dialog carries over.
 */
package ixdalin.yface.signin.activity;

import static ixdalin.yface.signin.activity.Onboarding.await;
import static ixdalin.yface.signin.activity.Onboarding.awaitDialog;
import static ixdalin.yface.signin.activity.Onboarding.dialog;
import static ixdalin.yface.signin.activity.Onboarding.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import ixdalin.yface.BuildConfig;
import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

    private final Host host = new Host(System.out);
    private final StubServer server = StubServer.start();

    /**
     * Both versions equal to VERSION_NAME means neither the optional nor the forced update dialog
     * shows on the next launch.
     */
    @After
    public void serveThisVersionAgain() {
        server.latestVersion = BuildConfig.VERSION_NAME;
        server.minimumVersion = BuildConfig.VERSION_NAME;
        // A sync a test started finishes here, so its background work answers in this test.
        if (host.current() instanceof FileSyncActivity) {
            host.runUntil(RuleRemindActivity.class, 60_000);
        }
    }

    @Test
    public void optionalUpdateAsksAndNoGoesOnThroughThePermissionsToFileSync() {
        // The latest version is above this build but the minimum still equals it, so the update is
        // only offered and "no" carries on.
        server.latestVersion = "9.9";
        Activity logo = host.launch(LogoActivity.class);
        awaitDialog(logo.getString(R.string.logo_update));
        tapDialog(R.id.no_button);
        assertEquals(FileSyncActivity.class, host.runUntil(FileSyncActivity.class, 10_000).getClass());
    }

    @Test
    public void forcedUpdateOffersOnlyTheStore() {
        // A minimum above this build makes the update forced. The two-button row is hidden, and
        // the single button opens the store page for the app's package and finishes the screen.
        server.minimumVersion = "9.9";
        Activity logo = host.launch(LogoActivity.class);
        awaitDialog(logo.getString(R.string.logo_force_update));
        assertEquals(View.GONE, dialog().findViewById(R.id.double_button_container).getVisibility());
        tapDialog(R.id.single_button);
        assertEquals("market://details?id=ixdalin.yface", shadowOf(logo).getNextStartedActivity().getDataString());
        assertTrue(logo.isFinishing());
    }

    @Test
    public void anErrorBodyShowsItsMessageAndAFailedCallTheNetworkError() throws Exception {
        // A minimum of "x" is no version, so the reply is an error body whose message is shown as
        // it is. The second half resets the minimum and cuts the network to get the app's own
        // error text instead.
        server.minimumVersion = "x";
        Activity logo = host.launch(LogoActivity.class);
        awaitDialog("Not a version: x");
        tapDialog(R.id.single_button);
        assertTrue(logo.isFinishing());

        server.minimumVersion = BuildConfig.VERSION_NAME;
        Onboarding.offline(() -> {
            Activity offline = host.launch(LogoActivity.class);
            awaitDialog(offline.getString(R.string.network_error_message));
            tapDialog(R.id.single_button);
            assertTrue(offline.isFinishing());
        });
    }

    @Test
    public void permissionsRefusedWithARationaleAreAskedAgain() {
        Activity logo = host.launch(LogoActivity.class);
        ShadowActivity.PermissionsRequest request = awaitPermissionRequest(logo, null);
        for (String permission : request.requestedPermissions) {
            // Showing a rationale for every requested permission makes the refusal one the user
            // may reverse, so the app explains and asks again instead of pointing to the settings.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        refuse(logo, request);
        awaitDialog(logo.getString(R.string.logo_permission_required));
        awaitPermissionRequest(logo, request);
        assertEquals(FileSyncActivity.class, host.runUntil(FileSyncActivity.class, 10_000).getClass());
    }

    @Test
    public void permissionsRefusedForGoodSendTheUserToTheSettings() {
        Activity logo = host.launch(LogoActivity.class);
        ShadowActivity.PermissionsRequest request = awaitPermissionRequest(logo, null);
        // No rationale is set here, so the refusal counts as final and the app sends the user to
        // the settings.
        refuse(logo, request);
        awaitDialog(logo.getString(R.string.logo_permission_setting_required));
        tapDialog(R.id.single_button);

        Intent settings;
        // Intents started earlier stay queued in the shadow and are skipped until the settings
        // intent comes up.
        do {
            settings = shadowOf(logo).getNextStartedActivity();
        } while (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction()));
        assertEquals("package:ixdalin.yface", settings.getDataString());

        // The user allows them in the settings and comes back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // The result code is RESULT_CANCELED, yet FileSyncActivity must open, so the app is
        // expected to check the permissions again on return rather than trust the code.
        shadowOf(logo).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(FileSyncActivity.class, host.runUntil(FileSyncActivity.class, 10_000).getClass());
    }

    private static ShadowActivity.PermissionsRequest awaitPermissionRequest(Activity logo, ShadowActivity.PermissionsRequest previous) {
        // Requests are compared by identity, so a repeat asking for the same permissions still
        // counts as new; null as previous accepts the first one.
        await(() -> shadowOf(logo).getLastRequestedPermission() != null && shadowOf(logo).getLastRequestedPermission() != previous);
        return shadowOf(logo).getLastRequestedPermission();
    }

    private static void refuse(Activity logo, ShadowActivity.PermissionsRequest request) {
        // One PERMISSION_DENIED per requested permission, in the same order, as the system reports
        // a full refusal.
        int[] refused = new int[request.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        logo.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
    }
}
