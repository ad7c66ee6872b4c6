/*
 * Holds the look game's tuning values. Because it is Serializable, it can travel as an intent
 * extra, the way GameActivity.getGameOption reads one.
 */
package ixdalin.yface.game.look;

import java.io.Serializable;

import ixdalin.yface.game.util.GameOption;

/**
 * Settings for the look game. The field names are the JSON keys of the game start response, and
 * the fields are package-private so the look classes read them directly.
 */
public class LookOption extends GameOption implements Serializable {
    /**
     * Kept fixed so that serialised instances still read back while the fields stay compatible.
     */
    private static final long serialVersionUID = 4113470964416236590L;

    int level, maxIdentityLevel, exampleCount, earnStarCount, playCount;
    /**
     * The tutorial passes 2.5, 4.0 and 2.0 for showingTime, gameTime and promptTime.
     */
    double showingTime, gameTime, promptTime;

    /**
     * The parameter order differs from the field declaration order, with showingTime third and
     * playCount last, as in ThiefOption.
     */
    public LookOption(int level, int maxIdentityLevel, double showingTime, int exampleCount, double gameTime, double promptTime, int earnStarCount, int playCount) {
        this.level = level;
        this.maxIdentityLevel = maxIdentityLevel;
        this.showingTime = showingTime;
        this.exampleCount = exampleCount;
        this.gameTime = gameTime;
        this.promptTime = promptTime;
        this.earnStarCount = earnStarCount;
        this.playCount = playCount;
    }
}
