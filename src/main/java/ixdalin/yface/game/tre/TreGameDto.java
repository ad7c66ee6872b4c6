/*
 * Carries one round set's results to the shared GameDto base, passing every value through
 * unchanged but placing accuracy after playCount.
 */
package ixdalin.yface.game.tre;

import java.util.List;

import ixdalin.yface.game.util.GameDto;

public class TreGameDto extends GameDto {

    public TreGameDto(int correctCount, int wrongCount, double accuracy, int playCount, List<Long> responseTimeList, long averageResponseTime, boolean obtainStar, TreOption treOption) {
        super(correctCount, wrongCount, playCount, accuracy, responseTimeList, averageResponseTime, obtainStar, treOption);
    }
}
