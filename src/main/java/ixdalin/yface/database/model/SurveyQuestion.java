/*
 * Plain holder for one survey question, with its index, question text and useNumberTitle flag.
 */
package ixdalin.yface.database.model;

public class SurveyQuestion {

    public int idx;
    public boolean useNumberTitle;
    public String question;
}
