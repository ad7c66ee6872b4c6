/*
 * Caches the container and image views of one inflated friend cell, so FriendAdapter can set
 * padding and the image on each bind without repeating the lookups.
 */
package ixdalin.yface.game.friend;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ixdalin.yface.R;

class FriendViewHolder extends RecyclerView.ViewHolder {
    FrameLayout friendContainer;
    ImageView friendImageView;

    FriendViewHolder(View itemView) {
        super(itemView);
        friendContainer = itemView.findViewById(R.id.friend_container);
        friendImageView = itemView.findViewById(R.id.friend_image);
    }
}
