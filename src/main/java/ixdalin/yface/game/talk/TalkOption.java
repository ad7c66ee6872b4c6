/*
 * Serializable settings for a talk game: level, prompt time, star count and play count, on top of
 * what GameOption holds.
 */
package ixdalin.yface.game.talk;

import java.io.Serializable;

import ixdalin.yface.game.util.GameOption;

public class TalkOption extends GameOption implements Serializable {

    /**
     * A fixed serial version id keeps serialized options readable while the class itself stays
     * unchanged.
     */
    private static final long serialVersionUID = -3362212526927431489L;

    public int level;
    public double promptTime;
    public int earnStarCount;
    public int playCount;

    public TalkOption(int level, double promptTime, int earnStarCount, int playCount) {
        this.level = level;
        this.promptTime = promptTime;
        this.earnStarCount = earnStarCount;
        this.playCount = playCount;
    }
}
