/*
 * Collects answers for one survey index in a list that starts empty. Callers add SurveyAnswer
 * pairs, each a question index with an integer answer.
 */
package ixdalin.yface.api.dto;

import java.util.ArrayList;
import java.util.List;

public class SurveyAnswerDto {

    public int surveyIdx;
    public List<SurveyAnswer> answers;

    public SurveyAnswerDto(int surveyIdx) {
        this.surveyIdx = surveyIdx;
        answers = new ArrayList<>();
    }

    public static class SurveyAnswer {
        public int sqIdx;
        public int answer;

        public SurveyAnswer(int sqIdx, int answer) {
            this.sqIdx = sqIdx;
            this.answer = answer;
        }
    }

}
