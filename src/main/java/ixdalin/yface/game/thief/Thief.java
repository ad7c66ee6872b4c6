/*
 * One selectable face image in the thief game, from a resource id or a bitmap, with its file name;
 * the activity compares index values to judge whether a chosen option matches the face shown.
 */
package ixdalin.yface.game.thief;

import android.graphics.Bitmap;

class Thief {

    int index;
    String name;
    int resourceId;
    Bitmap resourceBitmap;

    Thief(int index, int resourceId) {
        this.index = index;
        this.resourceId = resourceId;
    }

    Thief(int index, int resourceId, String name) {
        this.index = index;
        this.resourceId = resourceId;
        this.name = name;
    }

    Thief(int index, Bitmap bitmap) {
        this.index = index;
        this.resourceBitmap = bitmap;
    }

    Thief(int index, Bitmap bitmap, String name) {
        this.index = index;
        this.resourceBitmap = bitmap;
        this.name = name;
    }
}
