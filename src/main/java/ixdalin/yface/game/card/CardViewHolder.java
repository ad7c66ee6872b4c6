/*
 * Holds the FlipView with id flip_view from each inflated card layout, which the adapter then
 * sizes, fills and flips.
 */
package ixdalin.yface.game.card;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flipview.FlipView;

import ixdalin.yface.R;

class CardViewHolder extends RecyclerView.ViewHolder {
    FlipView flipView;

    CardViewHolder(View itemView) {
        super(itemView);
        flipView = itemView.findViewById(R.id.flip_view);
    }
}
