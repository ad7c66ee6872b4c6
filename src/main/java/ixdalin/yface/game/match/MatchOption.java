/*
 * Holds six package-private match game settings, assigned once by the constructor in its parameter
 * order and serializable along with the GameOption base.
 */
package ixdalin.yface.game.match;

import java.io.Serializable;

import ixdalin.yface.game.util.GameOption;

public class MatchOption extends GameOption implements Serializable {
	/**
	 * Fixed so that serialized forms stay readable; changing it makes previously serialized
	 * instances fail to deserialize.
	 */
	private static final long serialVersionUID = -6214452089339193218L;

    double showingTime;
    int exampleCount;
    double gameTime;
    double promptTime;
    int earnStarCount;
    int playCount;

    public MatchOption(double showingTime, int exampleCount, double gameTime, double promptTime, int earnStarCount, int playCount) {
        this.showingTime = showingTime;
        this.exampleCount = exampleCount;
        this.gameTime = gameTime;
        this.promptTime = promptTime;
        this.earnStarCount = earnStarCount;
        this.playCount = playCount;
	}
}
