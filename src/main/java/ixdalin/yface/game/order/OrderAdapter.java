/*
 * Shows a list of Order items in a RecyclerView and reports taps on an item's image by adapter
 * position. The constructor sizes the cells once from the given width and height and the item
 * count. onBindViewHolder applies that size only while setInGame(true) is set, and otherwise shows
 * each item's index. The in-game flag and the listener are read at bind or click time, so a change
 * reaches only rows bound or tapped afterwards.
 */
package ixdalin.yface.game.order;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ixdalin.yface.R;

public class OrderAdapter extends RecyclerView.Adapter<OrderViewHolder> {
    private OnItemClickListener onItemClickListener;
    private ArrayList<Order> itemList;
    private boolean isInGame = false;
    private boolean isLarge;
    /**
     * One LayoutParams object, built once in the constructor, is shared by every in-game row.
     */
    private FrameLayout.LayoutParams params;
    private int padding = 10;

    public OrderAdapter(Context context, ArrayList<Order> orders, boolean isLarge, int width, int height) {
        itemList = orders;
        this.isLarge = isLarge;
        Resources r = context.getResources();
        // Takes 2dp per item out of the given height; for example, 4 items at density 1 turn 1000
        // into 992.
        int displayHeight = (int) (height - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, itemList.size() * 2, r.getDisplayMetrics()));
        if (isLarge) {
            switch (itemList.size()) {
                case 3:
                case 4:
                    // A 16:9 cell takes half the width (width*9/32 tall), unless half of
                    // displayHeight is smaller, in which case the height decides the size. For
                    // width 800 and displayHeight 992, the test 496 < 225 fails, which gives
                    // 400x225.
                    if ((displayHeight / 2) < (width * 9 / 32)) {
                        params = new FrameLayout.LayoutParams(displayHeight * 16 / 18, displayHeight / 2);
                    } else {
                        params = new FrameLayout.LayoutParams((width / 2), (width * 9 / 32));
                    }
                    break;
                case 5:
                    // Uses the same rule in thirds for 5 items.
                    if ((displayHeight / 3) < (width * 9 / 48)) {
                        params = new FrameLayout.LayoutParams(displayHeight * 16 / 27, displayHeight / 3);
                    } else {
                        params = new FrameLayout.LayoutParams((width / 3), (width * 9 / 48));
                    }
                    break;
            }
        } else {
            // Each cell gets an equal share of displayHeight, kept at 16:9 and scaled to 90%,
            // unless that would be wider than width. For 992 and 4 items, 440 < 800, which gives
            // 396x223.
            if (((displayHeight / itemList.size()) * 16 / 9) < width) {
                params = new FrameLayout.LayoutParams((int) (displayHeight / itemList.size() * 16 / 9 * 0.9), (int) (displayHeight / itemList.size() * 0.9));
            } else {
                params = new FrameLayout.LayoutParams(width, (int) (width * 9 / 16 * 0.9));
            }
        }
    }

    public void setInGame(boolean inGame) {
        isInGame = inGame;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public ArrayList<Order> getItemList() {
        return itemList;
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_order, null);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int i) {
        Order order = itemList.get(i);
        if (order.isVisible) {
            holder.orderImageView.setVisibility(View.VISIBLE);
        } else {
            holder.orderImageView.setVisibility(View.INVISIBLE);
        }
        // In large mode the bitmap is set only when there are 3 to 5 items.
        if (itemList.get(i).resourceBitmap != null) {
            if (isLarge) {
                switch (itemList.size()) {
                    case 3:
                    case 4:
                    case 5:
                        holder.orderImageView.setImageBitmap(itemList.get(i).resourceBitmap);
                        break;
                }
            } else {
                holder.orderImageView.setImageBitmap(itemList.get(i).resourceBitmap);
            }
        } else {
            // Clearing the image matters because holders are recycled and would otherwise keep an
            // earlier row's image.
            holder.orderImageView.setImageDrawable(null);
        }
        if (isInGame) {
            if (isLarge) {
                holder.orderContainer.setLayoutParams(params);
                holder.orderIndexView.setVisibility(View.GONE);
            } else {
                holder.orderContainer.setLayoutParams(params);
                holder.orderIndexView.setVisibility(View.GONE);
                holder.orderContainer.setBackgroundResource(R.drawable.rect_border_dark_blue_1);
            }

        } else {
            // The index is made visible again because a recycled holder may still have it GONE
            // from in-game binding.
            holder.orderIndexView.setVisibility(View.VISIBLE);
            holder.orderIndexView.setText(String.format("%d", order.index));
        }

        holder.orderImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time rather than taken from i, so it stays
                    // right after items move; -1 and out-of-range positions are ignored.
                    if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < itemList.size()) {
                        onItemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
