/*
 * Caches the match image view of one inflated grid cell so binding does not repeat the lookup.
 */
package ixdalin.yface.game.match;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ixdalin.yface.R;

class MatchViewHolder extends RecyclerView.ViewHolder {
	ImageView matchImageView;

	MatchViewHolder(View view) {
		super(view);
		matchImageView = view.findViewById(R.id.match_image);
	}
}
