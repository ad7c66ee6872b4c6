/*
 * Lets a user recover an account id or password from name, birthday and email, with two selector
 * buttons switching between the requests. The selector handlers set the shared mode field and show
 * or hide the id row. The birthday field opens a date picker that stores a compact date string in
 * selectedBirthday. The complete button checks the inputs in order and calls tryFindId or
 * tryFindPassword. Each request shows a loading dialog, then reports the result or error in a
 * popup kept in currentPopupView, which onBackPressed checks; dismissing a success popup closes
 * the activity.
 */
package ixdalin.yface.signin.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;
import ixdalin.yface.api.ApiManager;
import ixdalin.yface.api.dto.FindAccountDto;
import ixdalin.yface.api.response.ErrorResponse;
import ixdalin.yface.api.response.FindAccountResponse;
import ixdalin.yface.main.activity.BaseActivity;
import ixdalin.yface.main.view.FullPopupView;
import ixdalin.yface.main.view.LoadingDialog;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.Validator;
import ixdalin.yface.util.YFaceLog;

public class FindAccountActivity extends BaseActivity {
    /**
     * Starts in id mode. The complete handler reads it to decide whether the id is checked and
     * which request is sent.
     */
    private Mode mode = Mode.FIND_ID;
    /**
     * Holds the birthday as yyyyMMdd digits for the request, separate from the dotted text shown
     * in the field. It stays empty until a date is picked, and the complete handler treats empty
     * as missing input.
     */
    private String selectedBirthday = "";
    /**
     * Most recent popup shown here; null until the first validation error or result.
     */
    private FullPopupView currentPopupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_account);

        final View birthdayTitleView = findViewById(R.id.birthday_title_text);
        // Waits for the first layout pass, because the birthday title has no measured width before
        // then.
        birthdayTitleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregisters itself first so the width copy runs only once, not on every later
                // layout.
                birthdayTitleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Gives the name, id and email titles the birthday title's width so their input
                // fields line up in one column.
                findViewById(R.id.name_title_text).getLayoutParams().width = birthdayTitleView.getWidth();
                findViewById(R.id.id_title_text).getLayoutParams().width = birthdayTitleView.getWidth();
                findViewById(R.id.email_title_text).getLayoutParams().width = birthdayTitleView.getWidth();
            }
        });

        final View idContainer = findViewById(R.id.id_container);

        final Button findIdButton = (Button) findViewById(R.id.find_id_button);
        final Button findPasswordButton = (Button) findViewById(R.id.find_password_button);

        findIdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                hideActiveKeyboard();

                // Styles the two buttons as a selected and unselected pair; the password handler
                // applies the mirror image.
                findIdButton.setTextColor(YFaceApp.getColorFromResId(R.color.white));
                findIdButton.setBackgroundResource(R.drawable.roundrect_sel_red_1);

                findPasswordButton.setTextColor(YFaceApp.getColorFromResId(R.color.gray_1));
                findPasswordButton.setBackgroundResource(R.drawable.roundrect_border_sel_gray_1);

                // An id lookup does not use the id, so its row is hidden.
                idContainer.setVisibility(View.GONE);

                mode = Mode.FIND_ID;
            }
        });

        findPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                hideActiveKeyboard();

                findIdButton.setTextColor(YFaceApp.getColorFromResId(R.color.gray_1));
                findIdButton.setBackgroundResource(R.drawable.roundrect_border_sel_gray_1);

                findPasswordButton.setTextColor(YFaceApp.getColorFromResId(R.color.white));
                findPasswordButton.setBackgroundResource(R.drawable.roundrect_sel_red_1);

                // A password lookup needs the id as well, so its row is shown and later checked.
                idContainer.setVisibility(View.VISIBLE);

                mode = Mode.FIND_PASSWORD;
            }
        });

        final EditText nameView = (EditText) findViewById(R.id.name_text);

        final EditText birthdayView = (EditText) findViewById(R.id.birthday_text);
        birthdayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                hideActiveKeyboard();

                // A new Calendar is read on each click, so the picker opens on today's date.
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(
                    FindAccountActivity.this,
                    android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // DatePicker months are zero-based, hence the +1. For 5 January 1990
                            // (monthOfYear 0) this stores "19900105" and shows "1990. 01. 05".
                            selectedBirthday = year + String.format("%02d", monthOfYear + 1) + String.format("%02d", dayOfMonth);
                            birthdayView.setText(year + ". " + String.format("%02d", monthOfYear + 1) + ". " + String.format("%02d", dayOfMonth));
                        }
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                );
                // Hides the calendar grid so the Holo dialog shows only the spinners.
                dialog.getDatePicker().setCalendarViewShown(false);
                // Makes the dialog window background transparent, so only the themed picker body
                // is drawn.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();
            }
        });

        final EditText idView = (EditText) findViewById(R.id.id_text);
        final EditText email1View = (EditText) findViewById(R.id.email_1_text);
        final EditText email2View = (EditText) findViewById(R.id.email_2_text);

        View completeButton = findViewById(R.id.complete_button);
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                hideActiveKeyboard();

                // Checks run in a fixed order: name, birthday, email, then the id in password
                // mode. The first failure shows its popup and returns, so each tap reports only
                // one error.
                String name = nameView.getText().toString();
                if (!Validator.isValidName(name)) {
                    currentPopupView = FullPopupView.show(
                        FindAccountActivity.this,
                        getString(R.string.find_account_invalid_name_error)
                    );
                    return;
                }
                if (TextUtils.isEmpty(selectedBirthday)) {
                    currentPopupView = FullPopupView.show(
                        FindAccountActivity.this,
                        getString(R.string.find_account_birthday_empty_error)
                    );
                    return;
                }
                String email = email1View.getText().toString() + "@" + email2View.getText().toString();
                if (!Validator.isValidEmail(email)) {
                    currentPopupView = FullPopupView.show(
                        FindAccountActivity.this,
                        getString(R.string.find_account_invalid_email_error)
                    );
                    return;
                }
                if (mode == Mode.FIND_ID) {
                    tryFindId(name, email);
                } else { // Mode.FIND_PASSWORD == mode
                    // The id is lowercased before it is checked and sent, so "User01" becomes
                    // "user01".
                    String validId = idView.getText().toString().toLowerCase();
                    if (!Validator.isValidId(validId)) {
                        currentPopupView = FullPopupView.show(
                            FindAccountActivity.this,
                            getString(R.string.find_account_invalid_id_error)
                        );
                        return;
                    }
                    tryFindPassword(name, validId, email);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While a popup held in currentPopupView is showing, the back key does nothing and the
        // activity stays open. With no popup, or one no longer showing, normal back handling runs.
        if (currentPopupView == null || !currentPopupView.isShowing()) {
            super.onBackPressed();
        }
    }

    /**
     * Sends email, name and selectedBirthday to the id lookup asynchronously. Both callbacks first
     * dismiss the loading dialog. They then show either the found id in a popup whose dismissal
     * finishes the activity, or an error dialog.
     */
    private void tryFindId(String name, String email) {
        final LoadingDialog loadingDialog = LoadingDialog.show(this);
        FindAccountDto dto = new FindAccountDto(email, name, selectedBirthday);
        ApiManager.getUserService().findId(dto).enqueue(new Callback<FindAccountResponse>() {
            @Override
            public void onResponse(Call<FindAccountResponse> call, Response<FindAccountResponse> response) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                if (response.isSuccessful()) {
                    currentPopupView = FullPopupView.show(
                        FindAccountActivity.this,
                        getString(R.string.find_account_id_result_format, response.body().id),
                        new FullPopupView.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                finish();
                            }
                        }
                    );
                } else {
                    try {
                        // A non-2xx reply carries an error body, which the shared Retrofit
                        // instance converts to ErrorResponse so the server's message can be shown.
                        // If that conversion throws IOException, a generic network error is shown
                        // instead.
                        ErrorResponse errorResponse = (ErrorResponse) ApiManager.RETROFIT
                                .responseBodyConverter(ErrorResponse.class, new Annotation[0])
                                .convert(response.errorBody());
                        showErrorDialog(errorResponse.message, false);
                    } catch (IOException e) {
                        YFaceLog.e(FindAccountActivity.class, e);
                        showNetworkErrorDialog(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<FindAccountResponse> call, Throwable t) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                YFaceLog.e(FindAccountActivity.class, t);
                showNetworkErrorDialog(false);
            }
        });
    }

    /**
     * Same flow as tryFindId, but the request also carries the id, and the success popup shows the
     * returned password.
     */
    private void tryFindPassword(String name, String id, String email) {
        final LoadingDialog loadingDialog = LoadingDialog.show(this);
        // This constructor takes the id first, then email, name and birthday.
        FindAccountDto dto = new FindAccountDto(id, email, name, selectedBirthday);
        ApiManager.getUserService().findPassword(dto).enqueue(new Callback<FindAccountResponse>() {
            @Override
            public void onResponse(Call<FindAccountResponse> call, Response<FindAccountResponse> response) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                if (response.isSuccessful()) {
                    currentPopupView = FullPopupView.show(
                        FindAccountActivity.this,
                        getString(R.string.find_account_password_result_format, response.body().password),
                        new FullPopupView.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                finish();
                            }
                        }
                    );
                } else {
                    try {
                        ErrorResponse errorResponse = (ErrorResponse) ApiManager.RETROFIT
                                .responseBodyConverter(ErrorResponse.class, new Annotation[0])
                                .convert(response.errorBody());
                        showErrorDialog(errorResponse.message, false);
                    } catch (IOException e) {
                        YFaceLog.e(FindAccountActivity.class, e);
                        showNetworkErrorDialog(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<FindAccountResponse> call, Throwable t) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                YFaceLog.e(FindAccountActivity.class, t);
                showNetworkErrorDialog(false);
            }
        });
    }

    @Override
    protected boolean shouldUseBackKey() {
        return true;
    }

    /**
     * The lookup the form is set to; only the two selector buttons change it.
     */
    private enum Mode {
        FIND_ID,
        FIND_PASSWORD
    }
}
