/*
 * Bundles the numeric settings of a thief game in package-visible fields assigned once in the
 * constructor. It is Serializable with a fixed serialVersionUID, so stored forms stay readable
 * while fields are unchanged.
 */
package ixdalin.yface.game.thief;

import java.io.Serializable;

import ixdalin.yface.game.util.GameOption;

public class ThiefOption extends GameOption implements Serializable{
    private static final long serialVersionUID = -1924499161320753251L;

    int level, moveLevel, exampleCount, playCount, earnStarCount;
    double showingTime, promptTime, gameTime;

    /**
     * Parameter order differs from field order: showingTime is third and playCount last, so
     * positional callers must follow this order.
     */
    public ThiefOption(int level, int moveLevel, double showingTime, int exampleCount, double gameTime, double promptTime, int earnStarCount, int playCount){
        this.level = level;
        this.moveLevel = moveLevel;
        this.showingTime = showingTime;
        this.exampleCount = exampleCount;
        this.gameTime = gameTime;
        this.promptTime = promptTime;
        this.earnStarCount = earnStarCount;
        this.playCount = playCount;
    }
}
