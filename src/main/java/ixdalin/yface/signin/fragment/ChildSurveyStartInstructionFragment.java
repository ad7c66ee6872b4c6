/*
 * Builds the start screen shown before a child's surveys: it inflates a layout with two category
 * labels and an instruction line, then setupView numbers and colours one label per survey and
 * fills the instruction with counts. The survey list is set by newInstance before the view is
 * created, and ParentSurveyStartInstructionFragment reuses setupView with four labels.
 */
package ixdalin.yface.signin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ixdalin.yface.R;
import ixdalin.yface.database.model.Survey;

public class ChildSurveyStartInstructionFragment extends SurveyFragment {
    /**
     * Set only through newInstance; setupView indexes categoryViews by list position, so the list
     * must not be longer than the array of labels passed in.
     */
    protected List<Survey> surveys;

    public static ChildSurveyStartInstructionFragment newInstance(List<Survey> surveys) {
        ChildSurveyStartInstructionFragment fragment = new ChildSurveyStartInstructionFragment();
        fragment.surveys = surveys;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_child_survey_start_instruction, container, false);

        TextView[] categoryViews = new TextView[] {
                (TextView) root.findViewById(R.id.category_1_text),
                (TextView) root.findViewById(R.id.category_2_text)
        };

        TextView instructionTextView = (TextView) root.findViewById(R.id.instruction_text);

        setupView(categoryViews, instructionTextView);

        return root;
    }

    /**
     * All labels start invisible, so any label without a survey stays hidden but keeps its space;
     * each survey then shows its label with a number and a background from
     * getCategoryBackgroundResId.
     */
    protected void setupView(TextView[] categoryViews, TextView instructionTextView) {
        for (TextView categoryView : categoryViews) {
            categoryView.setVisibility(View.INVISIBLE);
        }

        Set<Survey.Category> categories = new HashSet<>();

        for (int i = 0; i < surveys.size(); ++i) {
            categoryViews[i].setVisibility(View.VISIBLE);

            Survey survey = surveys.get(i);
            categories.add(survey.getCategory());
            categoryViews[i].setBackgroundResource(getCategoryBackgroundResId(survey));

            if (survey.getCategory() != Survey.Category.SOCIALITY) {
                categoryViews[i].setText((i + 1) + ". " + survey.getCategory().getName());
            } else {
                int nextIndex = i + 1;

                // A sociality survey followed by another survey is shown as two numbered parts
                if (nextIndex < surveys.size()) {
                    categoryViews[nextIndex].setVisibility(View.VISIBLE);

                    // Example: surveys [X, SOCIALITY, Y] give '1. X', then '2-1.' and '2-2.', both
                    // with the sociality name and background; the break means Y is never labelled
                    // on its own or added to categories.
                    categoryViews[i].setText(nextIndex + "-1. " + survey.getCategory().getName());
                    categoryViews[nextIndex].setText(nextIndex + "-2. " + survey.getCategory().getName());

                    categoryViews[nextIndex].setBackgroundResource(getCategoryBackgroundResId(survey));
                    break;
                }

                categoryViews[i].setText(nextIndex + ". " + survey.getCategory().getName());
            }
        }

        // The format receives the number of distinct categories collected above and the survey
        // count times five; for [SOCIALITY, Y] those are 1 and 10.
        instructionTextView.setText(getString(R.string.child_survey_start_instruction_2_format, categories.size(), surveys.size() * 5));
    }
}
