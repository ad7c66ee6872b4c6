/*
 * Pairs an index with its bitmap; isAnswer starts false and drives the adapter's red highlight.
 */
package ixdalin.yface.game.model;

import android.graphics.Bitmap;

public class Model {
	public boolean isAnswer = false;
	public int index;
	public Bitmap resourceBitmap;

	public Model(int index, Bitmap resourceBitmap) {
		this.index = index;
		this.resourceBitmap = resourceBitmap;
	}
}
