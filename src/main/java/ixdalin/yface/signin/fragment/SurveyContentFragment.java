/*
 * Shows one survey's questions as a list, with one row of up to five radio answers per question,
 * above a strip of category labels that highlights the current survey. newInstance sets the survey
 * list and index, and onCreateView builds the labels and answer headings. onActivityCreated then
 * resets selectedAnswers and attaches the adapter, which reads and writes that list as answers are
 * tapped. When asked to move on, shouldShowNextStep requires every question to be answered and
 * trySendSurveyAnswers posts the answers; a successful reply marks the survey done, may record
 * pre-survey completion on the User singleton, and advances the activity.
 */
package ixdalin.yface.signin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;
import ixdalin.yface.api.ApiManager;
import ixdalin.yface.api.dto.SurveyAnswerDto;
import ixdalin.yface.api.response.ErrorResponse;
import ixdalin.yface.api.response.SurveyAnswerResponse;
import ixdalin.yface.database.model.Survey;
import ixdalin.yface.database.model.SurveyQuestion;
import ixdalin.yface.database.model.User;
import ixdalin.yface.main.view.CloudDialog;
import ixdalin.yface.main.view.LoadingDialog;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.YFaceLog;

public class SurveyContentFragment extends SurveyFragment {
    private List<Survey> surveys;
    /**
     * Position of the shown survey in surveys; it picks the highlighted label and the survey whose
     * questions and answer titles are displayed.
     */
    private int surveyIndex;

    private ListView surveyListView;

    /**
     * One entry per question in list order: 0 means unanswered, otherwise it holds the chosen
     * answer number counting from 1 (the first button stores 1).
     */
    private List<Integer> selectedAnswers = new ArrayList<>();

    public static SurveyContentFragment newInstance(List<Survey> surveys, int surveyIndex) {
        SurveyContentFragment fragment = new SurveyContentFragment();
        fragment.surveys = surveys;
        fragment.surveyIndex = surveyIndex;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_survey_content, container, false);

        TextView[] categoryViews = new TextView[] {
                (TextView) root.findViewById(R.id.category_1_text),
                (TextView) root.findViewById(R.id.category_2_text),
                (TextView) root.findViewById(R.id.category_3_text),
                (TextView) root.findViewById(R.id.category_4_text)
        };

        // The loop assumes exactly four labels and survey positions that fit them; unused labels
        // are made invisible rather than gone, so the strip keeps its width.
        for (int i = 0; i < 4; ++i) {
            categoryViews[i].setVisibility(View.INVISIBLE);
        }

        for (int i = 0; i < surveys.size(); ++i) {
            categoryViews[i].setVisibility(View.VISIBLE);

            Survey survey = surveys.get(i);

            // Only the current survey's label gets its category background; every other label is
            // drawn with the gray background.
            if (i == surveyIndex) {
                categoryViews[i].setBackgroundResource(getCategoryBackgroundResId(survey));
            } else {
                categoryViews[i].setBackgroundResource(R.drawable.roundrect_gray_1);
            }

            if (survey.getCategory() != Survey.Category.SOCIALITY) {
                categoryViews[i].setText((i + 1) + ". " + survey.getCategory().getName());
            } else {
                int nextIndex = i + 1;

                // A sociality survey followed by another survey is shown as two numbered parts
                if (nextIndex < surveys.size()) {
                    categoryViews[nextIndex].setVisibility(View.VISIBLE);

                    categoryViews[i].setText(nextIndex + "-1. " + survey.getCategory().getName());
                    categoryViews[nextIndex].setText(nextIndex + "-2. " + survey.getCategory().getName());

                    // The second part of a split sociality label is coloured when surveyIndex
                    // points at it, using the sociality survey's background. For example, with
                    // [SOCIALITY, Y] and surveyIndex 1, label 2 reads '1-2.' with the sociality
                    // background and label 1 is gray. The break stops the loop, so Y gets no label
                    // of its own.
                    if (nextIndex == surveyIndex) {
                        categoryViews[nextIndex].setBackgroundResource(getCategoryBackgroundResId(survey));
                    } else {
                        categoryViews[nextIndex].setBackgroundResource(R.drawable.roundrect_gray_1);
                    }
                    break;
                }

                categoryViews[i].setText(nextIndex + ". " + survey.getCategory().getName());
            }
        }

