/*
 * Keeps the treasure_image view of one inflated row, so binding does not look it up again each
 * time.
 */
package ixdalin.yface.game.tre;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ixdalin.yface.R;

class TreasureViewHolder extends RecyclerView.ViewHolder {
    ImageView treasureImageView;

    TreasureViewHolder(View itemView) {
        super(itemView);
        treasureImageView = itemView.findViewById(R.id.treasure_image);
    }
}
