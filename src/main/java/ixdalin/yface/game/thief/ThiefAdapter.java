/*
 * Shows one round's face options in a RecyclerView, every cell the same size so all fit side by
 * side. The list is held by reference, so rounds change by refilling getItemList() and notifying.
 * Taps go to the listener as adapter positions, so it has to be set before the first tap.
 */
package ixdalin.yface.game.thief;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ixdalin.yface.R;

class ThiefAdapter extends RecyclerView.Adapter<ThiefViewHolder> {

    private List<Thief> itemList;
    private OnItemClickListener onItemClickListener;
    private FrameLayout.LayoutParams layoutParams;

    ThiefAdapter(List<Thief> itemList, int width, int height) {
        this.itemList = itemList;
        // Side is the smaller of width over item count and half the height: width 1000, height 600
        // and 4 items give min(250, 300) = 250, so cells are 250 by 300; the list must not be
        // empty, as its size is a divisor.
        int itemSize = (width / itemList.size()) <= (height / 2) ? width / itemList.size() : height / 2;
        layoutParams = new FrameLayout.LayoutParams(itemSize, (int) (itemSize * 1.2), Gravity.CENTER);
    }

    void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    List<Thief> getItemList() {
        return itemList;
    }

    @NonNull
    @Override
    public ThiefViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_thief, null);
        return new ThiefViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ThiefViewHolder holder, int position) {
        holder.thiefImageView.setLayoutParams(layoutParams);
        Thief item = itemList.get(position);
        holder.thiefImageView.setImageBitmap(item.resourceBitmap);
        holder.thiefImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position at tap time rather than the bound one, so it stays correct
                // after the list is refilled.
                onItemClickListener.onItemClick(holder.getAdapterPosition());

            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    interface OnItemClickListener {
        void onItemClick(int position);
    }
}
