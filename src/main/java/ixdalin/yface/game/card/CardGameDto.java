/*
 * Carries a card session's results: the common GameDto fields plus the card game's fail
 * statistics.
 */
package ixdalin.yface.game.card;

import java.util.List;

import ixdalin.yface.game.util.GameDto;

public class CardGameDto extends GameDto {
    /**
     * One entry per round with the fails it used. totalUsedFailCount is their sum.
     * timeoutFailCount and noRemainFailCount count the rounds that ended by timer and by running
     * out of fails.
     */
    private List<Integer> usedFailCountList;
    private int timeoutFailCount;
    private int noRemainFailCount;
    private int totalUsedFailCount;

    public CardGameDto(int correctCount, int wrongCount, int playCount, double accuracy, List<Integer> usedFailCountList
            , int timeoutFailCount, int noRemainFailCount, int totalUsedFailCount, List<Long> responseTimeList, long averageResponseTime
            , boolean obtainStar, CardOption cardOption) {

        super(correctCount, wrongCount, playCount, accuracy, responseTimeList, averageResponseTime, obtainStar, cardOption);
        this.usedFailCountList = usedFailCountList;
        this.timeoutFailCount = timeoutFailCount;
        this.noRemainFailCount = noRemainFailCount;
        this.totalUsedFailCount = totalUsedFailCount;
    }
}
