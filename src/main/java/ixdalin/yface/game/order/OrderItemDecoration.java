/*
 * Shifts the lower row of a 3- or 5-card grid sideways; other card counts get no offset.
 */
package ixdalin.yface.game.order;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class OrderItemDecoration extends RecyclerView.ItemDecoration {
    private int padding;

    public OrderItemDecoration(int padding) {
        this.padding = padding;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemCount = state.getItemCount();
        // With 5 cards the threshold is 5/2+1 = 3, so positions 3 and 4 move by padding/6, left
        // offset positive and right equally negative; with 3 cards position 2 moves by padding/4.
        if (itemCount == 3 || itemCount == 5) {
            if (parent.getChildAdapterPosition(view) >= state.getItemCount() / 2 + 1)
                outRect.set(padding / ((state.getItemCount() / 2 + 1) * 2), 0, -padding / ((state.getItemCount() / 2 + 1) * 2), 0);
        }
    }
}
