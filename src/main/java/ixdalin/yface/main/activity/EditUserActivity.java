/*
 * Template for screens that edit one profile field. A subclass names its layout and field, the
 * starting value, the check, the error text and which EditUserDto field to fill. onCreate fills
 * the field and wires the complete button. That button checks the value and either shows a popup
 * or calls tryEdit. tryEdit sends the DTO and, on success, runs its updates in a fixed order
 * before the screen closes.
 */
package ixdalin.yface.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;
import ixdalin.yface.api.ApiManager;
import ixdalin.yface.api.dto.EditUserDto;
import ixdalin.yface.database.model.User;
import ixdalin.yface.main.view.FullPopupView;
import ixdalin.yface.main.view.LoadingDialog;
import ixdalin.yface.util.Events;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.YFaceLog;

/**
 * Changes one field of the user's profile; the value is checked by Validator before it is sent
 * through users/save, then the user is updated and Events.UserDidUpdate posted.
 */
public abstract class EditUserActivity extends BaseActivity {

    /**
     * Kept so that onBackPressed can ignore the back key while the invalid-value popup is open.
     */
    private FullPopupView currentPopupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());

        finishOnClick(R.id.back_button);

        final EditText valueView = (EditText) findViewById(getValueViewResId());
        valueView.setText(getCurrentValue());

        findViewById(R.id.complete_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                // The keyboard is hidden before the popup or the loading dialog appears over the
                // field.
                hideActiveKeyboard();

                String value = valueView.getText().toString();
                // An invalid value never reaches the server: only the popup shows, and the screen
                // stays open.
                if (!isValid(value)) {
                    currentPopupView = FullPopupView.show(EditUserActivity.this, getString(getInvalidErrorResId()));
                    return;
                }

                tryEdit(value);
            }
        });
    }

    @Override
    protected boolean shouldUseBackKey() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // The key is ignored while the popup shows. Otherwise BaseActivity lets it through,
        // because shouldUseBackKey returns true here.
        if (currentPopupView != null && currentPopupView.isShowing()) {
            return;
        }
        super.onBackPressed();
    }

    protected abstract int getLayoutResId();

    protected abstract int getValueViewResId();

    /** The value the field starts with; null leaves it empty. */
    protected abstract String getCurrentValue();

    protected abstract boolean isValid(String value);

    protected abstract int getInvalidErrorResId();

    /** Puts the value into its field of the request. */
    protected abstract void setValue(EditUserDto editUserDto, String value);

    /** Called once the server has saved the value and the user is updated. */
    protected void onSaved(String value) {
    }

    private void tryEdit(final String value) {
        final LoadingDialog loadingDialog = LoadingDialog.show(this);

        // Only the subclass's one field is set on the new DTO; the other fields keep their
        // defaults.
        EditUserDto editUserDto = new EditUserDto();
        setValue(editUserDto, value);

        ApiManager.getUserService().edit(editUserDto).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                if (response.isSuccessful()) {
                    // Order matters. setFromUser first copies the server's user, then onSaved can
                    // add what that copy leaves out. Only after that are listeners told of the
                    // update, just before the screen closes.
                    User.getInstance().setFromUser(response.body());
                    onSaved(value);
                    EventBus.getDefault().post(new Events.UserDidUpdate());
                    finish();
                } else {
                    // false keeps the screen open so the value can be corrected and sent again.
                    showErrorResponseDialog(response, false, EditUserActivity.class);
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                YFaceLog.e(EditUserActivity.class, t);
                showNetworkErrorDialog(false);
            }
        });
    }
}
