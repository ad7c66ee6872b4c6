/*
 * This screen collects sign-up fields, checks each one locally with Validator, and requires that
 * the ID and nickname were confirmed free by a server call before it submits a SignUpDto through
 * ApiManager's user service. onCreate wires every listener, and gender and birthday are held in
 * fields set by clicks and the date picker rather than read from views at submit time. The two
 * duplication-check buttons call tryCheckIdOrNicknameDuplication, which stores the confirmed value
 * in duplicationCheckedId or duplicationCheckedNickname when the server says it is valid. The
 * complete button reaches trySignUp only when the current input still matches those stored values.
 * On success the returned user goes into the User singleton, and dismissing the completion popup
 * chooses between the survey screen and logging out and finishing.
 */
package ixdalin.yface.signin.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;
import ixdalin.yface.api.ApiManager;
import ixdalin.yface.api.dto.DuplicationCheckDto;
import ixdalin.yface.api.dto.SignUpDto;
import ixdalin.yface.api.response.DuplicationCheckResponse;
import ixdalin.yface.api.response.ErrorResponse;
import ixdalin.yface.database.model.User;
import ixdalin.yface.main.activity.BaseActivity;
import ixdalin.yface.main.activity.WebViewActivity;
import ixdalin.yface.main.view.CloudDialog;
import ixdalin.yface.main.view.FullPopupView;
import ixdalin.yface.main.view.LoadingDialog;
import ixdalin.yface.main.view.tourguide.OverlayOption;
import ixdalin.yface.main.view.tourguide.ToolTipOption;
import ixdalin.yface.main.view.tourguide.TourGuide;
import ixdalin.yface.util.Events;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.Validator;
import ixdalin.yface.util.YFaceLog;

/**
 * 회원가입 화면
 */
public class SignUpActivity extends BaseActivity {

    /**
     * Passed as-is into SignUpDto by trySignUp, so the server receives one of these two constants.
     */
    public enum Gender {MALE, FEMALE}

    /**
     * Defaults to MALE, so a user who never taps either gender button is submitted as male.
     */
    private Gender selectedGender = Gender.MALE;
    /**
     * Holds the chosen birthday as year plus two-digit month and day with no separators. It is set
     * only by the date picker, and the empty string means nothing was chosen, which the complete
     * button rejects.
     */
    private String selectedBirthday = "";

    /**
     * 중복체크를 통과한 아이디와 닉네임.
     * 가입 시 입력값이 이 값과 같아야 진행됨.
     */
    private String duplicationCheckedId = "";
    /**
     * Both stay empty until a server check reports the value valid. An invalid result never clears
     * a value stored earlier.
     */
    private String duplicationCheckedNickname = "";

    /**
     * Only the latest full-screen popup is kept. onBackPressed reads it to ignore back presses
     * while that popup is visible.
     */
    private FullPopupView currentPopupView;

