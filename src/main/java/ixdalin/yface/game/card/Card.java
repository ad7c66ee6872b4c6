/*
 * One card in the memory game: the face image, its current face state, and a pair id that the two
 * matching cards share.
 */
package ixdalin.yface.game.card;

import android.graphics.Bitmap;

public class Card {
    public static final int NOT_SELECT = -1;

    public Bitmap resourceBitmap;
    public CardState cardState;

    public int idx;

    public Card(int idx, Bitmap resourceBitmap) {
        this.cardState = CardState.OPEN;
        this.idx = idx;
        this.resourceBitmap = resourceBitmap;
    }

    public enum CardState {
        CLOSE, OPEN, CORRECT
    }
}
