/*
 * A Realm-persisted survey definition that stores every piece of display text twice, once in
 * Korean and once in English. Each getter picks one of the two on every call, using
 * YFaceApp.isUsingKoreanLanguage. The nested Builder is the way to fill a Survey: it spreads up to
 * five answer titles over separate fields and turns the Target enum into a stored string.
 * getCategory derives a fixed category from the survey's idx, and each Category resolves its
 * display name from string resources.
 */
package ixdalin.yface.database.model;

import io.realm.RealmObject;

import java.util.List;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;

public class Survey extends RealmObject {

    public enum Category {
        QUALITY_OF_LIFE,
        STRESS_FROM_BREEDING,
        SOCIALITY,
        EXECUTIVE_FUNCTION;

        /**
         * Reads a localized string resource through the application's global context. The trailing
         * empty string is reached only if a constant is added without a matching case.
         */
        public String getName() {
            switch (this) {
                case QUALITY_OF_LIFE:
                    return YFaceApp.getGlobalContext().getString(R.string.survey_quality_of_life);
                case STRESS_FROM_BREEDING:
                    return YFaceApp.getGlobalContext().getString(R.string.survey_stree_from_breeding);
                case SOCIALITY:
                    return YFaceApp.getGlobalContext().getString(R.string.survey_sociality);
                case EXECUTIVE_FUNCTION:
                    return YFaceApp.getGlobalContext().getString(R.string.survey_executive_function);
            }

            return "";
        }
    }

    public enum Target {
        GUARDIAN,
        CHILD
    }

    private int idx;
    private String name;
    private String name_en;
    /**
     * Holds the Target constant's name, because setTarget stores toString() and getTarget converts
     * it back with valueOf.
     */
    private String target;
    private String instruction;
    private String instruction_en;
    private String exampleQuestion;
    private String exampleQuestion_en;
    private String resultInstruction;
    private String resultInstruction_en;
    private int averageScore;
    /**
     * The length of the title array given to the Builder; getAnswerTitle still answers only
     * indices 0 to 4.
     */
    private int answerCount;
    private String answer1Title;
    private String answer2Title;
    private String answer3Title;
    private String answer4Title;
    private String answer5Title;
    private String answer1Title_en;
    private String answer2Title_en;
    private String answer3Title_en;
    private String answer4Title_en;
    private String answer5Title_en;

    /**
     * The Builder never sets questions, isDone, preScore or postScore, so they keep their defaults
     * until other code assigns them.
     */
    public List<SurveyQuestion> questions;

    public boolean isDone;
    public double preScore;
    public double postScore;

    public Survey() {}

    public int getIdx() {
        return idx;
    }

    public String getName() {
        // Because the language is checked on every call, a language change shows up at once
        // without reloading the object.
        return YFaceApp.isUsingKoreanLanguage() ? name : name_en;
    }

    public Target getTarget() {
        // Enum.valueOf throws IllegalArgumentException for an unknown name and
        // NullPointerException when target was never set, for example on a Survey made with the
        // no-arg constructor.
        return Target.valueOf(target);
    }

    public void setTarget(Target __target) {
        target = __target.toString();
    }

    public String getInstruction() {
        return YFaceApp.isUsingKoreanLanguage() ? instruction : instruction_en;
    }

    public String getExampleQuestion() {
        return YFaceApp.isUsingKoreanLanguage() ? exampleQuestion : exampleQuestion_en;
    }

    public String getResultInstruction() {
        return YFaceApp.isUsingKoreanLanguage() ? resultInstruction : resultInstruction_en;
    }

