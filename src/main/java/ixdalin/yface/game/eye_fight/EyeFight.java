/*
 * Holds one face trial: its face index, its sex, and whether it is a both trial, together with its
 * loaded image and the player's answer. clone() copies every field into a new instance.
 */
package ixdalin.yface.game.eye_fight;

import android.graphics.Bitmap;

class EyeFight {
    int idx;
    Bitmap resourceBitmap;
    boolean isMan;
    boolean isBoth;
    /**
     * Player's answer, compared with isBoth to score the trial.
     */
    boolean isBothUserAnswer;

    EyeFight(int idx, boolean isMan, boolean isBoth) {
        this.idx = idx;
        this.isMan = isMan;
        this.isBoth = isBoth;
    }

    EyeFight(int idx, Bitmap resourceBitmap, boolean isMan, boolean isBoth, boolean isBothUserAnswer) {
        this.idx = idx;
        this.resourceBitmap = resourceBitmap;
        this.isMan = isMan;
        this.isBoth = isBoth;
        this.isBothUserAnswer = isBothUserAnswer;
    }

    @Override
    protected EyeFight clone() {
        return new EyeFight(idx, resourceBitmap, isMan, isBoth, isBothUserAnswer);
    }
}
