/*
 * Fetches the user's surveys from the server, turns them into an ordered list of fragment steps,
 * and shows one step per Next tap. The order is the guardian's instruction and undone surveys,
 * then the child's. currentStep starts at -1, so the Next button does nothing until the fetch
 * succeeds and gotoNextStep shows step 0. Going past the last step calls finishSurvey.
 * finishSurvey branches on isPostSurvey, which onCreate reads once from User.
 */
package ixdalin.yface.signin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;
import ixdalin.yface.api.ApiManager;
import ixdalin.yface.api.response.SurveyResponse;
import ixdalin.yface.database.model.Survey;
import ixdalin.yface.database.model.User;
import ixdalin.yface.main.activity.BaseActivity;
import ixdalin.yface.main.activity.SurveyResultActivity;
import ixdalin.yface.main.view.LoadingDialog;
import ixdalin.yface.signin.fragment.ChildSurveyStartInstructionFragment;
import ixdalin.yface.signin.fragment.ParentSurveyStartInstructionFragment;
import ixdalin.yface.signin.fragment.SurveyContentFragment;
import ixdalin.yface.signin.fragment.SurveyFragment;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.YFaceLog;

/**
 * Runs the surveys still to do: the guardian's instruction and surveys, then the child's. A user
 * who has finished the pre-survey is taking the post-survey.
 */
public class SurveyActivity extends BaseActivity {

    /**
     * Read once in onCreate from User's pre-survey flag; finishSurvey chooses between the result
     * screen and theme selection by it.
     */
    public boolean isPostSurvey;

    private List<SurveyFragment> steps = new ArrayList<>();
    /**
     * -1 means no step is shown yet; gotoNextStep increments before indexing, so its first call
     * shows index 0.
     */
    private int currentStep = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);

        isPostSurvey = User.getInstance().isPreSurveyCompleted;

        findViewById(R.id.next_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                hideActiveKeyboard();

                // Ignores taps before the fetch has built any step and after the last step has
                // been passed.
                if (currentStep < 0 || currentStep >= steps.size()) return;

                // The shown fragment decides whether its input allows moving on; when it returns
                // false the same step stays in front.
                if (steps.get(currentStep).shouldShowNextStep()) {
                    gotoNextStep();
                }
            }
        });

        tryFetchSurveysToDo();
    }

    /**
     * Shows the next step, or leaves the survey after the last one.
     */
    public void gotoNextStep() {
        // Example: with 3 steps, calls show indexes 0, 1 and 2, and the fourth reaches 3 == size
        // and finishes. With no steps at all, the first call after the fetch finishes at once.
        currentStep += 1;

        if (currentStep < steps.size()) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.survey_fragment_container, steps.get(currentStep))
                    .commit();
        } else {
            finishSurvey();
        }
    }

    private void finishSurvey() {
        if (isPostSurvey) {
            // Set on the in-memory user before leaving, so screens opened after this one see the
            // post-survey as done.
            User.getInstance().isPostSurveyCompleted = true;

            Intent intent = new Intent(this, SurveyResultActivity.class);
            intent.putExtra(SurveyResultActivity.IS_COME_FROM_SURVEY_KEY, true);
            startActivity(intent);
            // Finishing removes this screen, so going back from the results does not land on a
            // finished survey.
            finish();
        } else {
            moveTo(SelectThemeActivity.class);
        }
    }

    private void tryFetchSurveysToDo() {
        final LoadingDialog loadingDialog = LoadingDialog.show(this);

        ApiManager.getSurveyService().fetchSurveysToDo().enqueue(new Callback<List<SurveyResponse>>() {
            @Override
            public void onResponse(Call<List<SurveyResponse>> call, Response<List<SurveyResponse>> response) {
                // Dismissed on every path before anything else is shown.
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);

                if (response.isSuccessful()) {
                    // Steps must exist before gotoNextStep runs, or it would find an empty list
                    // and finish the survey straight away.
                    makeSteps(response.body());
                    gotoNextStep();
                } else {
                    showErrorResponseDialog(response, true, SurveyActivity.class);
                }
            }

            @Override
            public void onFailure(Call<List<SurveyResponse>> call, Throwable t) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                YFaceLog.e(SurveyActivity.class, t);
                showNetworkErrorDialog(true);
            }
        });
    }

    /**
     * Each target gets its instruction step and one step per survey not yet done; a target whose
     * surveys are all done is skipped.
     */
    private void makeSteps(List<SurveyResponse> surveyResponses) {
        List<Survey> guardianSurveys = new ArrayList<>();
        List<Survey> childSurveys = new ArrayList<>();

        for (SurveyResponse surveyResponse : surveyResponses) {
            Survey survey = surveyResponse.survey;
            // Copies the server's done flag onto the survey, where hasSurveyToDo and
            // addSurveyContentSteps read it.
            survey.isDone = surveyResponse.isDone;

            // Every target other than GUARDIAN is treated as the child's.
            if (survey.getTarget() == Survey.Target.GUARDIAN) {
                guardianSurveys.add(survey);
            } else {
                childSurveys.add(survey);
            }
        }

        Comparator<Survey> idxComparator = new Comparator<Survey>() {
            @Override
            public int compare(Survey s1, Survey s2) {
                // Sorting by idx fixes both the step order and the index each content fragment
                // receives.
                return Integer.compare(s1.getIdx(), s2.getIdx());
            }
        };
        Collections.sort(guardianSurveys, idxComparator);
        Collections.sort(childSurveys, idxComparator);

        // Cleared so a second fetch rebuilds the steps instead of appending to them.
        steps.clear();

        if (hasSurveyToDo(guardianSurveys)) {
            // The instruction fragment gets the whole sorted list, done surveys included.
            steps.add(ParentSurveyStartInstructionFragment.newInstance(guardianSurveys));
            addSurveyContentSteps(guardianSurveys);
        }

        if (hasSurveyToDo(childSurveys)) {
            steps.add(ChildSurveyStartInstructionFragment.newInstance(childSurveys));
            addSurveyContentSteps(childSurveys);
        }
    }

    private boolean hasSurveyToDo(List<Survey> surveys) {
        for (Survey survey : surveys) {
            if (!survey.isDone) return true;
        }
        return false;
    }

    private void addSurveyContentSteps(List<Survey> surveys) {
        for (int i = 0; i < surveys.size(); ++i) {
            if (!surveys.get(i).isDone) {
                // Each content fragment gets the full list and its own index. Example: sorted
                // surveys [done, undone, undone] give content steps for i = 1 and i = 2 only.
                steps.add(SurveyContentFragment.newInstance(surveys, i));
            }
        }
    }
}
