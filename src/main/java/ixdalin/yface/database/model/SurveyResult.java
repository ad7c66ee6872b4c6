/*
 * Plain holder that pairs a survey index with its pre-survey and post-survey scores.
 */
package ixdalin.yface.database.model;

public class SurveyResult {

    public int idx;
    public double preScore;
    public double postScore;

    public SurveyResult() {}
}
