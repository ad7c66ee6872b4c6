/*
 * Looks up the face image and its wrapper frame once per item view, so FaceAdapter can set the
 * bitmap, size, background and click handler directly.
 */
package ixdalin.yface.game.face;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ixdalin.yface.R;

class FaceViewHolder extends RecyclerView.ViewHolder {

    ImageView modelImageView;
    FrameLayout faceWrapper;

    FaceViewHolder(View itemView) {
        super(itemView);
        modelImageView = (ImageView) itemView.findViewById(R.id.model_image);
        faceWrapper = (FrameLayout) itemView.findViewById(R.id.face_wrapper);

    }
}
