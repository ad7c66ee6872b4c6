/*
 * Holds a survey completion date and a flag for the pre-survey.
 */
package ixdalin.yface.api.response;

import java.util.Date;

public class SurveyAnswerResponse {

    public Date     surveyCompletedDate;
    public boolean  isPreSurveyCompleted;

}
