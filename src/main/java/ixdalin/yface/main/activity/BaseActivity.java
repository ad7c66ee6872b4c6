/*
 * Shared behaviour that every screen inherits. attachBaseContext wraps the context before any
 * layout is inflated. The finishOnClick methods wire buttons that close a screen, with or without
 * a result code. The error helpers all end in showErrorDialog; showErrorResponseDialog first turns
 * an error body into its message. onBackPressed asks shouldUseBackKey, which subclasses override
 * to let the key through.
 */
package ixdalin.yface.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.lang.annotation.Annotation;

import retrofit2.Response;

import ixdalin.yface.R;
import ixdalin.yface.api.ApiManager;
import ixdalin.yface.api.response.ErrorResponse;
import ixdalin.yface.main.view.CloudDialog;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.YFaceLog;

/**
 * Base of every screen: applies the Calligraphy font through ViewPump, shows the common error
 * dialogs, closes a screen from its back and home buttons and ignores the back key unless a screen
 * allows it.
 */
public class BaseActivity extends Activity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // This must happen here, before onCreate inflates any layout, or views would be created
        // without ViewPump's interception.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Starts the given screen as the only one in a new task and closes this one.
     */
    protected void moveTo(Class<? extends Activity> activityClass) {
        Intent intent = new Intent(this, activityClass);
        // CLEAR_TASK together with NEW_TASK empties the current task, so the back key cannot
        // return to any earlier screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        finish();
    }

    /**
     * The button plays the click and closes the screen.
     */
    protected void finishOnClick(int buttonId) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                finish();
            }
        });
    }

    /**
     * The button plays the click and closes the screen with the result code.
     */
    protected void finishOnClick(int buttonId, final int resultCode) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                // The result is set before finish so the screen that started this one receives it
                // in onActivityResult.
                setResult(resultCode);
                finish();
            }
        });
    }

    /**
     * Shows the message in a CloudDialog; with finishAtDismiss the screen closes when the dialog's
     * button is pressed.
     */
    public void showErrorDialog(String message, final boolean finishAtDismiss) {
        // Passes null as the title. The listener dismisses the dialog itself before any finish.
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

    /**
     * Shows the message of an error answer's body; a body that cannot be read is logged under the
     * caller's class and shows the network error.
     */
    public void showErrorResponseDialog(Response<?> response, boolean finishAtDismiss, Class<?> caller) {
        try {
            // Retrofit's own converter for ErrorResponse parses the error body the same way
            // successful bodies are parsed. The empty Annotation array means no converter
            // annotations are passed.
            ErrorResponse errorResponse = ApiManager.RETROFIT.<ErrorResponse>responseBodyConverter(
                    ErrorResponse.class, new Annotation[0]).convert(response.errorBody());
            showErrorDialog(errorResponse.message, finishAtDismiss);
        } catch (IOException e) {
            // The fallback dialog keeps the caller's finishAtDismiss.
            YFaceLog.e(caller, e);
            showNetworkErrorDialog(finishAtDismiss);
        }
    }

    public void hideActiveKeyboard() {
        // When nothing has focus the decor view is used instead, because hideSoftInputFromWindow
        // needs a token from some view in the window.
        View focusedView = getCurrentFocus();
        if (focusedView == null) {
            focusedView = getWindow().getDecorView();
        }

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null; then only the focus is cleared.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        // Focus is cleared even when the keyboard could not be hidden.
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
        // Returning without calling super swallows the key. Subclasses opt in by overriding
        // shouldUseBackKey.
        if (!shouldUseBackKey()) {
            return;
        }

        super.onBackPressed();
    }
}
