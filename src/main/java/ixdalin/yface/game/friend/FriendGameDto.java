/*
 * Carries the outcome of one friend game round. Shared totals, accuracy, response times, the star
 * flag and the options go to the GameDto base. This class adds the example count, the original and
 * user-chosen face name lists, the oxCount and xoCount tallies, and accuracy per move level.
 */
package ixdalin.yface.game.friend;

import java.util.List;

import ixdalin.yface.game.util.GameDto;

public class FriendGameDto extends GameDto {
    private int exampleCount;
    private List<String> originAnswerFaceList;
    private List<String> userAnswerFaceList;
    private int oxCount;
    private int xoCount;
    private List<Double> accuracyByMoveLevel;

    public FriendGameDto(int correctCount, int wrongCount, double accuracy, int playCount, int exampleCount,
                         List<String> originAnswerFaceList, List<String> userAnswerFaceList,
                         int oxCount, int xoCount, List<Double> accuracyByMoveLevel,
                         List<Long> responseTimeList, long averageResponseTime, boolean obtainStar, FriendOption option) {
        // Order differs from this constructor's own parameters: playCount is passed before
        // accuracy to fit the base signature.
        super(correctCount, wrongCount, playCount, accuracy, responseTimeList, averageResponseTime, obtainStar, option);
        this.exampleCount = exampleCount;
        this.originAnswerFaceList = originAnswerFaceList;
        this.userAnswerFaceList = userAnswerFaceList;
        this.oxCount = oxCount;
        this.xoCount = xoCount;
        this.accuracyByMoveLevel = accuracyByMoveLevel;
    }
}
