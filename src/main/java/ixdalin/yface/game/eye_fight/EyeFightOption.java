/*
 * Serializable settings for the eye fight game, holding the display times, star count, round count
 * and the share used to split rounds into both and one-side kinds.
 */
package ixdalin.yface.game.eye_fight;

import java.io.Serializable;

import ixdalin.yface.game.util.GameOption;

public class EyeFightOption extends GameOption implements Serializable {

    private static final long serialVersionUID = -8546086141030085147L;

    double showOriginFaceShowTime;

    double showExampleFaceShowTime;

    int earnStarCount;

    int playCount;

    int bothPercent;

    int throwPercent;

    public EyeFightOption(double showOriginFaceShowTime, double showExampleFaceShowTime, int earnStarCount, int playCount, int bothPercent, int throwPercent) {

        this.showOriginFaceShowTime = showOriginFaceShowTime;
        this.showExampleFaceShowTime = showExampleFaceShowTime;
        this.earnStarCount = earnStarCount;
        this.playCount = playCount;
        this.bothPercent = bothPercent;
        this.throwPercent = throwPercent;
    }

    /**
     * bothPercent is divided by 10, so it counts tenths; playCount 20 with bothPercent 3 gives
     * (int)(20 * 0.3) = 6.
     */
    public int getBothCount() {

        return (int) (this.playCount * (this.bothPercent / 10f));
    }

    /**
     * The remainder after the same truncated share, so the two counts always add up to playCount;
     * 20 rounds with bothPercent 3 gives 14.
     */
    public int getOneSideCount() {

        return this.playCount - (int) (this.playCount * (this.bothPercent / 10f));
    }
}
