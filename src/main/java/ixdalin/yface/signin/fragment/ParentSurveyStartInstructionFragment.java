/*
 * Extends the child start screen for a parent: the same category labels (four here) plus a
 * relation choice of father, mother or free text, restored from the signed-in user's stored
 * guardian relation. When asked whether to move on, shouldShowNextStep validates the choice and
 * trySetRelation sends it to the user edit endpoint. Only a successful reply updates the User
 * singleton and advances the activity. The selectedRelation field is written by the radio button
 * listeners and the restore step, and is read at submit time.
 */
package ixdalin.yface.signin.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;
import ixdalin.yface.api.ApiManager;
import ixdalin.yface.api.dto.EditUserDto;
import ixdalin.yface.api.response.ErrorResponse;
import ixdalin.yface.database.model.Survey;
import ixdalin.yface.database.model.User;
import ixdalin.yface.main.view.CloudDialog;
import ixdalin.yface.main.view.LoadingDialog;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.YFaceLog;

public class ParentSurveyStartInstructionFragment extends ChildSurveyStartInstructionFragment {
    /**
     * Starts as FATHER, so if no button is touched and no relation is stored, the father value is
     * what gets submitted.
     */
    private Relation selectedRelation = Relation.FATHER;

    /**
     * Free-text relation input; it is enabled only while ETC is selected, and its text is read
     * only in that case.
     */
    private EditText relationEtcView;

    public static ParentSurveyStartInstructionFragment newInstance(List<Survey> surveys) {
        ParentSurveyStartInstructionFragment fragment = new ParentSurveyStartInstructionFragment();
        fragment.surveys = surveys;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_parent_survey_start_instruction, container, false);

        TextView[] categoryViews = new TextView[] {
                (TextView) root.findViewById(R.id.category_1_text),
                (TextView) root.findViewById(R.id.category_2_text),
                (TextView) root.findViewById(R.id.category_3_text),
                (TextView) root.findViewById(R.id.category_4_text)
        };

        TextView instructionTextView = (TextView) root.findViewById(R.id.instruction_text);

        setupView(categoryViews, instructionTextView);

        relationEtcView = (EditText) root.findViewById(R.id.relation_etc_text);

        root.findViewById(R.id.relation_father_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);

                // Each choice closes any open keyboard first; choosing father or mother also
                // disables the free-text field, but its typed text is kept.
                getSurveyActivity().hideActiveKeyboard();

                selectedRelation = Relation.FATHER;

                relationEtcView.setEnabled(false);
            }
        });

        root.findViewById(R.id.relation_mother_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);

                getSurveyActivity().hideActiveKeyboard();

                selectedRelation = Relation.MOTHER;

                relationEtcView.setEnabled(false);
            }
        });

        root.findViewById(R.id.relation_etc_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);

                getSurveyActivity().hideActiveKeyboard();

                selectedRelation = Relation.ETC;

                // Choosing ETC enables the field, focuses it and asks the input method to show the
                // keyboard so the user can type right away.
                relationEtcView.setEnabled(true);
                relationEtcView.requestFocus();

                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(relationEtcView, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // A stored value equal to the father or mother raw value, ignoring case, checks that
        // button; any other non-empty value is treated as free text, so ETC is checked and the
        // value is put into the field.
        String guardianRelation = User.getInstance().guardianRelation;

        if (!TextUtils.isEmpty(guardianRelation)) {
            RadioGroup radioGroup = (RadioGroup) root.findViewById(R.id.relation_radio_group);

            if (guardianRelation.equalsIgnoreCase(Relation.FATHER.getRawValue())) {
                selectedRelation = Relation.FATHER;
                radioGroup.check(R.id.relation_father_button);

                relationEtcView.setEnabled(false);
            } else if (guardianRelation.equalsIgnoreCase(Relation.MOTHER.getRawValue())) {
                selectedRelation = Relation.MOTHER;
                radioGroup.check(R.id.relation_mother_button);

                relationEtcView.setEnabled(false);
            } else {
                selectedRelation = Relation.ETC;
                radioGroup.check(R.id.relation_etc_button);

                relationEtcView.setEnabled(true);
                relationEtcView.setText(guardianRelation);
            }
        } else {
            // With nothing stored, no button is checked here and the field is disabled, while
            // selectedRelation stays FATHER.
            relationEtcView.setEnabled(false);
        }

        return root;
    }

    @Override
    public boolean shouldShowNextStep() {
        String relationRawValue;

        if (selectedRelation == Relation.ETC) {
            relationRawValue = relationEtcView.getText().toString();

            if (TextUtils.isEmpty(relationRawValue)) {
                new CloudDialog(getActivity(), getString(R.string.dialog_notice_title), getString(R.string.parent_survey_start_instruction_relation_empty_error),
                        new CloudDialog.SingleButtonClickListener() {
                            @Override
                            public void onClick(CloudDialog dialog) {
                                dialog.dismiss();
                            }
                        }
                ).show();

                return false;
            }
        } else {
            relationRawValue = selectedRelation.getRawValue();
        }

        trySetRelation(relationRawValue);

        return false;
    }

    /**
     * Shows a loading dialog, then enqueues an EditUserDto carrying only the guardian relation so
     * the reply arrives asynchronously; every outcome dismisses the dialog first.
     */
    private void trySetRelation(final String guardianRelation) {
        final LoadingDialog loadingDialog = LoadingDialog.show(getActivity());

        EditUserDto editUserDto = new EditUserDto();
        editUserDto.guardianRelation = guardianRelation;

        Call<User> call = ApiManager.getUserService().edit(editUserDto);

        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);

                if (response.isSuccessful()) {
                    // The user returned by the server replaces the local singleton's fields before
                    // the next step, so later screens see the saved relation.
                    User.getInstance().setFromUser(response.body());

                    getSurveyActivity().gotoNextStep();
                } else {
                    try {
                        // A non-success status is decoded into ErrorResponse with the Retrofit
                        // converter and its message is shown; if the body cannot be read, the
                        // generic network error dialog is shown instead.
                        ErrorResponse errorResponse = (ErrorResponse) ApiManager.RETROFIT.responseBodyConverter(ErrorResponse.class, new Annotation[0]).convert(response.errorBody());
                        getSurveyActivity().showErrorDialog(errorResponse.message, false);
                    } catch (IOException e) {
                        YFaceLog.e(ParentSurveyStartInstructionFragment.class, e);
                        getSurveyActivity().showNetworkErrorDialog(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                // Transport failures, such as no connection or a timeout, are logged and reported
                // with the network error dialog.
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                YFaceLog.e(ParentSurveyStartInstructionFragment.class, t);
                getSurveyActivity().showNetworkErrorDialog(false);
            }
        });
    }

    /**
     * Maps each choice to the raw string sent to and stored by the server; fromRawValue does a
     * case-insensitive lookup and returns null when no value matches.
     */
    private enum Relation {
        FATHER("부"),
        MOTHER("모"),
        ETC("기타");

        private String rawValue;

        Relation(String rawValue) {
            this.rawValue = rawValue;
        }

        public static Relation fromRawValue(String value) {
            for (Relation relation : values()) {
                if (relation.rawValue.equalsIgnoreCase(value)) {
                    return relation;
                }
            }

            return null;
        }

        public String getRawValue() {
            return rawValue;
        }
    }
}
