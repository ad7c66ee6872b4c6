/*
 * Holds one order game's settings as public fields set once by the constructor. Only imageCount is
 * read by the instruction activity. Implementing Serializable with a fixed serialVersionUID keeps
 * serialized copies readable while the field layout stays the same.
 */
package ixdalin.yface.game.order;

import java.io.Serializable;

import ixdalin.yface.game.util.GameOption;

public class OrderOption extends GameOption implements Serializable {
    private static final long serialVersionUID = 6976648998111489533L;

    public int imageCount;
    public double gameTime;
    public double promptTime;
    public int playCount;
    public int earnStarCount;

    public OrderOption(int imageCount, double gameTime, double promptTime, int playCount, int earnStarCount) {
        this.imageCount = imageCount;
        this.gameTime = gameTime;
        this.promptTime = promptTime;
        this.playCount = playCount;
        this.earnStarCount = earnStarCount;
    }
}
