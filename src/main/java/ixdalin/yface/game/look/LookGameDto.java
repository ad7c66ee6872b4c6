/*
 * Result data for the look game. When an instance is passed to GameActivity.moveToGameResult, Gson
 * writes its private fields from the runtime class, so these field names become JSON keys next to
 * the shared ones.
 */
package ixdalin.yface.game.look;

import java.util.List;

import ixdalin.yface.game.util.GameDto;

/**
 * Result of a look game: per round the file name of the face to remember and the file name of the
 * choice the user picked, plus the shared game fields passed to the base class.
 */
public class LookGameDto extends GameDto {
    /**
     * Filled with choice and face file names built as in getLookImageName and
     * getLookFaceImageName.
     */
    private List<String> originAnswerEyeNameList;
    private List<String> userAnswerEyeNameList;
    private double morpAccuracy;

    public LookGameDto(int correctCount,
                       int wrongCount,
                       double accuracy,
                       int playCount,
                       List<String> originAnswerEyeNameList,
                       List<String> userAnswerEyeNameList,
                       double morpAccuracy,
                       List<Long> responseTimeList,
                       long averageResponseTime,
                       boolean obtainStar,
                       LookOption option) {
        // The parent takes playCount before accuracy, an order different from this constructor.
        super(correctCount, wrongCount, playCount, accuracy,
                responseTimeList, averageResponseTime,
                obtainStar, option);
        // The lists are stored by reference, not copied, so later changes by the caller show up in
        // the result.
        this.originAnswerEyeNameList = originAnswerEyeNameList;
        this.userAnswerEyeNameList = userAnswerEyeNameList;
        this.morpAccuracy = morpAccuracy;
    }
}
