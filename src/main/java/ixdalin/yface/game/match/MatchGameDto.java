/*
 * Carries one match game's results to the result screen. Counts, accuracy, play count, per-round
 * response times and their average, the star flag and the options go to GameDto. This class keeps
 * the per-round example face names and the user's picked names, which hold an empty name on a
 * timeout. The constructor takes accuracyRate before playCount but passes them to GameDto in the
 * opposite order.
 */
package ixdalin.yface.game.match;

import java.util.List;

import ixdalin.yface.game.util.GameDto;

public class MatchGameDto extends GameDto {
    private List<String> originAnswerFaceList;
    private List<String> userAnswerFaceList;

    public MatchGameDto(int correctCount,
                        int wrongCount,
                        double accuracyRate,
                        int playCount,
                        List<Long> responseTimeList,
                        long averageResponseTime,
                        List<String> originAnswerFaceList,
                        List<String> userAnswerFaceList,
                        boolean obtainStar,
                        MatchOption gameOption) {
        super(correctCount, wrongCount, playCount, accuracyRate,
                responseTimeList, averageResponseTime,
                obtainStar, gameOption);
        this.originAnswerFaceList = originAnswerFaceList;
        this.userAnswerFaceList = userAnswerFaceList;
    }
}
