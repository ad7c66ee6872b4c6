/*
 * Feeds a list of Friend faces into a RecyclerView as square-ish image cells. The constructor
 * fixes one cell size from the available area and the item count. Each bind then applies that
 * shared size to the image. With exactly five faces, each bind also pads the cell up or down so
 * the row zigzags.
 */
package ixdalin.yface.game.friend;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ixdalin.yface.R;

public class FriendAdapter extends RecyclerView.Adapter<FriendViewHolder> {

    private ArrayList<Friend> itemList;
    private int size;
    private FrameLayout.LayoutParams imageParams;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public FriendAdapter(ArrayList<Friend> itemList, int width, int height) {
        this.itemList = itemList;
        // Cell side is the smaller of the width split across the items and half the height. For
        // example, width 900, height 500 and three items give min(300, 250) = 250, so images are
        // 250 by 300. itemList must be non-empty because its size is a divisor.
        size = width / itemList.size() <= height / 2 ? width / itemList.size() : height / 2;
        imageParams = new FrameLayout.LayoutParams(size, (int) (size * 1.2),
                Gravity.CENTER);
    }

    public ArrayList<Friend> getItemList() {
        return itemList;
    }

    @Override
    public FriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_friend, null);
        return new FriendViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FriendViewHolder holder, int position) {
        Friend friend = itemList.get(position);
        // With five items, even positions get 0.6 of a cell side of top padding and odd positions
        // the same at the bottom. Any other count resets the padding to zero, which recycled
        // holders need.
        if (itemList.size() == 5) {
            if (position % 2 == 0) {
                holder.friendContainer.setPadding(0, (int) (size * 0.6), 0, 0);
            } else {
                holder.friendContainer.setPadding(0, 0, 0, (int) (size * 0.6));
            }
        } else {
            holder.friendContainer.setPadding(0, 0, 0, 0);
        }
        holder.friendImageView.setLayoutParams(imageParams);
        holder.friendImageView.setImageBitmap(friend.resourceBitmap);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
