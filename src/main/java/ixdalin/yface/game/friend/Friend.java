/*
 * Holds one face for the friend game: its position index, bitmap, display name, gender flag and
 * move level, with equality based on index, resourceId and gender only.
 */
package ixdalin.yface.game.friend;

import android.graphics.Bitmap;

public class Friend {
    public int index;
    public int resourceId;
    public String name;
    public Bitmap resourceBitmap;
    public int moveLevel;
    public boolean isMan = false;

    public Friend(int index, Bitmap bitmap, String name, boolean isMan) {
        this.index = index;
        this.resourceBitmap = bitmap;
        this.name = name;
        this.isMan = isMan;
    }

    public Friend(int index, Bitmap bitmap, boolean isMan, String name, int moveLevel) {
        this.index = index;
        this.resourceBitmap = bitmap;
        this.isMan = isMan;
        this.name = name;
        this.moveLevel = moveLevel;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality ignores name, bitmap and moveLevel, so List.contains matches two Friends with
        // the same index and gender; neither constructor sets resourceId, so Friends built by them
        // both compare it as 0.
        Friend friend = (Friend) obj;
        return index == friend.index && resourceId == friend.resourceId && isMan == friend.isMan;
    }
}
