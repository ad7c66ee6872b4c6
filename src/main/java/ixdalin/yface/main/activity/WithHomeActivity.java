/*
 * Runs a hub screen whose buttons lead to the back action, the praise flow, the game execution
 * rate screen and, for users who completed both surveys, the survey result screen. Each child
 * screen is opened for a result, so a child that returns SHOULD_FINISH_RESULT_CODE closes this
 * screen as well. Praise has two stages. If the shared User singleton has no praiseStartDate, a
 * yes/no CloudDialog asks first and tryStartPraise reports the start to the server, then stores
 * the returned user. After that, a four-box guardian password popup opens, and every edit in it
 * re-checks the combined input through verifyParentPassword. The popup is held in a field so that
 * back presses and openPraiseActivity can close it.
 */
package ixdalin.yface.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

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
import ixdalin.yface.main.view.CloudDialog;
import ixdalin.yface.main.view.FullPopupView;
import ixdalin.yface.main.view.LoadingDialog;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.Validator;
import ixdalin.yface.util.YFaceLog;

public class WithHomeActivity extends BaseActivity {

    private static final int GAME_EXECUTION_RATE_HOME_ACTIVITY_REQUEST_CODE = 1;
    private static final int PRAISE_ACTIVITY_REQUEST_CODE = 2;
    private static final int SURVEY_RESULT_ACTIVITY_REQUEST_CODE = 3;
    /**
     * Any of the three child screens that finishes with this code makes onActivityResult finish
     * this screen too.
     */
    public static final int SHOULD_FINISH_RESULT_CODE = 100;

    /**
     * Holds the guardian password popup. It stays null until the praise flow first reaches it, and
     * each call to showParentPasswordInputView replaces it with a new popup.
     */
    private FullPopupView parentPasswordPopupView;

