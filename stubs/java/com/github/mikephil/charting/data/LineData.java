// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app: the data sets one chart draws.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    private final List<ILineDataSet> dataSets;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<ILineDataSet>() : dataSets;
    }

    /**
     * Nothing in this chart highlights, so there is nothing to switch.
     */
    public void setHighlightEnabled(boolean enabled) {
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : dataSets)
            count += set.getEntryCount();
        return count;
    }

    /**
     * These bounds are worked out from the sets on each call, whereas MPAndroidChart works them
     * out when the data is built or notifyDataChanged runs, and keeps them.
     */
    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (ILineDataSet set : dataSets)
            if (set.getEntryCount() > 0)
                min = Math.min(min, set.getXMin());
        return min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (ILineDataSet set : dataSets)
            if (set.getEntryCount() > 0)
                max = Math.max(max, set.getXMax());
        return max;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (ILineDataSet set : dataSets)
            if (set.getEntryCount() > 0)
                min = Math.min(min, set.getYMin());
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (ILineDataSet set : dataSets)
            if (set.getEntryCount() > 0)
                max = Math.max(max, set.getYMax());
        return max;
    }
}
