/*
 * Holds the result of one game play: correct, wrong and total counts, accuracy, each response time
 * with their average, whether a star was obtained and the level options used. Subclasses pass
 * every value through the constructor, which stores each one as given.
 */
package ixdalin.yface.game.util;

import java.util.List;

/**
 * abstract class that represents game play result
 */
public abstract class GameDto {
    protected int correctCount;
    protected int wrongCount;
    protected int playCount;

    protected double accuracy;

    protected List<Long> responseTimeList;
    protected long averageResponseTime;

    protected boolean obtainStar;
    protected GameOption levelInfo;

    public GameDto(int correctCount, int wrongCount, int playCount, double accuracy,
                   List<Long> responseTimeList, long averageResponseTime, boolean obtainStar, GameOption levelInfo) {
        this.correctCount = correctCount;
        this.wrongCount = wrongCount;
        this.playCount = playCount;
        this.accuracy = accuracy;
        // The list reference itself is kept, so later changes the caller makes to that list also
        // show here.
        this.responseTimeList = responseTimeList;
        this.averageResponseTime = averageResponseTime;
        this.obtainStar = obtainStar;
        this.levelInfo = levelInfo;
    }
}
