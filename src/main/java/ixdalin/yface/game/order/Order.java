/*
 * Holds what one OrderAdapter row shows: a bitmap, whether it is visible and the index printed for
 * it; examplePosition is only carried along, by the four-argument constructor and clone.
 */
package ixdalin.yface.game.order;

import android.graphics.Bitmap;

public class Order {
    public Bitmap resourceBitmap;           // resource
    public boolean isVisible;  // visibility
    public int index, examplePosition;

    public Order(){

    }

    public Order(boolean isVisible, Bitmap resource, int index) {
        this.isVisible = isVisible;
        this.resourceBitmap = resource;
        this.index = index;
    }

    public Order(boolean isVisible, Bitmap resource, int index, int examplePosition) {
        this.isVisible = isVisible;
        this.index = index;
        this.resourceBitmap = resource;
        this.examplePosition = examplePosition;
    }

    @Override
    protected Order clone() {
        // The copy is always visible and shares the same Bitmap object rather than copying its
        // pixels.
        return new Order(true, resourceBitmap, index, examplePosition);
    }

}
