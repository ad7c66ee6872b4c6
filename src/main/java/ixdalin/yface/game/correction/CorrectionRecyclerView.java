/*
 * Shows correction marks as a fixed grid that cannot scroll. One of the initCorrections overloads
 * must run before any other method, because it creates the adapter that the setters and getters
 * forward to. Each overload sets a grid whose column count is the mark count capped at a row
 * limit, so extra marks wrap onto further rows. CorrectionType maps each mark state to a circle
 * drawable in one of three sizes.
 */
package ixdalin.yface.game.correction;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ixdalin.yface.R;

public class CorrectionRecyclerView extends RecyclerView {

    /**
     * Column cap used by the overloads without an explicit column count; e.g. 15 marks give 10
     * columns and two rows.
     */
    private static final int MAX_CORRECTION_COUNT_PER_ROW = 10;

    private CorrectionAdapter correctionAdapter;

    public CorrectionRecyclerView(Context context) {
        super(context);
    }

    public CorrectionRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CorrectionRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initCorrections(int correctionCount) {
        // Column count is min(count, 10), so 4 marks give 4 columns in one row. A count of 0 gives
        // a span count of 0, which GridLayoutManager rejects.
        setLayoutManager(new GridLayoutManager(getContext(), Math.min(correctionCount, MAX_CORRECTION_COUNT_PER_ROW)) {
            // Both scroll directions are disabled so the marks stay laid out in place and the grid
            // does not scroll under touch.
            public boolean canScrollVertically() {
                return false;
            }
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        correctionAdapter = new CorrectionAdapter(correctionCount);
        setAdapter(correctionAdapter);
    }

    // Same as above, but with a caller-given limit of columns per row
    public void initCorrections(int correctionCount, int specifiedColumn) {
		// E.g. 12 marks with specifiedColumn 5 give 5 columns over three rows.
		setLayoutManager(new GridLayoutManager(getContext(), Math.min(correctionCount, specifiedColumn)) {
            public boolean canScrollVertically() {
                return false;
            }
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        correctionAdapter = new CorrectionAdapter(correctionCount);
        setAdapter(correctionAdapter);
	}

    public void initCorrections(List<Correction> corrections) {
        // Grid size comes from the given list, which the adapter then keeps and edits in place
        // through setCorrection.
        setLayoutManager(new GridLayoutManager(getContext(), Math.min(corrections.size(), MAX_CORRECTION_COUNT_PER_ROW)) {
            public boolean canScrollVertically() {
                return false;
            }
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        correctionAdapter = new CorrectionAdapter(corrections);
        setAdapter(correctionAdapter);
    }

    /**
     * No refresh happens here, so cells already on screen keep their old size until the next
     * setCorrection rebinds them.
     */
    public void setCorrectionType(CorrectionType correctionType) {
        correctionAdapter.setCorrectionType(correctionType);
    }

    public Correction getCorrection(int index) {
        return correctionAdapter.getCorrection(index);
    }

    public void setCorrection(int index, Correction correction) {
        correctionAdapter.setCorrection(index, correction);
    }

    public int getCorrectionCount() {
        return correctionAdapter.getItemCount();
    }

    public enum CorrectionType {
        SMALL, MEDIUM, LARGE;

        /**
         * The outer switch picks the size and the inner one the state. Each inner switch returns
         * for all three Correction values, so a non-null correction never falls through into the
         * next size case.
         */
        public int getCorrectionImageResId(Correction correction) {
            switch (this) {
                case SMALL:
                    switch (correction) {
                        case NONE:      return R.drawable.circle_empty_51;
                        case CORRECT:   return R.drawable.circle_green_51;
                        case INCORRECT: return R.drawable.circle_red_51;
                    }
                case MEDIUM:
                    switch (correction) {
                        case NONE:      return R.drawable.circle_empty_90;
                        case CORRECT:   return R.drawable.circle_green_90;
                        case INCORRECT: return R.drawable.circle_red_90;
                    }
                case LARGE:
                    switch (correction) {
                        case NONE:      return R.drawable.circle_empty_155;
                        case CORRECT:   return R.drawable.circle_green_155;
                        case INCORRECT: return R.drawable.circle_red_155;
                    }
                default: return 0;
            }
        }
    }
}
