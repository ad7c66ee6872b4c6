/*
 * Binds the tutorial's card list to flip views in a RecyclerView, sizing each card from the
 * container height and card count and flipping it to match its Card state on every bind. Taps are
 * passed on as adapter positions to the listener, which drives the activity's steps. The list
 * itself is handed back by getItemList, so state changes made through it appear after a notify
 * call.
 */
package ixdalin.yface.game.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ixdalin.yface.R;

public class CardTutorialAdapter extends RecyclerView.Adapter<CardViewHolder> {
    private Context context;
    private List<Card> itemList;
    private int cardCount;
    private int height;

    public CardTutorialAdapter(Context context, List<Card> itemList, int cardCount, int height) {
        this.itemList = itemList;
        this.context = context;
        this.cardCount = cardCount;
        this.height = height;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Must be set before any card is tapped, since the click handler calls it directly.
     */
    private OnItemClickListener onItemClickListener;

    interface OnItemClickListener {
        void onItemClick(int position);
    }

    public List<Card> getItemList() {
        return itemList;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_card, null);
        return new CardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CardViewHolder holder, int position) {
        Card card = itemList.get(position);
        int frameHeight;
        // A card count divisible by 3 means three rows, otherwise two; the extra 0.1 in the
        // divisor leaves spare space, e.g. height 1000 with 4 cards gives 476 px tall and 297 px
        // wide.
        if (cardCount % 3 == 0) {
            frameHeight = (int) ((double) height / 3.1);
        } else {
            frameHeight = (int) ((double) height / 2.1);
        }
        holder.flipView.setLayoutParams(new LinearLayout.LayoutParams((int) ((double) frameHeight / 1.6), frameHeight));
        holder.flipView.setRearImage(R.drawable.card_front_image);
        holder.flipView.setImageBitmap(itemList.get(position).resourceBitmap);
        holder.flipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time rather than the bound one, so the listener gets
                // the card's current index.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });

        // Every bind reapplies the state, so calling notifyItemChanged after changing cardState is
        // what turns a card; CORRECT cards also stop taking taps.
        switch (card.cardState) {
            case CLOSE:
                holder.flipView.flip(true);
                break;
            case OPEN:
                holder.flipView.flip(false);
                break;
            case CORRECT:
                holder.flipView.setClickable(false);
                holder.flipView.flipSilently(false);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }
}
