/*
 * Four buttons each send one Theme to the server; only after a successful reply is it stored as
 * the user's theme for today and the home opened, so MainActivity reads the new theme when it is
 * created.
 */
package ixdalin.yface.signin.activity;

import android.os.Bundle;
import android.view.View;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;
import ixdalin.yface.api.ApiManager;
import ixdalin.yface.api.dto.SelectThemeDto;
import ixdalin.yface.database.model.User;
import ixdalin.yface.main.activity.BaseActivity;
import ixdalin.yface.main.activity.MainActivity;
import ixdalin.yface.main.view.LoadingDialog;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.Theme;
import ixdalin.yface.util.YFaceLog;

/**
 * Lets the user pick the day's theme; the choice is sent to the server before the home opens.
 */
public class SelectThemeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_theme);

        setThemeButton(R.id.dinosaur_button, Theme.DINOSAUR);
        setThemeButton(R.id.princess_button, Theme.PRINCESS);
        setThemeButton(R.id.world_button, Theme.WORLD);
        setThemeButton(R.id.robot_button, Theme.ROBOT);
    }

    private void setThemeButton(int buttonResId, final Theme theme) {
        findViewById(buttonResId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                trySelectTheme(theme);
            }
        });
    }

    /**
     * Each tap starts its own request, with a loading dialog shown until either callback runs.
     */
    private void trySelectTheme(final Theme theme) {
        final LoadingDialog loadingDialog = LoadingDialog.show(this);

        ApiManager.getUserService().selectTheme(new SelectThemeDto(theme)).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);

                if (response.isSuccessful()) {
                    // Stored before moveTo, because MainActivity.onCreate reads getUserTodayTheme.
                    User.getInstance().setUserTodayTheme(theme);
                    moveTo(MainActivity.class);
                } else {
                    // On an error reply or a network failure the screen stays, so another theme
                    // can be tapped.
                    showErrorResponseDialog(response, false, SelectThemeActivity.class);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                YFaceLog.e(SelectThemeActivity.class, t);
                showNetworkErrorDialog(false);
            }
        });
    }
}
