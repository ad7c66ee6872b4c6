package ixdalin.yface.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ixdalin.yface.R;
import ixdalin.yface.main.view.CloudDialog;

/**
 * Base of every screen: applies the Calligraphy font through ViewPump, shows the common error
 * dialogs and ignores the back key unless a screen allows it.
 */
public class BaseActivity extends Activity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Starts the given screen as the only one in a new task and closes this one.
     */
    protected void moveTo(Class<? extends Activity> activityClass) {
        Intent intent = new Intent(this, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        finish();
    }

    /**
     * Shows the message in a CloudDialog; with finishAtDismiss the screen closes when the dialog's
     * button is pressed.
     */
    public void showErrorDialog(String message, final boolean finishAtDismiss) {
        new CloudDialog(this, null, message, new CloudDialog.SingleButtonClickListener() {
            @Override
            public void onClick(CloudDialog cloudDialog) {
                cloudDialog.dismiss();
                if (finishAtDismiss) {
                    finish();
                }
            }
        }).show();
    }

    public void showNetworkErrorDialog(boolean finishAtDismiss) {
        showErrorDialog(getString(R.string.network_error_message), finishAtDismiss);
    }

    public void hideActiveKeyboard() {
        View focusedView = getCurrentFocus();
        if (focusedView == null) {
            focusedView = getWindow().getDecorView();
        }

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        focusedView.clearFocus();
    }

    /**
     * @return true if the back key may close this screen; by default it is ignored.
     */
    protected boolean shouldUseBackKey() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!shouldUseBackKey()) {
            return;
        }

        super.onBackPressed();
    }
}
