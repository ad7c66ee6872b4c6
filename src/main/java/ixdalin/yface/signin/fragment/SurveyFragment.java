/*
 * Base class for the survey step fragments, giving them the hosting SurveyActivity, a background
 * per survey category, and a default shouldShowNextStep of true that subclasses override.
 */
package ixdalin.yface.signin.fragment;

import android.app.Fragment;

import ixdalin.yface.R;
import ixdalin.yface.database.model.Survey;
import ixdalin.yface.signin.activity.SurveyActivity;

public abstract class SurveyFragment extends Fragment {
    protected SurveyActivity getSurveyActivity() {
        return (SurveyActivity) getActivity();
    }

    /**
     * Sociality and executive function share one background, stress from breeding has its own, and
     * any other category falls to the default background.
     */
    protected int getCategoryBackgroundResId(Survey survey) {
        switch (survey.getCategory()) {
            case SOCIALITY:
            case EXECUTIVE_FUNCTION:
                return R.drawable.roundrect_red_1;
            case STRESS_FROM_BREEDING:
                return R.drawable.roundrect_blue_1;
            default:
                return R.drawable.roundrect_green_1;
        }
    }

    public boolean shouldShowNextStep() {
        return true;
    }
}
