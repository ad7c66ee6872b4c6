/*
 * Holds the settings for one friend game level: showing, prompt and game times, answer, repeat and
 * example counts, the count needed to earn a star, and the play count, all as public fields.
 */
package ixdalin.yface.game.friend;

import java.io.Serializable;

import ixdalin.yface.game.util.GameOption;

public class FriendOption extends GameOption implements Serializable {
    private static final long serialVersionUID = 3788484322345034108L;

    public int level;
    public int playCount;
    public double showingTime, promptTime, gameTime;
    public int answerCount, repeatCount, exampleCount;
    public int earnStarCount;

    /**
     * Parameters come in a different order from the fields: gameTime and promptTime follow
     * exampleCount, and playCount is last, so match callers by position carefully.
     */
    public FriendOption(int level, double showingTime, int answerCount, int repeatCount,
                        int exampleCount, double gameTime, double promptTime, int earnStarCount, int playCount) {
        this.level = level;
        this.showingTime = showingTime;
        this.answerCount = answerCount;
        this.repeatCount = repeatCount;
        this.exampleCount = exampleCount;
        this.gameTime = gameTime;
        this.promptTime = promptTime;
        this.earnStarCount = earnStarCount;
        this.playCount = playCount;
    }
}
