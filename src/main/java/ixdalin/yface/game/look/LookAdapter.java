/*
 * Feeds a RecyclerView with one round's choices. Every cell gets the same size, computed once from
 * the container size and the item count. Each cell shows its choice's eyeBitmap, and taps go to a
 * single listener as positions.
 */
package ixdalin.yface.game.look;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ixdalin.yface.R;

/**
 * Shows the choices of a single round and reports taps by adapter position.
 */
class LookAdapter extends RecyclerView.Adapter<LookViewHolder> {

    private Context context;
    private List<Look> itemList;
    private OnItemClickListener onItemClickListener;
    private FrameLayout.LayoutParams layoutParams;

    /**
     * Width and height should be the measured container size; if they are 0, the cells get size 0.
     * The size is fixed here, so putting a list of another length into getItemList keeps the old
     * cell size.
     */
    LookAdapter(Context context, List<Look> itemList, int width, int height) {
        this.context = context;
        this.itemList = itemList;
        // Takes the smaller of an equal share of the width and half the height; for example width
        // 900, height 600 and 3 items gives min(300, 300) = 300. An empty list divides by zero.
        int itemSize = (width / itemList.size()) <= (height / 2) ? width / itemList.size() : height / 2;
        // Height is 1.2 times the width. The one params object is shared by every bound view.
        layoutParams = new FrameLayout.LayoutParams(itemSize, (int) (itemSize * 1.2), Gravity.CENTER);
    }

    void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Must be set before the first tap, because onClick calls it without a null check.
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The list given to the constructor, kept by reference so callers can swap its contents.
     */
    List<Look> getItemList() {
        return itemList;
    }

    @NonNull
    @Override
    public LookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the params set in onBindViewHolder decide the item size.
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_look, null);
        return new LookViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final LookViewHolder holder, int position) {
        holder.lookImageView.setLayoutParams(layoutParams);
        // Only eyeBitmap is drawn; the adapter never shows faceBitmap.
        Look item = itemList.get(position);
        holder.lookImageView.setImageBitmap(item.eyeBitmap);
        holder.lookImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position at tap time rather than the bound one, so it follows later
                // data changes.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the current list size, so callers that change the list must notify the adapter.
        return itemList.size();
    }

    interface OnItemClickListener {
        void onItemClick(int position);
    }
}
