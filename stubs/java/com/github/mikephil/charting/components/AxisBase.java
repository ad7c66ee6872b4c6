// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app: the range, labels and lines of one axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Locale;

/**
 * The range follows the data unless a minimum or maximum is set. Labels fall on multiples of a
 * round interval (1, 2 or 5 times a power of ten) chosen so that about labelCount of them fit the
 * range. Widths are in dp.
 */
public abstract class AxisBase extends ComponentBase {

    private boolean drawGridLines = true;
    private int gridColor = Color.GRAY;
    private float gridLineWidth = 1f;
    private int axisLineColor = Color.GRAY;
    private float axisLineWidth = 1f;
    private int labelCount = 6;
    private IAxisValueFormatter valueFormatter;

    private boolean customAxisMin = false;
    private boolean customAxisMax = false;
    private float axisMinimum = 0f;
    private float axisMaximum = 0f;
    private float[] labelValues = new float[0];
    private int labelDecimals = 0;

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridLineWidth(float width) {
        this.gridLineWidth = width;
    }

    public float getGridLineWidth() {
        return gridLineWidth;
    }

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineWidth(float width) {
        this.axisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public void setLabelCount(int count) {
        // Any count is stored as given, and zero or less later yields no labels, while
        // MPAndroidChart clamps the count to between 2 and 25.
        this.labelCount = count;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            return new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return String.format(Locale.getDefault(), "%." + labelDecimals + "f", value);
                }
            };
        }
        return valueFormatter;
    }

    public void setAxisMinimum(float min) {
        this.customAxisMin = true;
        this.axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        this.customAxisMax = true;
        this.axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /**
     * Values at which labels (and grid lines) are drawn, as of the last {@link #calculate}.
     */
    public float[] getLabelValues() {
        return labelValues;
    }

    /**
     * Sets the range from the data's extent (where no minimum or maximum was set) and places the
     * labels. The chart calls this before it draws.
     */
    public void calculate(float dataMin, float dataMax) {
        float min = customAxisMin ? axisMinimum : dataMin;
        float max = customAxisMax ? axisMaximum : dataMax;
        if (max - min == 0f) {
            if (!customAxisMax)
                max += 1f;
            if (!customAxisMin)
                min -= 1f;
        }
        axisMinimum = min;
        axisMaximum = max;
        computeLabels();
    }

    private void computeLabels() {
        double range = axisMaximum - axisMinimum;
        if (labelCount <= 0 || range <= 0) {
            labelValues = new float[0];
            return;
        }
        double interval = roundInterval(range / labelCount);
        double first = Math.ceil(axisMinimum / interval) * interval;
        double last = Math.floor(axisMaximum / interval) * interval;
        int count = last < first ? 0 : (int) Math.floor((last - first) / interval + 1e-6) + 1;
        labelValues = new float[count];
        for (int i = 0; i < count; ++i) {
            float value = (float) (first + i * interval);
            labelValues[i] = value == 0f ? 0f : value;
        }
        labelDecimals = interval >= 1 ? 0 : (int) Math.ceil(-Math.log10(interval));
    }

    private static double roundInterval(double rough) {
        double magnitude = Math.pow(10, Math.floor(Math.log10(rough)));
        double normalized = rough / magnitude;
        if (normalized <= 1)
            return magnitude;
        if (normalized <= 2)
            return 2 * magnitude;
        if (normalized <= 5)
            return 5 * magnitude;
        return 10 * magnitude;
    }
}
