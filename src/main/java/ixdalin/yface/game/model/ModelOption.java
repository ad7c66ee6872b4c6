/*
 * Holds the model game settings as public fields, assigned once by the constructor in its
 * parameter order and serializable along with GameOption.
 */
package ixdalin.yface.game.model;

import java.io.Serializable;

import ixdalin.yface.game.util.GameOption;

public class ModelOption extends GameOption implements Serializable {
	private static final long serialVersionUID = 73444526693011803L;

    public int exampleCount;
    public double problemShowingTime;
    public int gameTime;
    public int promptTime;
    public int playCount;
    public int earnStarCount;

    public ModelOption(int exampleCount, int problemShowingTime, int gameTime, int promptTime, int playCount, int earnStarCount) {
        this.exampleCount = exampleCount;
        // The int argument is widened to double, so this constructor only ever stores whole values
        // here.
        this.problemShowingTime = problemShowingTime;
        this.gameTime = gameTime;
        this.promptTime = promptTime;
        this.playCount = playCount;
        this.earnStarCount = earnStarCount;
	}
}