        Survey survey = surveys.get(surveyIndex);

        TextView[] answerTitleViews = new TextView[] {
            (TextView) root.findViewById(R.id.answer_1_title_text),
            (TextView) root.findViewById(R.id.answer_2_title_text),
            (TextView) root.findViewById(R.id.answer_3_title_text),
            (TextView) root.findViewById(R.id.answer_4_title_text),
            (TextView) root.findViewById(R.id.answer_5_title_text)
        };

        // Answer headings follow the survey's answer count: headings past it are GONE, so a survey
        // with three answers shows only headings 1 to 3.
        for (int i = 0; i < answerTitleViews.length; ++i) {
            if (i < survey.getAnswerCount()) {
                answerTitleViews[i].setVisibility(View.VISIBLE);
                answerTitleViews[i].setText(survey.getAnswerTitle(i));
            } else {
                answerTitleViews[i].setVisibility(View.GONE);
            }
        }

        surveyListView = (ListView) root.findViewById(R.id.survey_list_view);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Survey survey = surveys.get(surveyIndex);

        // Cleared and refilled with zeros each time the activity is created, so the list size
        // matches the question count before the adapter, which indexes it by row position, is
        // attached.
        selectedAnswers.clear();

        for (int i = 0; i < survey.questions.size(); ++i) {
            selectedAnswers.add(i, 0);
        }

