/*
 * Result record for a face game round that passes the shared scores, timings, star flag and
 * options to GameDto and keeps the expected and chosen emotion names plus two counts.
 */
package ixdalin.yface.game.face;

import java.util.List;

import ixdalin.yface.game.util.GameDto;

public class FaceGameDto extends GameDto {

    /**
     * Emotion names as strings: one list for the expected answers and one for the player's picks.
     */
    private List<String> originAnswerEmotionList, userAnswerEmotionList;

    private int imGoodCount, yourGoodCount;

    public FaceGameDto(
            int correctCount,
            int wrongCount,
            double accuracy,
            int playCount,
            List<String> originAnswerEmotionList,
            List<String> userAnswerEmotionList,
            int imGoodCount,
            int yourGoodCount,
            List<Long> responseTimeList,
            long averageResponseTime,
            boolean obtainStar,
            FaceOption option
    ) {
        // The superclass takes playCount before accuracy, unlike the order in this constructor.
        super(correctCount, wrongCount, playCount, accuracy, responseTimeList, averageResponseTime, obtainStar, option);

        this.originAnswerEmotionList = originAnswerEmotionList;
        this.userAnswerEmotionList = userAnswerEmotionList;
        this.imGoodCount = imGoodCount;
        this.yourGoodCount = yourGoodCount;
    }
}
