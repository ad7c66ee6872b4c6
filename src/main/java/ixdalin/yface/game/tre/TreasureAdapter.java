/*
 * Binds a list of Treasure slots to a RecyclerView row, one item per slot. The list is held by
 * reference, not copied, so callers change entries through their own reference or getItemList and
 * then call notifyDataSetChanged to redraw.
 */
package ixdalin.yface.game.tre;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ixdalin.yface.R;

class TreasureAdapter extends RecyclerView.Adapter<TreasureViewHolder> {
    private List<Treasure> itemList;

    TreasureAdapter(List<Treasure> treasureList) {
        this.itemList = treasureList;
    }

    List<Treasure> getItemList() {
        return itemList;
    }

    @Override
    public TreasureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_treasure, null);
        return new TreasureViewHolder(view);
    }

    /**
     * Hidden slots use GONE, so they take no space, and the image is set only for visible slots.
     */
    @Override
    public void onBindViewHolder(TreasureViewHolder holder, final int position) {
        if (itemList.get(position).isVisible) {
            holder.treasureImageView.setVisibility(View.VISIBLE);
            holder.treasureImageView.setImageResource(itemList.get(position).resourceId);
        } else {
            holder.treasureImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
