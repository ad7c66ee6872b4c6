/*
 * Holds card game settings as public fields, serializable so the whole set can be passed as one
 * object; the constructor takes every field in declaration order, so arguments must follow that
 * order.
 */
package ixdalin.yface.game.card;

import java.io.Serializable;

import ixdalin.yface.game.util.GameOption;

public class CardOption extends GameOption implements Serializable {
    private static final long serialVersionUID = 174540320143390564L;

    public int blurLevel;
    public int pairCount;
    public int availableFailCount;
    /**
     * Seconds the cards stay face up before closing, counted down once per second in the tutorial.
     */
    public int cardVisibleTime;
    public int promptTime;
    public int gameTime;
    public int earnStarCount;
    public int playCount;

    public CardOption(int blurLevel, int pairCount, int availableFailCount, int cardVisibleTime, int promptTime, int gameTime, int earnStarCount, int playCount) {
        this.blurLevel = blurLevel;
        this.pairCount = pairCount;
        this.availableFailCount = availableFailCount;
        this.cardVisibleTime = cardVisibleTime;
        this.promptTime = promptTime;
        this.gameTime = gameTime;
        this.earnStarCount = earnStarCount;
        this.playCount = playCount;
    }
}
