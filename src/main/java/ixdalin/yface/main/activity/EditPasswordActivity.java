package ixdalin.yface.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.io.IOException;
import java.lang.annotation.Annotation;

import org.greenrobot.eventbus.EventBus;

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
import ixdalin.yface.util.Events;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.Validator;
import ixdalin.yface.util.YFaceLog;

/**
 * Changes the user's password; the value is checked by Validator before it is sent.
 */
public class EditPasswordActivity extends BaseActivity {

    private FullPopupView currentPopupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_password);

        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                finish();
            }
        });

        final EditText passwordView = (EditText) findViewById(R.id.password_text);

        findViewById(R.id.complete_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                hideActiveKeyboard();

                String password = passwordView.getText().toString();
                if (!Validator.isValidPassword(password)) {
                    currentPopupView = FullPopupView.show(EditPasswordActivity.this,
                            getString(R.string.sign_up_invalid_password_error));
                    return;
                }

                tryEditPassword(password);
            }
        });
    }

    @Override
    protected boolean shouldUseBackKey() {
        return true;
    }

    @Override
    public void onBackPressed() {
        if (currentPopupView != null && currentPopupView.isShowing()) {
            return;
        }
        super.onBackPressed();
    }

    private void tryEditPassword(final String password) {
        final LoadingDialog loadingDialog = LoadingDialog.show(this);

        EditUserDto editUserDto = new EditUserDto();
        editUserDto.password = password;

        ApiManager.getUserService().edit(editUserDto).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                if (response.isSuccessful()) {
                    User.getInstance().setFromUser(response.body());
                    // setFromUser leaves the password alone; the saved one is kept in step so
                    // auto sign-in keeps working.
                    User.getInstance().password = password;
                    if (User.isUsingAutoSignIn()) {
                        User.savePassword(password);
                    }
                    EventBus.getDefault().post(new Events.UserDidUpdate());
                    finish();
                } else {
                    try {
                        ErrorResponse errorResponse = (ErrorResponse) ApiManager.RETROFIT.responseBodyConverter(
                                ErrorResponse.class, new Annotation[0]).convert(response.errorBody());
                        showErrorDialog(errorResponse.message, false);
                    } catch (IOException e) {
                        YFaceLog.e(EditPasswordActivity.class, e);
                        showNetworkErrorDialog(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                YFaceLog.e(EditPasswordActivity.class, t);
                showNetworkErrorDialog(false);
            }
        });
    }
}
