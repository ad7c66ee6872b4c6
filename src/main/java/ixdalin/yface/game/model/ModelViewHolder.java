/*
 * Holds the image view and its enclosing frame for one inflated model cell. The adapter sizes the
 * image and colors the frame's background to mark an answer.
 */
package ixdalin.yface.game.model;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ixdalin.yface.R;

class ModelViewHolder extends RecyclerView.ViewHolder {
	ImageView modelImageView;
	FrameLayout modelWrapper;

	ModelViewHolder(View view) {
		super(view);
		modelImageView = view.findViewById(R.id.model_image);
		modelWrapper = view.findViewById(R.id.face_wrapper);
	}
}
