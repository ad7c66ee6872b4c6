/*
 * Signs the user in through the user service and, on success, copies the returned User into the
 * singleton, saves the id and the auto sign-in choice, registers the device, and moves to the
 * survey or to theme selection. Form checks run before any request is made; the sign-up path first
 * fetches an agreement image and shows it in a full-screen popup. Every request shows a loading
 * dialog, dismissed first thing in both callbacks.
 */
package ixdalin.yface.signin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;
import ixdalin.yface.api.ApiManager;
import ixdalin.yface.api.dto.SignInDto;
import ixdalin.yface.api.response.SignUpAgreeResponse;
import ixdalin.yface.database.model.User;
import ixdalin.yface.main.activity.BaseActivity;
import ixdalin.yface.main.view.FullPopupView;
import ixdalin.yface.main.view.LoadingDialog;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.YFaceLog;

/**
 * Sign-in screen; the saved id (and, with auto sign-in, the saved password) fill the form, and a
 * saved auto sign-in signs in at once.
 */
public class SignInActivity extends BaseActivity {

    private EditText idView;
    private EditText passwordView;
    private CheckBox autoSignInCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        User user = User.getInstance();

        idView = (EditText) findViewById(R.id.id_text);
        // Filled from the saved id; the password is filled in only for auto sign-in, further down.
        idView.setText(user.id);

        passwordView = (EditText) findViewById(R.id.password_text);

        autoSignInCheckBox = (CheckBox) findViewById(R.id.auto_sign_in_check_box);
        // Shows the last saved choice; its state is read only when a sign-in starts.
        autoSignInCheckBox.setChecked(User.isUsingAutoSignIn());
        autoSignInCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                hideActiveKeyboard();
            }
        });

        findViewById(R.id.sign_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                hideActiveKeyboard();

                // The id is lower-cased before the checks and the request, so mixed-case input is
                // sent in lower case.
                String id = idView.getText().toString().toLowerCase();
                String password = passwordView.getText().toString();

                // Empty fields stop here with a popup and send nothing; the id is checked before
                // the password.
                if (TextUtils.isEmpty(id)) {
                    FullPopupView.show(SignInActivity.this, getString(R.string.sign_in_empty_id_error));
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    FullPopupView.show(SignInActivity.this, getString(R.string.sign_in_empty_password_error));
                    return;
                }

                trySignIn(id, password, autoSignInCheckBox.isChecked());
            }
        });

        findViewById(R.id.sign_up_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                hideActiveKeyboard();
                tryFetchSignUpAgreeImage();
            }
        });

        findViewById(R.id.find_account_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                hideActiveKeyboard();
                startActivity(new Intent(SignInActivity.this, FindAccountActivity.class));
            }
        });

        // Auto sign-in needs the flag plus a saved id and password; it starts at the end of
        // onCreate, after every button is wired.
        if (User.isUsingAutoSignIn() && !TextUtils.isEmpty(user.id) && !TextUtils.isEmpty(user.password)) {
            passwordView.setText(user.password);
            trySignIn(user.id, user.password, true);
        }
    }

    /**
     * useAutoSignIn decides which password is handed to savePassword and is saved as the new
     * choice.
     */
    private void trySignIn(final String id, final String password, final boolean useAutoSignIn) {
        final LoadingDialog loadingDialog = LoadingDialog.show(this);

        ApiManager.getUserService().signIn(new SignInDto(id, password)).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);

                if (response.isSuccessful()) {
                    User user = User.getInstance();
                    // The server's fields go into the singleton before the credentials are saved
                    // on it.
                    user.setFromUser(response.body());

                    User.saveId(id);
                    // Only with auto sign-in is the real password passed to savePassword;
                    // otherwise null is passed.
                    User.savePassword(useAutoSignIn ? password : null);
                    // The in-memory copy holds the typed password either way.
                    user.password = password;
                    User.setUseAutoSignIn(useAutoSignIn);

                    YFaceApp.registerDevice();

                    // A survey target goes to the survey if the pre-survey is not done or a post
                    // survey is due; a target with the pre-survey done and no post survey due goes
                    // to theme selection.
                    if (user.isSurveyTarget && (!user.isPreSurveyCompleted || user.isPostSurveyTarget())) {
                        moveTo(SurveyActivity.class);
                    } else {
                        moveTo(SelectThemeActivity.class);
                    }
                } else {
                    showErrorResponseDialog(response, false, SignInActivity.class);
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                YFaceLog.e(SignInActivity.class, t);
                showNetworkErrorDialog(false);
            }
        });
    }

    /**
     * Shows this app's agreement image for the current language; agreeing opens the sign-up form.
     */
    private void tryFetchSignUpAgreeImage() {
        final LoadingDialog loadingDialog = LoadingDialog.show(this);

        ApiManager.getAppService().fetchSignUpAgreeImage().enqueue(new Callback<SignUpAgreeResponse>() {
            @Override
            public void onResponse(Call<SignUpAgreeResponse> call, Response<SignUpAgreeResponse> response) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);

                if (response.isSuccessful()) {
                    SignUpAgreeResponse signUpAgreeResponse = response.body();
                    // The YCOG flavour reads the ycog set and any other reads yface; then Korean
                    // picks ko and every other language en.
                    SignUpAgreeResponse.AgreeImageResponse agreeImage =
                            (YFaceApp.FLAVOR == YFaceApp.Flavor.YCOG) ? signUpAgreeResponse.ycog : signUpAgreeResponse.yface;
                    showSignUpAgreePopup(YFaceApp.isUsingKoreanLanguage() ? agreeImage.ko : agreeImage.en);
                } else {
                    showErrorResponseDialog(response, false, SignInActivity.class);
                }
            }

            @Override
            public void onFailure(Call<SignUpAgreeResponse> call, Throwable t) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                YFaceLog.e(SignInActivity.class, t);
                showNetworkErrorDialog(false);
            }
        });
    }

    private void showSignUpAgreePopup(String imageUrl) {
        final FullPopupView popupView = FullPopupView.make(this, R.layout.layout_full_popup_sign_up_agree);

        ImageView agreeImageView = (ImageView) popupView.findViewById(R.id.sign_up_agree_image);
        // An empty or null URL leaves the image blank, but the popup still opens with both buttons
        // working.
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.get().load(imageUrl).into(agreeImageView);
        }

        popupView.findViewById(R.id.sign_up_disagree_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                popupView.dismiss();
            }
        });

        popupView.findViewById(R.id.sign_up_agree_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                // The popup is dismissed before the sign-up form is started.
                popupView.dismiss();
                startActivity(new Intent(SignInActivity.this, SignUpActivity.class));
            }
        });

        popupView.show();
    }
}
