/*
 * Lets the user set a new parent password. The complete button checks the typed text, and only a
 * valid value is sent to the user service as an edit request. A successful edit updates the shared
 * User and shows a popup that closes the screen when dismissed. A help button hides the keyboard
 * and, after a short delay, anchors a red tooltip above itself. The tooltip and the last popup are
 * kept in fields so onBackPressed can close the tooltip, or swallow the key while a popup is
 * showing.
 */
package ixdalin.yface.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import java.io.IOException;
import java.lang.annotation.Annotation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;
import ixdalin.yface.api.ApiManager;
import ixdalin.yface.api.dto.EditUserDto;
import ixdalin.yface.api.response.ErrorResponse;
import ixdalin.yface.database.model.User;
import ixdalin.yface.main.view.FullPopupView;
import ixdalin.yface.main.view.LoadingDialog;
import ixdalin.yface.main.view.tourguide.OverlayOption;
import ixdalin.yface.main.view.tourguide.ToolTipOption;
import ixdalin.yface.main.view.tourguide.TourGuide;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.Validator;
import ixdalin.yface.util.YFaceLog;

public class ResetParentPasswordActivity extends BaseActivity {

    /**
     * Last popup shown, either the validation error or the completion notice. onBackPressed reads
     * it to ignore the back key while that popup is visible.
     */
    private FullPopupView currentPopupView;
    /**
     * Null until the help button's delayed task first runs. After that it holds the latest
     * tooltip, so onBackPressed can clear it.
     */
    private TourGuide parentPasswordInstructionTourGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_parent_password);

        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                finish();
            }
        });

        // Final because the complete-button listener below reads it.
        final EditText parentPasswordView = (EditText) findViewById(R.id.parent_password_text);
        ImageButton parentPasswordInstructionButton = (ImageButton) findViewById(R.id.parent_password_instruction_button);
        parentPasswordInstructionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                hideActiveKeyboard();

                // The Handler is created on the main thread during the click, so the tooltip is
                // built there 300 ms later, after hideActiveKeyboard has been called. Each click
                // builds a new TourGuide and replaces the field.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        parentPasswordInstructionTourGuide = new TourGuide(ResetParentPasswordActivity.this)
                            .setToolTipOption(new ToolTipOption(getString(R.string.reset_parent_password_parent_password_instruction))
                                .setGravity(Gravity.TOP)
                                .setBackground(ToolTipOption.Background.RED))
                            .setOverlayOption(new OverlayOption()
                                .setShouldCloseWhenClickOverlay(true))
                            .showOn(v);
                    }
                }, 300);
            }
        });

        findViewById(R.id.complete_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                hideActiveKeyboard();

                String parentPassword = parentPasswordView.getText().toString();
                // Invalid input stops here with an error popup. No request is sent and no loading
                // dialog is opened.
                if (!Validator.isValidParentPassword(parentPassword)) {
                    currentPopupView = FullPopupView.show(ResetParentPasswordActivity.this,
                            getString(R.string.reset_parent_password_invalid_parent_password_error));
                    return;
                }

                tryResetParentPassword(parentPassword);
            }
        });
    }

    @Override
    protected boolean shouldUseBackKey() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back presses are handled in priority order. An open tooltip is cleared and the press
        // consumed. A visible popup consumes the press without closing. Only otherwise does the
        // default behaviour run.
        if (parentPasswordInstructionTourGuide != null && parentPasswordInstructionTourGuide.isShowing()) {
            parentPasswordInstructionTourGuide.clear();
            return;
        }
        if (currentPopupView != null && currentPopupView.isShowing()) {
            return;
        }
        super.onBackPressed();
    }

    private void tryResetParentPassword(String parentPassword) {
        // Both onResponse and onFailure dismiss this dialog first, so it closes whichever way the
        // call ends.
        final LoadingDialog loadingDialog = LoadingDialog.show(this);

        EditUserDto editUserDto = new EditUserDto();
        // Only guardianPassword is set; the other fields of the DTO keep their defaults.
        editUserDto.guardianPassword = parentPassword;

        ApiManager.getUserService().edit(editUserDto).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                if (response.isSuccessful()) {
                    // Copies the returned user into the shared instance before the popup appears,
                    // so later readers of User see the new data.
                    User.getInstance().setFromUser(response.body());
                    // Dismissing the completion popup finishes the activity.
                    currentPopupView = FullPopupView.show(ResetParentPasswordActivity.this,
                            getString(R.string.reset_parent_password_reset_completed), new FullPopupView.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            finish();
                        }
                    });
                } else {
                    try {
                        // A non-successful body is parsed into ErrorResponse by the Retrofit
                        // instance's converter, and its message is shown. If parsing throws
                        // IOException, the generic network error dialog is shown instead.
                        ErrorResponse errorResponse = (ErrorResponse) ApiManager.RETROFIT.responseBodyConverter(
                                ErrorResponse.class, new Annotation[0]).convert(response.errorBody());
                        showErrorDialog(errorResponse.message, false);
                    } catch (IOException e) {
                        YFaceLog.e(ResetParentPasswordActivity.class, e);
                        showNetworkErrorDialog(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                // Transport failures end here; the throwable is logged and a network error dialog
                // is shown.
                YFaceLog.e(ResetParentPasswordActivity.class, t);
                showNetworkErrorDialog(false);
            }
        });
    }
}
