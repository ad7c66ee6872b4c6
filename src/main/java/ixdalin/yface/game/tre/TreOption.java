/*
 * Holds the settings for a treasure game round, set once through the constructor and serializable
 * along with the GameOption base. Fields are package-private, so classes in this package read them
 * directly; the instruction activity uses treasureSize to scale the jewel and playCount to size
 * the result row.
 */
package ixdalin.yface.game.tre;

import java.io.Serializable;

import ixdalin.yface.game.util.GameOption;

public class TreOption extends GameOption implements Serializable {

    private static final long serialVersionUID = 3847063128452869752L;
    double treasureSize;
    int treasureCountOnce;
    double treasureShowingTime;
    double alpha;
    double gameTime;
    int playCount;
    int earnStarCount;

    public TreOption(double treasureSize, int treasureCountOnce, double treasureShowingTime, double alpha, double gameTime, int playCount, int earnStarCount) {
        this.treasureSize = treasureSize;
        this.treasureCountOnce = treasureCountOnce;
        this.treasureShowingTime = treasureShowingTime;
        this.alpha = alpha;
        this.gameTime = gameTime;
        this.playCount = playCount;
        this.earnStarCount = earnStarCount;
    }
}
