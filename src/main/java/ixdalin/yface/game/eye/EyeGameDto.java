/*
 * Carries the result of one eye-game play. The shared scoring values (counts, accuracy, response
 * times, star flag and option) go up to GameDto, and this class keeps the eye-specific breakdown:
 * the expected and given answers, per-consonant and per-vowel counts and accuracies, and an
 * accuracy per direction count. Every field is assigned once, in the constructor, and no method
 * here changes it.
 */
package ixdalin.yface.game.eye;

import java.util.List;
import java.util.Map;

import ixdalin.yface.game.util.GameDto;

public class EyeGameDto extends GameDto {
    private List<String> originAnswerList; // origin answer list
    private List<String> userAnswerList; // user answer list

    /**
     * Counts and accuracies are stored exactly as passed in; nothing here derives the accuracies
     * from the counts or checks that correct counts stay within the totals.
     */
    private int totalConsonantsCount;
    private int totalVowelsCount;
    private int correctConsonantsCount;
    private int correctVowelsCount;
    private double consonantsAccuracy;
    private double vowelsAccuracy;
    /**
     * The constructor stores the caller's map reference, so any later change the caller makes to
     * that map shows up here too.
     */
    private Map<String, Double> directionCountAnswerAccuracyMap;

    public EyeGameDto (int correctCount,
                       int wrongCount,
                       double accuracy,
                       int playCount,
                       List<String> originAnswerList,
                       List<String> userAnswerList,
                       int totalConsonantsCount,
                       int totalVowelsCount,
                       int correctConsonantsCount,
                       int correctVowelsCount,
                       double consonantsAccuracy,
                       double vowelsAccuracy,
                       Map<String, Double> directionCountAnswerAccuracyMap,
                       List<Long> responseTimeList,
                       long averageResponseTime,
                       boolean obtainStar,
                       EyeOption eyeOption) {

        // GameDto takes playCount before accuracy, while this constructor takes accuracy before
        // playCount, so the two are swapped here on purpose.
        super(correctCount, wrongCount, playCount, accuracy, responseTimeList, averageResponseTime, obtainStar, eyeOption);

        this.originAnswerList = originAnswerList;
        this.userAnswerList = userAnswerList;
        this.totalConsonantsCount = totalConsonantsCount;
        this.totalVowelsCount = totalVowelsCount;
        this.correctConsonantsCount = correctConsonantsCount;
        this.correctVowelsCount = correctVowelsCount;
        this.consonantsAccuracy = consonantsAccuracy;
        this.vowelsAccuracy = vowelsAccuracy;
        this.directionCountAnswerAccuracyMap = directionCountAnswerAccuracyMap;
    }
}
