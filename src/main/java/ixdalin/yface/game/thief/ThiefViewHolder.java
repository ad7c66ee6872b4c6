/*
 * Keeps a grid cell's thief_image ImageView so binding code reaches it without another
 * findViewById call.
 */
package ixdalin.yface.game.thief;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ixdalin.yface.R;

class ThiefViewHolder extends RecyclerView.ViewHolder {

    ImageView thiefImageView;

    ThiefViewHolder(View itemView) {
        super(itemView);
        thiefImageView = itemView.findViewById(R.id.thief_image);

    }

}
