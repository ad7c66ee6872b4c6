/*
 * A face image with its emotion, given either as a resource id or as a bitmap depending on the
 * constructor used; the other one keeps its default of 0 or null.
 */
package ixdalin.yface.game.face;

import android.graphics.Bitmap;

public class Face {
    public Emotion emotion;
    public int resourceId;
    public Bitmap resourceBitmap;

    /**
     * FaceAdapter paints the wrapper red when this is true and white otherwise.
     */
    public boolean isAnswer = false;

    public Face(Emotion emotion, int resourceId) {
        this.emotion = emotion;
        this.resourceId = resourceId;
    }

    public Face(Emotion emotion, Bitmap resourceBitmap) {
        this.emotion = emotion;
        this.resourceBitmap = resourceBitmap;
    }

    public enum Emotion {
        HAPPY(1), SURPRISE(2), FEAR(3), ANGER(4), SAD(5), DISGUST(6);
        private int rawValue;

        Emotion(int rawValue) {
            this.rawValue = rawValue;
        }

        /**
         * Does a linear search over the six values and returns null for any code without a match,
         * such as 0 or 7.
         */
        public static Emotion fromRawValue(int rawValue) {
            for (Emotion e : Emotion.values()) {
                if (e.rawValue == rawValue) return e;
            }
            return null;
        }

        public int getValue() {
            return rawValue;
        }
    }
}
