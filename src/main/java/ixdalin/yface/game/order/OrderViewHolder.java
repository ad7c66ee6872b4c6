/*
 * Caches one order card's container, index text and image views, looked up once per item view, so
 * an adapter can bind data to them without calling findViewById again for every bind.
 */
package ixdalin.yface.game.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ixdalin.yface.R;

class OrderViewHolder extends RecyclerView.ViewHolder {
    LinearLayout orderContainer;
    TextView orderIndexView;
    ImageView orderImageView;

    OrderViewHolder(@NonNull View itemView) {
        super(itemView);
        orderContainer = itemView.findViewById(R.id.order_container);
        orderIndexView = itemView.findViewById(R.id.order_index_text);
        orderImageView = itemView.findViewById(R.id.order_image);
    }
}
