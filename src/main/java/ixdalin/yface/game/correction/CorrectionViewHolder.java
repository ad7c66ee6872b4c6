/*
 * Holds one grid cell of the correction list and keeps its image view, looked up once, so binding
 * can set the drawable directly.
 */
package ixdalin.yface.game.correction;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ixdalin.yface.R;

class CorrectionViewHolder extends RecyclerView.ViewHolder {

    ImageView correctionImageView;

    CorrectionViewHolder(View view) {
        super(view);
        correctionImageView = view.findViewById(R.id.correction_image);
    }
}