    public int getAverageScore() {
        return averageScore;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    /**
     * The index is zero-based: index 2 returns answer3Title or answer3Title_en. Any index outside
     * 0 to 4 returns an empty string, while an index in range but at or past answerCount returns
     * null, since that field was never assigned.
     */
    public String getAnswerTitle(int index) {
        switch (index) {
            case 0:
                return YFaceApp.isUsingKoreanLanguage() ? answer1Title : answer1Title_en;
            case 1:
                return YFaceApp.isUsingKoreanLanguage() ? answer2Title : answer2Title_en;
            case 2:
                return YFaceApp.isUsingKoreanLanguage() ? answer3Title : answer3Title_en;
            case 3:
                return YFaceApp.isUsingKoreanLanguage() ? answer4Title : answer4Title_en;
            case 4:
                return YFaceApp.isUsingKoreanLanguage() ? answer5Title : answer5Title_en;
        }

        return "";
    }

    public Category getCategory() {
        // Fixed mapping from idx: 1 to 4 give QUALITY_OF_LIFE, 5 gives STRESS_FROM_BREEDING, 6 to
        // 9 give SOCIALITY and 10 to 11 give EXECUTIVE_FUNCTION. Any other idx returns null, so
        // callers must handle that.
        switch (idx) {
            case 1:
            case 2:
            case 3:
            case 4:
                return Category.QUALITY_OF_LIFE;
            case 5:
                return Category.STRESS_FROM_BREEDING;
            case 6:
            case 7:
            case 8:
            case 9:
                return Category.SOCIALITY;
            case 10:
            case 11:
                return Category.EXECUTIVE_FUNCTION;
        }

        return null;
    }

    public static class Builder {

        private int idx;
        private String name;
        private String name_en;
        private Target target;
        private String instruction;
        private String instruction_en;
        private String exampleQuestion;
        private String exampleQuestion_en;
        private String resultInstruction;
        private String resultInstruction_en;
        private int averageScore;
        private String[] answerTitles;
        private String[] answerTitles_en;

        /**
         * The title arrays are kept as references and read only when build() runs.
         */
        public Builder(int __idx, String __name, String __name_en, Target __target, String __instruction, String __instruction_en,
                       String __exampleQuestion, String __exampleQuestion_en, String __resultInstruction, String __resultInstruction_en,
                       int __averageScore, String[] __answerTitles, String[] __answerTitles_en) {

            idx = __idx;
            name = __name;
            name_en = __name_en;
            target = __target;
            instruction = __instruction;
            instruction_en = __instruction_en;
            exampleQuestion = __exampleQuestion;
            exampleQuestion_en = __exampleQuestion_en;
            resultInstruction = __resultInstruction;
            resultInstruction_en = __resultInstruction_en;
            averageScore = __averageScore;
            answerTitles = __answerTitles;
            answerTitles_en = __answerTitles_en;
        }

        public Survey build() {
            Survey survey = new Survey();
            survey.idx = idx;
            survey.name = name;
            survey.name_en = name_en;
            // setTarget calls toString() on the target, so a null target passed to the Builder
            // throws here.
            survey.setTarget(target);
            survey.instruction = instruction;
            survey.instruction_en = instruction_en;
            survey.exampleQuestion = exampleQuestion;
            survey.exampleQuestion_en = exampleQuestion_en;
            survey.resultInstruction = resultInstruction;
            survey.resultInstruction_en = resultInstruction_en;
            survey.averageScore = averageScore;
            // Set to the full array length, including any titles past the fifth.
            survey.answerCount = answerTitles.length;

            // answerTitles_en must have at least as many entries as answerTitles, up to five, or
            // this throws ArrayIndexOutOfBoundsException. With three titles, answer1 to answer3
            // are filled, answer4 and answer5 stay null, and answerCount is 3.
            if (answerTitles.length > 0) {
                survey.answer1Title = answerTitles[0];
                survey.answer1Title_en = answerTitles_en[0];

                if (answerTitles.length > 1) {
                    survey.answer2Title = answerTitles[1];
                    survey.answer2Title_en = answerTitles_en[1];

                    if (answerTitles.length > 2) {
                        survey.answer3Title = answerTitles[2];
                        survey.answer3Title_en = answerTitles_en[2];

                        if (answerTitles.length > 3) {
                            survey.answer4Title = answerTitles[3];
                            survey.answer4Title_en = answerTitles_en[3];

                            if (answerTitles.length > 4) {
                                survey.answer5Title = answerTitles[4];
                                survey.answer5Title_en = answerTitles_en[4];
                            }
                        }
                    }
                }
            }

            return survey;
        }
    }
}
