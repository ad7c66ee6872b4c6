/*
 * Carries a talk game's results: the shared counts, ratio, response times, star flag and option go
 * to GameDto, while the original and user answer string lists are kept here.
 */
package ixdalin.yface.game.talk;

import java.util.List;

import ixdalin.yface.game.util.GameDto;

public class TalkGameDto extends GameDto {

    private List<String> originAnswerStringList;
    private List<String> userAnswerStringList;

    public TalkGameDto(int correctCount, int wrongCount, double correctRatio, int playCount,
                       List<Long> responseTimeList, long averageResponseTime,
                       List<String> originAnswerStringList, List<String> userAnswerStringList,
                       boolean obtainStar, TalkOption option) {

        // The super call passes playCount before correctRatio, the reverse of this constructor's
        // own parameter order.
        super(correctCount, wrongCount, playCount, correctRatio, responseTimeList,
                averageResponseTime, obtainStar, option);

        this.originAnswerStringList = originAnswerStringList;
        this.userAnswerStringList = userAnswerStringList;
    }
}
