/*
 * Holds one face picture for the match game: its numeric image index, the loaded bitmap and,
 * optionally, its image file name.
 */
package ixdalin.yface.game.match;

import android.graphics.Bitmap;

class Match {

    int index;
    Bitmap resourceBitmap;
    String name;

    Match(int index, Bitmap resourceBitmap) {
        this.index = index;
        this.resourceBitmap = resourceBitmap;
    }

    Match(int index, Bitmap resourceBitmap, String name) {
        this.index = index;
        this.resourceBitmap = resourceBitmap;
        this.name = name;
    }
}