        surveyListView.setAdapter(new SurveyContentAdapter(survey.questions));
    }

    @Override
    public boolean shouldShowNextStep() {
        for (int selectedAnswer : selectedAnswers) {
            if (selectedAnswer == 0) {
                new CloudDialog(getActivity(), getString(R.string.dialog_notice_title), getString(R.string.survey_content_unchecked_error),
                        new CloudDialog.SingleButtonClickListener() {
                            @Override
                            public void onClick(CloudDialog dialog) {
                                dialog.dismiss();
                            }
                        }
                ).show();

                return false;
            }
        }

        trySendSurveyAnswers();

        return false;
    }

    private void trySendSurveyAnswers() {
        final LoadingDialog loadingDialog = LoadingDialog.show(getActivity());

        final Survey survey = surveys.get(surveyIndex);

        // Pairs each question's idx with its stored answer number by position, so selectedAnswers
        // and survey.questions must keep the same order and size.
        SurveyAnswerDto surveyAnswerDto = new SurveyAnswerDto(survey.getIdx());

        for (int i = 0; i < selectedAnswers.size(); ++i) {
            SurveyAnswerDto.SurveyAnswer answer = new SurveyAnswerDto.SurveyAnswer(survey.questions.get(i).idx, selectedAnswers.get(i));
            surveyAnswerDto.answers.add(answer);
        }

        ApiManager.getSurveyService().sendSurveyAnswer(surveyAnswerDto).enqueue(new Callback<SurveyAnswerResponse>() {
            @Override
            public void onResponse(Call<SurveyAnswerResponse> call, Response<SurveyAnswerResponse> response) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);

                if (response.isSuccessful()) {
                    // Marks the in-memory survey as complete once the server accepts the answers.
                    survey.isDone = true;

                    // Outside a post-survey, a true isPreSurveyCompleted flag from the server is
                    // copied, together with the completion date, onto the User singleton; a false
                    // flag leaves the user unchanged.
                    if (!getSurveyActivity().isPostSurvey) {
                        SurveyAnswerResponse surveyAnswerResponse = response.body();

                        if (surveyAnswerResponse.isPreSurveyCompleted) {
                            User.getInstance().isPreSurveyCompleted = true;
                            User.getInstance().surveyCompletedDate = surveyAnswerResponse.surveyCompletedDate;
                        }
                    }

                    getSurveyActivity().gotoNextStep();
                } else {
                    try {
                        // A non-success status is converted to ErrorResponse so its message can be
                        // shown; if the error body cannot be read, the network error dialog is
                        // shown instead.
                        ErrorResponse errorResponse = (ErrorResponse) ApiManager.RETROFIT.responseBodyConverter(ErrorResponse.class, new Annotation[0]).convert(response.errorBody());
                        getSurveyActivity().showErrorDialog(errorResponse.message, false);
                    } catch (IOException e) {
                        YFaceLog.e(SurveyContentFragment.class, e);
                        getSurveyActivity().showNetworkErrorDialog(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<SurveyAnswerResponse> call, Throwable t) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                YFaceLog.e(SurveyContentFragment.class, t);
                getSurveyActivity().showNetworkErrorDialog(false);
            }
        });
    }

    /**
     * Caches a row's question text view and its five answer buttons; it is stored as the row
     * view's tag so recycled rows skip the lookups.
     */
    private class SurveyContentViewHolder {
        TextView questionView;
        RadioButton[] answerButtons;
    }

    private class SurveyContentAdapter extends BaseAdapter {
        private List<SurveyQuestion> questions = new ArrayList<>();

        SurveyContentAdapter(List<SurveyQuestion> questions) {
            this.questions = questions;
        }

        @Override
        public int getCount() {
            return questions.size();
        }

        @Override
        public Object getItem(int i) {
            return questions.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            final SurveyContentViewHolder viewHolder;

            // Answer containers past the survey's answer count are hidden only when a row is first
            // inflated; this is enough because every row in this fragment belongs to the same
            // survey.
            if (convertView == null) {
                convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_survey_content, viewGroup, false);

                viewHolder = new SurveyContentViewHolder();
                viewHolder.questionView = (TextView) convertView.findViewById(R.id.question_text);
                viewHolder.answerButtons = new RadioButton[] {
                        (RadioButton) convertView.findViewById(R.id.answer_1_button),
                        (RadioButton) convertView.findViewById(R.id.answer_2_button),
                        (RadioButton) convertView.findViewById(R.id.answer_3_button),
                        (RadioButton) convertView.findViewById(R.id.answer_4_button),
                        (RadioButton) convertView.findViewById(R.id.answer_5_button)
                };

                Survey survey = surveys.get(surveyIndex);

                View[] answerContainers = new View[] {
                        convertView.findViewById(R.id.answer_1_container),
                        convertView.findViewById(R.id.answer_2_container),
                        convertView.findViewById(R.id.answer_3_container),
                        convertView.findViewById(R.id.answer_4_container),
                        convertView.findViewById(R.id.answer_5_container)
                };

                for (int i = 0; i < answerContainers.length; ++i) {
                    if (i < survey.getAnswerCount()) {
                        answerContainers[i].setVisibility(View.VISIBLE);
                    } else {
                        answerContainers[i].setVisibility(View.GONE);
                    }
                }

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SurveyContentViewHolder) convertView.getTag();
            }

            final SurveyQuestion question = questions.get(position);

            viewHolder.questionView.setText((position + 1) + ". " + question.question);

            int selectedAnswer = selectedAnswers.get(position);

            // Every bind resets each button's checked state from selectedAnswers and replaces its
            // click listener, so a recycled row never keeps the previous question's state; a
            // stored 0 checks no button.
            for (int i = 0; i < viewHolder.answerButtons.length; ++i) {
                final RadioButton button = viewHolder.answerButtons[i];
                button.setChecked(i == selectedAnswer - 1);

                final int index = i;
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);

                        // A click checks only this button in the row, stores index + 1 for the
                        // row's position (the third button stores 3), and notifies the adapter so
                        // the visible rows rebind.
                        for (int i = 0; i < viewHolder.answerButtons.length; ++i) {
                            viewHolder.answerButtons[i].setChecked(i == index);
                        }

                        selectedAnswers.set(position, index + 1);

                        notifyDataSetChanged();
                    }
                });

                // With useNumberTitle, the radio drawable sits to the left of 16sp text; otherwise
                // the drawable sits above and the text size is 0, so only the drawable shows.
                if (question.useNumberTitle) {
                    button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rb_sel_sign_up, 0, 0, 0);
                    button.setCompoundDrawablePadding(8);
                    button.setTextSize(16);
                } else {
                    button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.rb_sel_sign_up, 0, 0);
                    button.setCompoundDrawablePadding(0);
                    button.setTextSize(0);
                }
            }

            return convertView;
        }
    }
}
