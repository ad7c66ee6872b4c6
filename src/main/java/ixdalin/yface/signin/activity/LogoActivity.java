/*
 * Splash screen that starts background music and then asks the server whether this app version
 * must or may be updated. After the version step, on Android 6.0 and later it requests the runtime
 * permissions the build flavor needs. It asks again, or sends the user to the app's system
 * settings, until all are granted. Only when every needed permission is held does postProcess open
 * the next screen, chosen by flavor. The requiredPermissions field links checkPermissionsIfNeeded,
 * which fills it, to onRequestPermissionsResult, which compares the grants against it.
 */
package ixdalin.yface.signin.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashSet;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;
import ixdalin.yface.api.ApiManager;
import ixdalin.yface.api.dto.AppVersionDto;
import ixdalin.yface.api.response.AppVersionResponse;
import ixdalin.yface.api.response.ErrorResponse;
import ixdalin.yface.main.activity.BaseActivity;
import ixdalin.yface.main.view.CloudDialog;
import ixdalin.yface.util.BGMUtil;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.YFaceLog;

public class LogoActivity extends BaseActivity {
    /**
     * These request codes let the result callbacks tell the permission prompt apart from the
     * return from the settings screen.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final int PERMISSION_SETTING_REQUEST_CODE = 2;

    /**
     * Permissions asked for in the latest request. It is rebuilt on every check and compared with
     * the grants when results arrive.
     */
    private Set<String> requiredPermissions = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);

        BGMUtil.getInstance().play(BGMUtil.Type.BEFORE_MAIN);

        // Starts the version check 500 ms after the logo appears. SoundEffects.getInstance() is
        // called with its result unused, before any sound is played.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SoundEffects.getInstance();
                tryCheckAppVersion();
            }
        }, 500);
    }

    /**
     * Asynchronous version check. Every path ends in opening the store and finishing, going on to
     * the permission check, or an error dialog.
     */
    private void tryCheckAppVersion() {
        AppVersionDto dto = new AppVersionDto();
        ApiManager.getAppService().checkAppVersion(dto).enqueue(new Callback<AppVersionResponse>() {
            @Override
            public void onResponse(Call<AppVersionResponse> call, Response<AppVersionResponse> response) {
                if (response.isSuccessful()) {
                    AppVersionResponse appVersion = response.body();
                    if (appVersion.isUpdateNeeded) {
                        // A forced update offers one button, so the user cannot continue with this
                        // version. An optional update lets "no" go on to the permission check.
                        if (appVersion.isForceUpdate) {
                            new CloudDialog(
                                LogoActivity.this,
                                null,
                                getString(R.string.logo_force_update),
                                new CloudDialog.SingleButtonClickListener() {
                                    @Override
                                    public void onClick(CloudDialog dialog) {
                                        dialog.dismiss();
                                        openGooglePlayStore();
                                        finish();
                                    }
                                }
                            ).show();
                        } else {
                            new CloudDialog(
                                LogoActivity.this,
                                null,
                                getString(R.string.logo_update),
                                new CloudDialog.DoubleButtonClickListener() {
                                    @Override
                                    public void onYesClick(CloudDialog dialog) {
                                        dialog.dismiss();
                                        openGooglePlayStore();
                                        finish();
                                    }

                                    @Override
                                    public void onNoClick(CloudDialog dialog) {
                                        dialog.dismiss();
                                        checkPermissionsIfNeeded();
                                    }
                                }
                            ).show();
                        }
                    } else {
                        checkPermissionsIfNeeded();
                    }
                } else {
                    try {
                        // Error bodies are converted to ErrorResponse to show the server's
                        // message. If conversion throws IOException, a generic network error is
                        // shown instead.
                        ErrorResponse errorResponse = (ErrorResponse) ApiManager.RETROFIT
                                .responseBodyConverter(ErrorResponse.class, new Annotation[0])
                                .convert(response.errorBody());
                        showErrorDialog(errorResponse.message, true);
                    } catch (IOException e) {
                        YFaceLog.e(LogoActivity.class, e);
                        showNetworkErrorDialog(true);
                    }
                }
            }

            @Override
            public void onFailure(Call<AppVersionResponse> call, Throwable t) {
                YFaceLog.e(LogoActivity.class, t);
                showNetworkErrorDialog(true);
            }
        });
    }

    private void openGooglePlayStore() {
        String packageName = getPackageName();

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            YFaceLog.e(LogoActivity.class, e);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            startActivity(intent);
        }
    }

    private void checkPermissionsIfNeeded() {
        // Runtime permissions exist only from API 23 (M). On older versions they are granted at
        // install, so the flow goes straight to postProcess.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Set<String> neededPermissions = new HashSet<>();
            neededPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            neededPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            // The YFACE flavor also needs camera and microphone access; other flavors ask only for
            // storage.
            if (YFaceApp.FLAVOR == YFaceApp.Flavor.YFACE) {
                neededPermissions.add(Manifest.permission.CAMERA);
                neededPermissions.add(Manifest.permission.RECORD_AUDIO);
            }

            // Cleared first so permissions granted since the last check are not requested again.
            requiredPermissions.clear();

            for (String permission : neededPermissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    requiredPermissions.add(permission);
                }
            }

            // If nothing is missing, no prompt is shown and the flow continues at once.
            if (requiredPermissions.isEmpty()) {
                postProcess();
            } else {
                requestPermissions(requiredPermissions.toArray(new String[requiredPermissions.size()]), PERMISSION_REQUEST_CODE);
            }
        } else {
            postProcess();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each result is sorted as granted, denied but still askable (a rationale would be shown),
        // or denied with no further prompt allowed. The last case is how Android reports "don't
        // ask again".
        if (requestCode == PERMISSION_REQUEST_CODE) {
            Set<String> permittedSet = new HashSet<>();
            Set<String> shouldNotRequestAgainSet = new HashSet<>();
            Set<String> requestAgainSet = new HashSet<>();

            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    permittedSet.add(permissions[i]);
                } else {
                    if (shouldShowRequestPermissionRationale(permissions[i])) {
                        requestAgainSet.add(permissions[i]);
                    } else {
                        shouldNotRequestAgainSet.add(permissions[i]);
                    }
                }
            }

            // Checking containsAll both ways makes this a set equality test: every requested
            // permission was granted. Requesting CAMERA and RECORD_AUDIO but getting only CAMERA
            // fails it.
            if (permittedSet.containsAll(requiredPermissions) && requiredPermissions.containsAll(permittedSet)) {
                postProcess();
            } else {
                // Askable denials take priority. A notice is shown and checkPermissionsIfNeeded
                // runs again after 2 seconds, recomputing what is still missing. The settings
                // dialog appears only when every denial is final.
                if (!requestAgainSet.isEmpty()) {
                    // ask for the permissions again after 2 seconds
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkPermissionsIfNeeded();
                        }
                    }, 2000);
                    new CloudDialog(
                        this,
                        getString(R.string.dialog_notice_title),
                        getString(R.string.logo_permission_required)
                    ).show();
                } else if (!shouldNotRequestAgainSet.isEmpty()) {
                    new CloudDialog(
                        this,
                        getString(R.string.dialog_notice_title),
                        getString(R.string.logo_permission_setting_required),
                        new CloudDialog.SingleButtonClickListener() {
                            @Override
                            public void onClick(CloudDialog dialog) {
                                // Opens this app's system details page; the return arrives in
                                // onActivityResult with PERMISSION_SETTING_REQUEST_CODE.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                                startActivityForResult(intent, PERMISSION_SETTING_REQUEST_CODE);
                                dialog.dismiss();
                            }
                        }
                    ).show();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Permissions may have been changed in settings, so the full check runs again. Other
        // request codes go to the base class.
        if (requestCode == PERMISSION_SETTING_REQUEST_CODE) {
            checkPermissionsIfNeeded();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * YFACE goes to FileSyncActivity, other flavors to RuleRemindActivity.
     */
    private void postProcess() {
        if (YFaceApp.FLAVOR == YFaceApp.Flavor.YFACE) {
            moveTo(FileSyncActivity.class);
        } else {
            moveTo(RuleRemindActivity.class);
        }
    }
}
