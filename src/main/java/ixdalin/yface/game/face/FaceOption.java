/*
 * Serializable settings for the face game, holding the example count, problem display time, game
 * and prompt times, round count and star count, all filled by the constructor.
 */
package ixdalin.yface.game.face;

import java.io.Serializable;

import ixdalin.yface.game.util.GameOption;

public class FaceOption extends GameOption implements Serializable {

    private static final long serialVersionUID = 5479840740670451038L;

    public int exampleCount;

    public double problemShowingTime;

    public int gameTime;

    public int promptTime;

    public int playCount;

    public int earnStarCount;

    public FaceOption(int exampleCount, double problemShowingTime, int gameTime, int promptTime, int playCount, int earnStarCount) {
        super();
        this.exampleCount = exampleCount;
        this.problemShowingTime = problemShowingTime;
        this.gameTime = gameTime;

        this.promptTime = promptTime;
        this.playCount = playCount;
        this.earnStarCount = earnStarCount;
    }
}
