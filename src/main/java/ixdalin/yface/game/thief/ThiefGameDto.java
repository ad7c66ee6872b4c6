/*
 * Holds the outcome of one thief game round: counts, accuracy, response times, star flag and
 * option go to GameDto, and two string lists of faces are kept here.
 */
package ixdalin.yface.game.thief;

import java.util.List;

import ixdalin.yface.game.util.GameDto;

public class ThiefGameDto extends GameDto{
    private List<String> originAnswerFaceList,userAnswerFaceList;
    public ThiefGameDto(int correctCount, int wrongCount, int playCount, double accuracy,
                        List<String> originAnswerFaceList, List<String> userAnswerFaceList,
                        List<Long> responseTimeList, long averageResponseTime, boolean obtainStar, ThiefOption option) {
        super(correctCount, wrongCount, playCount, accuracy, responseTimeList, averageResponseTime, obtainStar, option);
        // Both lists are stored by reference, so later changes made by the caller show through
        // this object.
        this.originAnswerFaceList = originAnswerFaceList;
        this.userAnswerFaceList = userAnswerFaceList;
    }

}