    @Override
    protected boolean shouldUseBackKey() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_home);

        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plays the click sound before finishing. Back presses go through onBackPressed
                // instead.
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                finish();
            }
        });

        // 보상(칭찬) 버튼 클릭
        findViewById(R.id.praise_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                // The server call is skipped here because praiseStartDate is already set on the
                // shared user.
                if (User.getInstance().praiseStartDate != null) {
                    // 칭찬의 시간이 이미 시작된 경우 -> 보호자 비밀번호 입력창을 바로 보여준다
                    showParentPasswordInputView();
                } else {
                    // 아직 칭찬의 시간이 시작되지 않은 경우 -> 사용 여부를 묻는다
                    new CloudDialog(WithHomeActivity.this,
                                    getString(R.string.with_home_use_praise_title),
                                    getString(R.string.with_home_use_praise_message),
                                    new CloudDialog.DoubleButtonClickListener() {
                                        @Override
                                        public void onYesClick(CloudDialog cloudDialog) {
                                            cloudDialog.dismiss();
                                            // Only the yes answer reaches the server. The password
                                            // popup appears later, from the success callback, and
                                            // never from this dialog directly.
                                            tryStartPraise();
                                        }

                                        @Override
                                        public void onNoClick(CloudDialog cloudDialog) {
                                            cloudDialog.dismiss();
                                        }
                                    })
                            .show();
                }
            }
        });

        // 게임수행률 버튼 클릭
        findViewById(R.id.game_execution_rate_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                Intent intent = new Intent(WithHomeActivity.this, GameExecutionRateHomeActivity.class);
                // Opened for a result so that a finish request from the child closes this hub as
                // well.
                startActivityForResult(intent, GAME_EXECUTION_RATE_HOME_ACTIVITY_REQUEST_CODE);
            }
        });

        // 설문결과 버튼
        View surveyResultContainer = findViewById(R.id.survey_result_container);
        // All three flags must be true. Visibility is decided once in onCreate, so flags that
        // change while this screen is alive take effect only when it is created again.
        if (User.getInstance().isSurveyTarget && User.getInstance().isPreSurveyCompleted && User.getInstance().isPostSurveyCompleted) {
            // 사전,사후 설문 대상자이고 각 설문을 모두 받았을경우
            surveyResultContainer.setVisibility(View.VISIBLE);
            findViewById(R.id.survey_result_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                    Intent intent = new Intent(WithHomeActivity.this, SurveyResultActivity.class);
                    startActivityForResult(intent, SURVEY_RESULT_ACTIVITY_REQUEST_CODE);
                }
            });
        } else {
            surveyResultContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        // 팝업창이 떠있는 상태에서 뒤로가기를 눌렀을때 팝업창만 닫히도록 처리
        if (parentPasswordPopupView != null && parentPasswordPopupView.isShowing()) {
            // Only the popup closes here. The activity stays open until the next back press.
            parentPasswordPopupView.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == GAME_EXECUTION_RATE_HOME_ACTIVITY_REQUEST_CODE ||
                requestCode == PRAISE_ACTIVITY_REQUEST_CODE ||
                requestCode == SURVEY_RESULT_ACTIVITY_REQUEST_CODE) &&
                resultCode == SHOULD_FINISH_RESULT_CODE) {
            // 하위 화면에서 종료를 요청하면 이 화면도 종료
            finish();
        } else {
            // Any other request code, or a normal or cancelled return from these children, goes to
            // the default handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 서버로 칭찬의 시간을 시작한다고 알림
     */
    private void tryStartPraise() {

        // The loading dialog is dismissed in both callbacks, so every outcome of the request
        // closes it.
        final LoadingDialog loadingDialog = LoadingDialog.show(this);

        // 서버와 통신할 DTO 생성 
        EditUserDto editUserDto = new EditUserDto();
        // Only this field is set on the DTO. The server's reply replaces the local user state on
        // success.
        editUserDto.isPraiseStarted = true; // 칭찬을 시작한다는 데이터

        // 서버 통신
        ApiManager.getUserService().edit(editUserDto).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                // A non-2xx status lands in the else branch, not in onFailure.
                if (response.isSuccessful()) {
                    // 통신 성공
                    User.getInstance().setFromUser(response.body()); //업데이트 된 User객체로 대체
                    // 보호자 비밀번호 입력창을 보여준다. 
                    showParentPasswordInputView();
                } else {
                    // 에러 처리
                    try {
                        // retrofit은 에러 응답을 자동으로 파싱해주지 않기 때문에 직접 처리해야 됨
                        ErrorResponse errorResponse = (ErrorResponse) ApiManager.RETROFIT.responseBodyConverter(ErrorResponse.class, new Annotation[0])
                                                                                         .convert(response.errorBody());
                        // The error body is converted with the same Retrofit converter as normal
                        // bodies. If that conversion throws IOException, the generic network error
                        // dialog is shown instead.
                        showErrorDialog(errorResponse.message, false); // 서버에서 올바르게 보냈을 때는 해당 에러를 보여줌
                    } catch (IOException e1) {
                        YFaceLog.e(WithHomeActivity.class, e1);
                        // A server error whose body cannot be read is reported the same way as a
                        // lost connection.
                        showNetworkErrorDialog(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                // Only transport-level failures reach this callback, such as no connection or a
                // timeout.
                YFaceLog.e(WithHomeActivity.class, t);
                // 네트워크 에러 처리
                showNetworkErrorDialog(false);
            }
        });
    }

    /**
     * 보호자 비밀번호 입력창을 보여준다. 
     * 확인이 돌아오면 PraiseActivity 시작
     */
    private void showParentPasswordInputView() {
        // 팝업창 띄우기
        parentPasswordPopupView = FullPopupView.make(this, R.layout.layout_full_popup_parent_password);

        // View 가져오기
        View resetButton = parentPasswordPopupView.findViewById(R.id.reset_button);
        // The password is split into four single-character boxes. Each watcher below verifies the
        // full combined value before moving focus, so the box that completes a correct password
        // opens PraiseActivity instead of advancing.
        final EditText password1View = (EditText) parentPasswordPopupView.findViewById(R.id.password_1_text);
        final EditText password2View = (EditText) parentPasswordPopupView.findViewById(R.id.password_2_text);
        final EditText password3View = (EditText) parentPasswordPopupView.findViewById(R.id.password_3_text);
        final EditText password4View = (EditText) parentPasswordPopupView.findViewById(R.id.password_4_text);

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 보호자 비밀번호 초기화 페이지로 넘어간다.
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                Intent intent = new Intent(WithHomeActivity.this, ResetParentPasswordActivity.class);
                // Started without a request code, so whatever the reset screen returns never
                // reaches onActivityResult.
                startActivity(intent);
            }
        });

        password1View.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Verification runs on every edit, deletions included. When a box is emptied, s
                // has length zero and focus stays where it is.
                if (verifyParentPassword(password1View, password2View, password3View, password4View)) {
                    // 칭찬의 시간 화면 열기
                    openPraiseActivity();
                } else if (s.length() >= 1) {
                    // 4칸으로 구성되어 있기 때문에 1자리가 입력되면 다음 칸으로 포커스를 전환한다. 
                    password2View.requestFocus();
                }
            }
        });

        password2View.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Works like the first box, but advances to the third box.
                if (verifyParentPassword(password1View, password2View, password3View, password4View)) {
                    // 칭찬의 시간 화면 열기
                    openPraiseActivity();
                } else if (s.length() >= 1) {
                    // 4칸으로 구성되어 있기 때문에 1자리가 입력되면 다음 칸으로 포커스를 전환한다. 
                    password3View.requestFocus();
                }
            }
        });

        password3View.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Works like the first box, but advances to the fourth box.
                if (verifyParentPassword(password1View, password2View, password3View, password4View)) {
                    // 칭찬의 시간 화면 열기
                    openPraiseActivity();
                } else if (s.length() >= 1) {
                    // 4칸으로 구성되어 있기 때문에 1자리가 입력되면 다음 칸으로 포커스를 전환한다. 
                    password4View.requestFocus();
                }
            }
        });

        password4View.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Suppose boxes one to three hold digits and a digit is typed into box four. The
                // four characters are verified; on a mismatch verifyParentPassword shows its
                // notice and returns false, and because s now has one character the keyboard is
                // hidden.
                if (verifyParentPassword(password1View, password2View, password3View, password4View)) {
                    // 칭찬의 시간 화면 열기
                    openPraiseActivity();
                } else if (s.length() >= 1) {
                    // 마지막 칸이 입력되면 키패드 숨기기
                    hideActiveKeyboard();
                }
            }
        });

        // Shown only after every listener is attached, so no edit can arrive unchecked.
        parentPasswordPopupView.show();
    }


    /**
     * 올바른 보호자 비밀번호인지 검증을 한다.
     * 
     * @param passwordViews 몇개로 나눠지든 입력 받을 뷰들의 리스트
     * @return 올바른지 검증된 상태를 리턴한다.
     */
    private boolean verifyParentPassword(EditText... passwordViews) {
        // 여러 칸으로 나눠진 입력을 하나로 합친다.
        // 유효한 보호자 비밀번호 형식이 아니라면 false 리턴
        String password = "";
        // Boxes are concatenated in argument order, so callers must pass them left to right. For
        // example, boxes holding 1, 2, 3, 4 give "1234".
        for (EditText passwordView : passwordViews) {
            password += passwordView.getText().toString();
        }
        // Input that Validator rejects returns false with no dialog. Only a value that passes the
        // format check is compared with the stored password.
        if (!Validator.isValidParentPassword(password)) {
            return false;
        }

        // 서버로부터 받은 올바른 보호자 비밀번호 데이터와 다르다면 에러창을 띄운다. 
        if (!User.getInstance().guardianPassword.equalsIgnoreCase(password)) {
            // The comparison ignores letter case. On a mismatch the keyboard is hidden before the
            // notice dialog appears.
            hideActiveKeyboard();
            new CloudDialog(WithHomeActivity.this, getString(R.string.dialog_notice_title), getString(R.string.parent_password_popup_invalid_parent_password_error), new CloudDialog.SingleButtonClickListener() {
                @Override
                public void onClick(CloudDialog cloudDialog) {
                    for (EditText passwordView : passwordViews) {
                        // Clearing each box fires its TextWatcher again, which re-runs this check
                        // on the shorter input.
                        passwordView.setText("");
                    } // 모든 입력칸들 초기화한다. 
                    cloudDialog.dismiss();
                }
            }).show();
            return false;
        }
        return true;
    }

    /**
     * 칭찬의 시간(PraiseActivity) 화면으로 전환
     */
    private void openPraiseActivity() {
        // The keyboard is hidden first so it does not stay open over the new screen.
        hideActiveKeyboard();
        Intent intent = new Intent(WithHomeActivity.this, PraiseActivity.class);
        // A request code is used so that a finish request from PraiseActivity also closes this
        // hub.
        startActivityForResult(intent, PRAISE_ACTIVITY_REQUEST_CODE);

        // The popup is dismissed only if it is still showing. This covers the case where
        // openPraiseActivity is reached while the popup has already been closed.
        if (parentPasswordPopupView != null && parentPasswordPopupView.isShowing()) {
            parentPasswordPopupView.dismiss();
        }
    }
}
