/*
 * Plain data holder for one face in a round. The three constructors fill either the shared fields
 * only, the remembered face's name as well, or a choice's identity level and name as well; every
 * other field stays null or 0. showCorrection compares index values to judge an answer.
 */
package ixdalin.yface.game.look;

import android.graphics.Bitmap;

/**
 * One face of the look game. index says whose face it is; an example entry carries the face to
 * remember (faceBitmap, faceName), a choice carries its own image (eyeBitmap, eyeName) at the
 * given identity level.
 */
class Look {

    int index;
    Bitmap eyeBitmap;
    Bitmap faceBitmap;
    /**
     * Stays 0 unless the choice constructor sets it.
     */
    int identityLevel;
    String faceName;
    String eyeName;

    Look(int index, Bitmap eyeBitmap, Bitmap faceBitmap) {
        this.index = index;
        this.eyeBitmap = eyeBitmap;
        this.faceBitmap = faceBitmap;
    }

    /**
     * An example entry; the name is the file name of the face to remember.
     */
    Look(int index, Bitmap eyeBitmap, Bitmap faceBitmap, String faceName) {
        this.index = index;
        this.eyeBitmap = eyeBitmap;
        this.faceBitmap = faceBitmap;
        this.faceName = faceName;
    }

    /**
     * A choice; the name is its file name and is recorded as the user's answer.
     */
    Look(int index, Bitmap eyeBitmap, Bitmap faceBitmap, int identityLevel, String eyeName) {
        this.index = index;
        this.eyeBitmap = eyeBitmap;
        this.faceBitmap = faceBitmap;
        this.identityLevel = identityLevel;
        this.eyeName = eyeName;
    }
}
