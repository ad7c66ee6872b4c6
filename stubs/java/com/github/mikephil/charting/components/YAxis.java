// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app: a vertical axis (the chart has one on each side).
package com.github.mikephil.charting.components;

/**
 * When the range follows the data, a tenth of the data's span is added above and below it, so no
 * point sits on the chart's edge.
 */
public class YAxis extends AxisBase {

    @Override
    public void calculate(float dataMin, float dataMax) {
        float range = Math.abs(dataMax - dataMin);
        // MPAndroidChart widens flat data by 1.2 on each side instead.
        if (range == 0f)
            range = 1f;
        super.calculate(dataMin - range * 0.1f, dataMax + range * 0.1f);
    }
}
