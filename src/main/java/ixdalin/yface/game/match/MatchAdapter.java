/*
 * Displays one round's candidate faces as equal-sized image cells in a RecyclerView and reports
 * taps to a listener by adapter position. Cell size is computed once in the constructor from the
 * container size and the item count. It is then shared by every bound cell. The adapter keeps the
 * caller's list itself, so a caller can refill it through getItemList and call
 * notifyDataSetChanged to show the next round.
 */
package ixdalin.yface.game.match;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ixdalin.yface.R;

class MatchAdapter extends RecyclerView.Adapter<MatchViewHolder> {

    private List<Match> itemList;
    private FrameLayout.LayoutParams layoutParams;
    private OnItemClickListener onItemClickListener;

    interface OnItemClickListener {
        void onItemClick(int position);
    }

    void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The list must be non-empty, because its size divides the width. For example, 4 items in a
     * 1600x600 container give 400 px per item, which is capped to 300 (half the height), so each
     * cell is 300x360. With 3 items in 900x600, 300 is not over the cap, so the result is also
     * 300x360.
     */
    MatchAdapter(List<Match> itemList, int containerWidth, int containerHeight) {
        this.itemList = itemList;
        int width = containerWidth / itemList.size();

        // 이미지 너비는 컨테이너 높이의 절반을 넘지 않음
        int imageWidth = width;
        if (width > containerHeight / 2) {
            imageWidth = containerHeight / 2;
        }
        int imageHeight = (int) (imageWidth * 1.2);
        layoutParams = new FrameLayout.LayoutParams(imageWidth, imageHeight, Gravity.CENTER);
    }

    List<Match> getItemList() {
        return itemList;
    }

    @NonNull
    @Override
    public MatchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_match, null);
        return new MatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MatchViewHolder holder, int position) {
        holder.matchImageView.setLayoutParams(layoutParams);

        Match item = itemList.get(position);

        holder.matchImageView.setImageBitmap(item.resourceBitmap);

        // 아이템 클릭 이벤트
        holder.matchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not captured at bind time. The
                // listener must be set before any tap, which the activity does right after
                // creating the adapter.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
