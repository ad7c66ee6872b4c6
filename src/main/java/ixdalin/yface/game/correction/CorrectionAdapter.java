/*
 * Backs a grid of correction marks with a list of Correction values, one per cell, and binds each
 * cell's image using the current size type. It is built either from a count of blank marks or from
 * an existing list. Single entries are then updated through setCorrection, which refreshes every
 * cell. Setting the size type triggers no refresh, so it only affects cells bound after it is set.
 */
package ixdalin.yface.game.correction;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ixdalin.yface.R;

class CorrectionAdapter extends RecyclerView.Adapter<CorrectionViewHolder> {

    private List<Correction> corrections;
    private CorrectionRecyclerView.CorrectionType correctionType = CorrectionRecyclerView.CorrectionType.SMALL;

    CorrectionAdapter(int correctionCount) {
        this.corrections = new ArrayList<>();
        for (int i = 0; i < correctionCount; i++) {
            corrections.add(Correction.NONE);
        }
        correctionType = CorrectionRecyclerView.CorrectionType.SMALL;
        notifyDataSetChanged();
    }
    CorrectionAdapter(List<Correction> corrections) {
        // Keeps the caller's list reference itself, so later changes to that list show up on the
        // next bind and setCorrection writes into it.
        this.corrections = corrections;
        correctionType = CorrectionRecyclerView.CorrectionType.SMALL;
        notifyDataSetChanged();
    }

    void setCorrectionType(CorrectionRecyclerView.CorrectionType correctionType) {
        this.correctionType = correctionType;
    }

    Correction getCorrection(int index) {
        return corrections.get(index);
    }

    void setCorrection(int index, Correction correction) {
        // The list is never resized here; an index outside 0 to size-1 fails in set.
        corrections.set(index, correction);
        notifyDataSetChanged();
    }

    @Override
    public CorrectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_correction, null);
        return new CorrectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CorrectionViewHolder holder, int position) {
        Correction correction = corrections.get(position);
        // Picks the drawable for this mark at the current size, e.g. MEDIUM with CORRECT gives
        // circle_green_90.
        holder.correctionImageView.setImageResource(correctionType.getCorrectionImageResId(correction));
    }

    @Override
    public int getItemCount() {
        return corrections.size();
    }
}
