/*
 * Binds each card to a flip view in the grid and runs the matching rules for taps. The first
 * closed card tapped is remembered. The second is compared with it by idx. A match marks both
 * CORRECT and calls correct(). A mismatch blocks taps for 300 ms, closes both cards and calls
 * incorrect(). The view only changes through notifyItemChanged, which rebinds the item and
 * re-applies its cardState. The activity owns the state transitions around this: cards start OPEN,
 * and it closes them all when the memorise countdown ends.
 */
package ixdalin.yface.game.card;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ixdalin.yface.R;
import ixdalin.yface.game.activity.GameActivity;
import ixdalin.yface.util.SoundEffects;

public class CardAdapter extends RecyclerView.Adapter<CardViewHolder> {
    /**
     * False while a mismatch delay is pending, so taps on this adapter's cards wait for it.
     */
    private boolean isClickable = true;

    /**
     * Adapter position of the first card of the pair being formed, or NOT_SELECT (-1) when no card
     * is waiting. The constructor starts it at -1 for that reason.
     */
    private int beforeClickPosition;
    private List<Card> itemList;
    private GameActivity gameActivity;
    private CardListener cardListener;
    private int cardCount;
    private int height;
    private int cardBackgroundImageResourceId;

    public CardAdapter(GameActivity gameActivity, List<Card> itemList, int cardCount, int height) {
        this.beforeClickPosition = -1;
        this.itemList = itemList;
        this.gameActivity = gameActivity;
        this.cardCount = cardCount;
        this.height = height;
    }

    public void setCardListener(CardListener cardListener) {
        this.cardListener = cardListener;
    }

    public void setCardBackgroundImageResourceId(int cardBackgroundImageResourceId) {
        this.cardBackgroundImageResourceId = cardBackgroundImageResourceId;
    }

    public List<Card> getItemList() {
        return this.itemList;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_card, null);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, final int position) {
        final Card card = itemList.get(position);

        int cardHeight;
        // Totals that divide by 3 and exceed 6 (12, 18) are laid out in three rows, the rest in
        // two. With a height of 1000 and 12 cards, each card is 1000/3.1 = 322 high; with 8 cards
        // it is 1000/2.1 = 476 high.
        if (cardCount % 3 == 0 && cardCount > 6) {
            cardHeight = (int) (height / 3.1d);
        } else {
            cardHeight = (int) (height / 2.1d);
        }

        // Width keeps a 1:1.6 ratio to height, so 322 high gives 201 wide.
        int cardWidth = (int) ((double)cardHeight / 1.6);

        holder.flipView.setLayoutParams(new LinearLayout.LayoutParams(cardWidth, cardHeight));
        holder.flipView.setRearImage(cardBackgroundImageResourceId);
        holder.flipView.setImageBitmap(itemList.get(position).resourceBitmap);
        holder.flipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickable) {
                    // Only CLOSE cards react. Tapping an already open card does nothing, so the
                    // same card can never be paired with itself.
                    switch (card.cardState) {
                        case OPEN:
                            break;
                        case CORRECT:
                            break;
                        case CLOSE:
                            SoundEffects.getInstance().play(SoundEffects.Type.CARD_FLIP);

                            // The card is opened and rebound before the comparison, so the second
                            // card is shown face up during the mismatch delay too.
                            card.cardState = Card.CardState.OPEN;
                            notifyItemChanged(position);

                            if (beforeClickPosition == Card.NOT_SELECT) {
                                beforeClickPosition = position;
                            } else {
                                // Both cards of a pair are built with the same idx, so equal idx
                                // means a match whatever the two images look like.
                                if (card.idx == itemList.get(beforeClickPosition).idx) {
                                    card.cardState = Card.CardState.CORRECT;
                                    itemList.get(beforeClickPosition).cardState = Card.CardState.CORRECT;

                                    notifyItemChanged(position);
                                    notifyItemChanged(beforeClickPosition);

                                    beforeClickPosition = Card.NOT_SELECT;
                                    cardListener.correct();
                                } else {
                                    isClickable = false;
                                    // The 300 ms delay leaves the wrong pair visible before it
                                    // closes. beforeClickPosition stays unchanged until the end of
                                    // run, so it still points at the first card when run closes
                                    // it.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // If the game has stopped meanwhile, nothing is closed
                                            // or counted.
                                            if(!gameActivity.gameRunning){
                                                return;
                                            }
                                            card.cardState = Card.CardState.CLOSE;
                                            itemList.get(beforeClickPosition).cardState = Card.CardState.CLOSE;

                                            notifyItemChanged(position);
                                            notifyItemChanged(beforeClickPosition);

                                            beforeClickPosition = Card.NOT_SELECT;
                                            cardListener.incorrect();
                                            isClickable = true;
                                        }
                                    }, 300);
                                }
                            }
                            break;
                    }
                }
            }
        });

        // Each bind maps the state onto the view. CORRECT cards are shown without animation and
        // stop taking clicks.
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
        return itemList.size();
    }

}