    /**
     * 부모 비밀번호 안내 툴팁
     */
    private TourGuide parentPasswordInstructionTourGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        final View parentPasswordTitleView = findViewById(R.id.parent_password_title_text);
        // View widths are known only after layout, so this runs on the first global layout pass
        // and removes itself first so it cannot run again on later passes. It then copies the
        // parent-password title's width onto the seven other title labels so the input columns
        // line up.
        parentPasswordTitleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // We remove the listener first!
                parentPasswordTitleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 부모 비밀번호 타이틀과 동일한 너비로 설정
                findViewById(R.id.name_title_text).getLayoutParams().width = parentPasswordTitleView.getWidth();
                findViewById(R.id.birthday_title_text).getLayoutParams().width = parentPasswordTitleView.getWidth();
                findViewById(R.id.id_title_text).getLayoutParams().width = parentPasswordTitleView.getWidth();
                findViewById(R.id.password_title_text).getLayoutParams().width = parentPasswordTitleView.getWidth();
                findViewById(R.id.nickname_title_text).getLayoutParams().width = parentPasswordTitleView.getWidth();
                findViewById(R.id.phone_title_text).getLayoutParams().width = parentPasswordTitleView.getWidth();
                findViewById(R.id.email_title_text).getLayoutParams().width = parentPasswordTitleView.getWidth();
            }
        });

        final EditText nameView = (EditText) findViewById(R.id.name_text);
        // The gender buttons only update selectedGender, which nothing reads until trySignUp
        // builds the request.
        findViewById(R.id.gender_male_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                hideActiveKeyboard();
                selectedGender = Gender.MALE;
            }
        });
        findViewById(R.id.gender_female_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                hideActiveKeyboard();
                selectedGender = Gender.FEMALE;
            }
        });

        final EditText birthdayView = (EditText) findViewById(R.id.birthday_text);
        birthdayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                hideActiveKeyboard();
                // 생일 date picker 열기
                Calendar c = Calendar.getInstance();
                // The picker opens on today's date, taken from Calendar.getInstance().
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        SignUpActivity.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, so one is added. For example,
                                // monthOfYear 2 and dayOfMonth 7 become "03" and "07", so the
                                // stored value is the year followed by "0307".
                                selectedBirthday = year + String.format("%02d", monthOfYear + 1) + String.format("%02d", dayOfMonth);
                                // The field shows the same date with ". " separators, for example
                                // the year then ". 03. 07". Only selectedBirthday is sent; this
                                // text is for display.
                                birthdayView.setText(year + ". " + String.format("%02d", monthOfYear + 1) + ". " + String.format("%02d", dayOfMonth));
                            }
                        },
                        c.get(Calendar.YEAR),
                        c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH)
                );
                // Hides the calendar view so only the date spinners appear.
                datePickerDialog.getDatePicker().setCalendarViewShown(false); // 날짜 선택만 나오도록
                // Clears the dialog window's background so only the picker's own drawing shows.
                datePickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                datePickerDialog.show();
            }
        });

        final EditText diagnosisView = (EditText) findViewById(R.id.diagnosis_text);

        final EditText idView = (EditText) findViewById(R.id.id_text);
        findViewById(R.id.id_duplication_check_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                hideActiveKeyboard();
                // 입력된 아이디 중복 확인
                String id = idView.getText().toString().toLowerCase();
                if (!Validator.isValidId(id)) {
                    currentPopupView = FullPopupView.show(SignUpActivity.this, getString(R.string.sign_up_invalid_id_error));
                    return;
                }
                // A null nickname makes the response callback take the ID branch.
                tryCheckIdOrNicknameDuplication(id, null);
            }
        });

        final EditText passwordView = (EditText) findViewById(R.id.password_text);
        final EditText rePasswordView = (EditText) findViewById(R.id.re_password_text);

        final EditText nicknameView = (EditText)findViewById(R.id.nickname_text);
        findViewById(R.id.nickname_duplication_check_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                hideActiveKeyboard();
                // 입력된 닉네임 중복 확인
                String nickname = nicknameView.getText().toString();
                if (!Validator.isValidNickname(nickname)) {
                    currentPopupView = FullPopupView.show(SignUpActivity.this, getString(R.string.sign_up_invalid_nickname_error));
                    return;
                }
                // A null ID makes the response callback take the nickname branch.
                tryCheckIdOrNicknameDuplication(null, nickname);
            }
        });

        final EditText phone1View = (EditText) findViewById(R.id.phone_1_text);
        final EditText phone2View = (EditText) findViewById(R.id.phone_2_text);
        final EditText phone3View = (EditText) findViewById(R.id.phone_3_text);

        final EditText email1View = (EditText)findViewById(R.id.email_1_text);
        final EditText email2View = (EditText)findViewById(R.id.email_2_text);

        final EditText parentPasswordView = (EditText) findViewById(R.id.parent_password_text);

        final ImageButton parentPasswordInstructionButton = (ImageButton) findViewById(R.id.parent_password_instruction_button);
        parentPasswordInstructionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                hideActiveKeyboard();
                // 툴팁 표시 전 잠시 대기
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 부모 비밀번호 안내 팝업 노출
                        parentPasswordInstructionTourGuide =
                                new TourGuide(SignUpActivity.this)
                                        .setToolTipOption(new ToolTipOption(getString(R.string.sign_up_parent_password_instruction))
                                                .setGravity(Gravity.TOP)
                                                .setBackground(ToolTipOption.Background.RED)
                                        )
                                        .setOverlayOption(new OverlayOption()
                                                .setShouldCloseWhenClickOverlay(true)
                                        )
                                        .showOn(parentPasswordInstructionButton);
                    }
                }, 300);
            }
        });

        final CheckBox privacyPolicyAndTermsOfUseCheckBox = (CheckBox) findViewById(R.id.privacy_policy_and_terms_of_use_check_box);
        // This listener only gives click feedback. The checked state is read only when the
        // complete button is pressed.
        privacyPolicyAndTermsOfUseCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                hideActiveKeyboard();
            }
        });
        final TextView privacyPolicyTextView = (TextView)findViewById(R.id.privacy_policy_and_terms_of_use_text);
        // Rebuilds the label text with an underline over the whole string, from index 0 to its
        // length.
        SpannableString content = new SpannableString(privacyPolicyTextView.getText().toString());
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0); // 밑줄 추가
        privacyPolicyTextView.setText(content);
        privacyPolicyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                hideActiveKeyboard();
                // 개인정보 처리방침 및 이용약관 화면으로 이동
                Intent intent = new Intent(SignUpActivity.this, WebViewActivity.class);
                // WebViewActivity receives the page address in the "url" extra, with
                // YFaceApp.FLAVOR added as the app query parameter.
                intent.putExtra("url", "https://app.example/api/privacy?app=" + YFaceApp.FLAVOR);
                startActivity(intent);
            }
        });

        // The checks run in a fixed order: name, birthday, diagnosis, ID, ID confirmation,
        // password, re-entry, nickname, nickname confirmation, phone, email, parent password, then
        // the agreement box. The first one that fails shows a popup and returns, so each tap shows
        // at most one error.
        findViewById(R.id.complete_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                hideActiveKeyboard();

                // 이름 검사
                String name = nameView.getText().toString();
                // Each failing check replaces currentPopupView so that back presses are ignored
                // while the error is shown.
                if (!Validator.isValidName(name)) {
                    currentPopupView = FullPopupView.show(SignUpActivity.this, getString(R.string.sign_up_invalid_name_error));
                    return;
                }

                // 생일 검사
                if (TextUtils.isEmpty(selectedBirthday)) {
                    // selectedBirthday is empty until the picker's onDateSet runs at least once.
                    currentPopupView = FullPopupView.show(SignUpActivity.this, getString(R.string.sign_up_birthday_empty_error));
                    return;
                }

                // 진단명 검사
                String diagnosis = diagnosisView.getText().toString();
                if (!Validator.isValidDiagnosis(diagnosis)) {
                    currentPopupView = FullPopupView.show(SignUpActivity.this, getString(R.string.sign_up_invalid_diagnosis_error));
                    return;
                }

                // 아이디 검사
                String id = idView.getText().toString().toLowerCase();
                if (!Validator.isValidId(id)) {
                    currentPopupView = FullPopupView.show(SignUpActivity.this, getString(R.string.sign_up_invalid_id_error));
                    return;
                }

                // 아이디 중복 여부 검사
                if (TextUtils.isEmpty(duplicationCheckedId) ||
                        !id.equalsIgnoreCase(duplicationCheckedId)) {
                    // This is reached when no ID has passed the server check, or when the typed ID
                    // was changed after checking. For example, if "abc" was confirmed and then
                    // edited to "abcd", the user must check again.
                    currentPopupView = FullPopupView.show(SignUpActivity.this, getString(R.string.sign_up_id_duplication_check_error));
                    return;
                }

                // 패스워드 검사
                String password = passwordView.getText().toString();
                String rePassword = rePasswordView.getText().toString();
                // Password format is checked before the re-entry checks, so a bad password is
                // reported even when both fields match.
                if (!Validator.isValidPassword(password)) {
                    currentPopupView = FullPopupView.show(SignUpActivity.this, getString(R.string.sign_up_invalid_password_error));
                    return;
                }

                // 패스워드 재입력 검사
                if (TextUtils.isEmpty(rePassword)) {
                    // An empty re-entry gets its own message before the match test.
                    currentPopupView = FullPopupView.show(SignUpActivity.this, getString(R.string.sign_up_re_password_empty_error));
                    return;
                }
                // The match test is exact and case-sensitive, unlike the confirmation comparisons.
                if (!password.equals(rePassword)) {
                    currentPopupView = FullPopupView.show(SignUpActivity.this, getString(R.string.sign_up_password_not_match_error));
                    return;
                }

                // 닉네임 검사
                String nickname = nicknameView.getText().toString();
                // The nickname is validated again here because the user may have edited it after a
                // successful check.
                if (!Validator.isValidNickname(nickname)) {
                    currentPopupView = FullPopupView.show(SignUpActivity.this, getString(R.string.sign_up_invalid_nickname_error));
                    return;
                }

                // 닉네임 중복 검사
                if (TextUtils.isEmpty(duplicationCheckedNickname) ||
                        !nickname.equalsIgnoreCase(duplicationCheckedNickname)) {
                    // This is shown when no nickname has been confirmed or the typed nickname
                    // differs from the confirmed one. The comparison ignores case.
                    currentPopupView = FullPopupView.show(SignUpActivity.this, getString(R.string.sign_up_nickname_duplication_check_error));
                    return;
                }

                // 전화번호 검사
                String phone = phone1View.getText().toString() + phone2View.getText().toString() + phone3View.getText().toString();
                // The three phone parts are joined with no separator, so "12", "345" and "6789"
                // are validated and sent as "123456789".
                if (!Validator.isValidPhone(phone)) {
                    currentPopupView = FullPopupView.show(SignUpActivity.this, getString(R.string.sign_up_invalid_phone_error));
                    return;
                }

                // The two email halves are joined with "@". Empty fields produce just "@", and
                // that string is what isValidEmail decides on.
                String email = email1View.getText().toString() + "@" + email2View.getText().toString();
                if (!Validator.isValidEmail(email)) {
                    currentPopupView = FullPopupView.show(SignUpActivity.this, getString(R.string.sign_up_invalid_email_error));
                    return;
                }

                // 부모 비밀번호 검사
                String parentPassword = parentPasswordView.getText().toString();
                // The parent password is validated only by its own format rule. It is not compared
                // with the account password.
                if (!Validator.isValidParentPassword(parentPassword)) {
                    currentPopupView = FullPopupView.show(SignUpActivity.this, getString(R.string.sign_up_invalid_parent_password_error));
                    return;
                }

                // 개인정보 수집 및 이용 동의 검사
                if (!privacyPolicyAndTermsOfUseCheckBox.isChecked()) {
                    currentPopupView = FullPopupView.show(SignUpActivity.this, getString(R.string.sign_up_privacy_policy_and_terms_of_use_agree_error));
                    return;
                }

                // 모두 검사했다면 회원가입 진행
                trySignUp(name, diagnosis, id, password, nickname, phone, email, parentPassword);
            }
        });
    }

    /**
     * Back closes the parent-password tooltip first. While a popup is showing, back does nothing.
     * Only after both are gone does the default behaviour run.
     */
    @Override
    public void onBackPressed() {
        // 툴팁이나 팝업이 떠 있으면 화면을 닫지 않음
        if (parentPasswordInstructionTourGuide != null && parentPasswordInstructionTourGuide.isShowing()) {
            parentPasswordInstructionTourGuide.clear();
            return;
        }
        if (currentPopupView != null && currentPopupView.isShowing())
            return;
        super.onBackPressed();
    }

    @Override
    protected boolean shouldUseBackKey() {
        return true;
    }

    /**
     * 아이디 또는 닉네임 중복 확인
     */
    private void tryCheckIdOrNicknameDuplication(final String id, final String nickname) {
        // Callers pass exactly one non-null argument. The loading dialog is shown before the call
        // is queued, and each callback dismisses it first.
        final LoadingDialog loadingDialog = LoadingDialog.show(this);
        DuplicationCheckDto duplicationCheckDto = new DuplicationCheckDto(id, nickname);
        // enqueue runs the request asynchronously, and Retrofit on Android delivers these
        // callbacks on the main thread, so they can touch views and fields directly.
        ApiManager.getUserService().checkIdAndNicknameDuplication(duplicationCheckDto).enqueue(new Callback<DuplicationCheckResponse>() {
            @Override
            public void onResponse(Call<DuplicationCheckResponse> call, Response<DuplicationCheckResponse> response) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                if (!response.isSuccessful()) {
                    // errorBody 처리
                    try {
                        // A non-2xx response body is converted into an ErrorResponse with
                        // Retrofit's converter, and its message is shown. A conversion IOException
                        // is treated like a network failure.
                        ErrorResponse errorResponse = ApiManager.RETROFIT.<ErrorResponse>responseBodyConverter(ErrorResponse.class, new Annotation[0]).convert(response.errorBody());
                        showErrorDialog(errorResponse.message, false);
                    } catch (IOException e) {
                        // 네트워크 오류 처리
                        YFaceLog.e(SignUpActivity.class, e);
                        showNetworkErrorDialog(false);
                    }
                } else {
                    DuplicationCheckResponse duplicationCheckResponse = response.body();
                    // The server's message is the default text and is replaced with a local
                    // success string only when isValid is true.
                    String alertMessage = duplicationCheckResponse.message;
                    // The branch is chosen by which argument is non-null, and the ID branch wins
                    // if both are set. An invalid result shows the server message and leaves any
                    // earlier confirmed value in place.
                    if (id != null) {
                        if (duplicationCheckResponse.isValid) {
                            // This stores the lowercase ID that passed, which the complete button
                            // compares against the current input.
                            duplicationCheckedId = id;
                            alertMessage = getString(R.string.sign_up_valid_id);
                        }
                        new CloudDialog(
                                SignUpActivity.this,
                                getString(R.string.dialog_notice_title),
                                alertMessage,
                                new CloudDialog.SingleButtonClickListener() {
                                    @Override
                                    public void onClick(CloudDialog dialog) {
                                        dialog.dismiss();
                                    }
                                }
                        ).show();
                    }
                    else if (nickname != null) {
                        if (duplicationCheckResponse.isValid) {
                            // This stores the nickname exactly as typed when it was checked.
                            duplicationCheckedNickname = nickname;
                            alertMessage = getString(R.string.sign_up_valid_nickname);
                        }
                        new CloudDialog(
                                SignUpActivity.this,
                                getString(R.string.dialog_notice_title),
                                alertMessage,
                                new CloudDialog.SingleButtonClickListener() {
                                    @Override
                                    public void onClick(CloudDialog dialog) {
                                        dialog.dismiss();
                                    }
                                }
                        ).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DuplicationCheckResponse> call, Throwable t) {
                // Transport failures never reach onResponse, so the dialog is dismissed here as
                // well.
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                // 네트워크 오류 처리
                YFaceLog.e(SignUpActivity.class, t);
                showNetworkErrorDialog(false);
            }
        });
    }

    /**
     * 회원가입 시도
     */
    private void trySignUp(String name, String diagnosis, String id, String password, String nickname, String phone, String email, String parentPassword) {
        // Gender and birthday are read from fields at call time. Changing them while the request
        // is in flight does not affect this request.
        final LoadingDialog loadingDialog = LoadingDialog.show(this);
        // The constructor's argument order differs from this method's parameter order, so check
        // each position when editing.
        SignUpDto signUpDto = new SignUpDto(id, password, name, selectedBirthday, email, nickname, selectedGender, phone, diagnosis, parentPassword);
        ApiManager.getUserService().signUp(signUpDto).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                if (!response.isSuccessful()) {
                    // errorBody 처리
                    try {
                        // Error handling mirrors the duplication check: the parsed server message
                        // is shown, or a network error if parsing fails.
                        ErrorResponse errorResponse = ApiManager.RETROFIT.<ErrorResponse>responseBodyConverter(ErrorResponse.class, new Annotation[0]).convert(response.errorBody());
                        showErrorDialog(errorResponse.message, false);
                    } catch (IOException e) {
                        // 네트워크 오류 처리
                        YFaceLog.e(SignUpActivity.class, e);
                        showNetworkErrorDialog(false);
                    }
                } else {
                    // body 저장
                    User.getInstance().setFromUser(response.body());
                    // 가입 완료 안내
                    currentPopupView = FullPopupView.show(SignUpActivity.this, getString(R.string.sign_up_completed), new FullPopupView.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Once the completion popup is dismissed, a survey target who has not
                            // finished the pre-survey goes to SurveyActivity. Everyone else is
                            // logged out and the screen closes.
                            User user = User.getInstance();
                            if (user.isSurveyTarget) {
                                // 사전 설문 완료 여부에 따라 화면 전환
                                if (!user.isPreSurveyCompleted) {
                                    // This is the only path that leaves the new user logged in
                                    // after sign-up.
                                    moveTo(SurveyActivity.class);
                                }
                                else {
                                    // The logout event is posted before the saved ID is cleared
                                    // and the activity finishes, in the same order as the branch
                                    // for users who are not survey targets.
                                    EventBus.getDefault().post(new Events.UserWillLogout());
                                    User.saveId(null);
                                    finish();
                                }
                            }
                            else {
                                // 설문조사 대상이 아니므로 로그아웃 후 종료
                                EventBus.getDefault().post(new Events.UserWillLogout());
                                User.saveId(null);
                                finish();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                // A failed sign-up request leaves the form as it was, so the user can press
                // complete again.
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                // 네트워크 오류 처리
                YFaceLog.e(SignUpActivity.class, t);
                showNetworkErrorDialog(false);
            }
        });
    }
}
