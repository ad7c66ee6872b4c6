/*
 * Holds a done flag together with a Survey object.
 */
package ixdalin.yface.api.response;

import ixdalin.yface.database.model.Survey;

public class SurveyResponse {

    public boolean isDone;
    public Survey survey;

}
