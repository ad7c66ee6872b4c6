/*
 * ViewHolder for the look choice layout. The image view is found once, when the layout is
 * inflated, and reused on every rebind.
 */
package ixdalin.yface.game.look;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ixdalin.yface.R;

/**
 * Holds the one image view of each choice so the adapter can bind faces without looking the view
 * up again.
 */
class LookViewHolder extends RecyclerView.ViewHolder {

    ImageView lookImageView;

    LookViewHolder(View itemView) {
        super(itemView);
        lookImageView = itemView.findViewById(R.id.look_image);
    }

}
