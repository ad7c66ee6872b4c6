/*
 * Static helpers for MPAndroidChart line charts. setUp gives a chart its shared look once.
 * showMyAndFriendsLines builds up to two data sets and fits the x axis to their combined day
 * range. It uses showEmpty to swap in the empty view when there is nothing to draw, and
 * lineDataSet for each line's style.
 */
package ixdalin.yface.util;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;

/**
 * The look the statistics and praise charts share, and their lines: the user's against the
 * friends' average by day.
 */
public final class LineChartUtil {

    /**
     * More day labels than this would overlap, so longer ranges get this many labels.
     */
    private static final int MAX_LABEL_COUNT = 8;

    /**
     * Private so that no instance can be made.
     */
    private LineChartUtil() {
    }

    /**
     * No description, touch or grid background; the x axis at the bottom without grid lines, no
     * right axis, the left one with grid lines, and the legend below the chart.
     */
    public static void setUp(Context context, LineChart chart) {
        chart.getDescription().setEnabled(false);
        // With touch off the chart cannot be zoomed or scrolled, so the x range set later is the
        // one shown.
        chart.setTouchEnabled(false);
        chart.setDrawGridBackground(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // The same font asset is used for both axes and the legend.
        xAxis.setTypeface(TypefaceUtils.load(context.getAssets(), "font/themacaron.otf"));
        xAxis.setTextColor(YFaceApp.getColorFromResId(R.color.dark_gray_1));
        xAxis.setTextSize(14);
        xAxis.setAxisLineColor(YFaceApp.getColorFromResId(R.color.blue_1));
        xAxis.setAxisLineWidth(2);

        // Hidden, so the values show on the left axis only.
        chart.getAxisRight().setEnabled(false);

        YAxis leftYAxis = chart.getAxisLeft();
        leftYAxis.setDrawGridLines(true);
        leftYAxis.setTypeface(TypefaceUtils.load(context.getAssets(), "font/themacaron.otf"));
        leftYAxis.setTextColor(YFaceApp.getColorFromResId(R.color.dark_gray_1));
        leftYAxis.setTextSize(14);
        leftYAxis.setGridColor(YFaceApp.getColorFromResId(R.color.gray_5));
        leftYAxis.setGridLineWidth(1);
        leftYAxis.setAxisLineColor(YFaceApp.getColorFromResId(R.color.green_1));
        leftYAxis.setAxisLineWidth(2);

        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        // Drawn outside the plot area so it never covers the lines.
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setTypeface(TypefaceUtils.load(context.getAssets(), "font/themacaron.otf"));
        legend.setTextSize(12);
        legend.setTextColor(YFaceApp.getColorFromResId(R.color.dark_gray_1));
    }

    /**
     * Shows the chart, or with no entries its empty text in its place.
     */
    public static void showEmpty(LineChart chart, View emptyView, boolean empty) {
        // GONE also removes the hidden view's space from the layout.
        chart.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * A line in the color with filled circles of the radius and no values drawn.
     */
    public static LineDataSet lineDataSet(List<Entry> entries, String label, int colorResId, float circleRadius,
                                   float lineWidth) {
        LineDataSet dataSet = new LineDataSet(entries, label);
        dataSet.setColor(YFaceApp.getColorFromResId(colorResId));
        dataSet.setCircleColor(YFaceApp.getColorFromResId(colorResId));
        dataSet.setCircleRadius(circleRadius);
        dataSet.setLineWidth(lineWidth);
        dataSet.setDrawValues(false);
        // Solid circles, with no hole cut in them.
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawFilled(false);
        return dataSet;
    }

    /**
     * x is the day and y the value; the user's line is yellow, the friends' average red. With no
     * entry on either side the chart gives way to its empty text.
     */
    public static void showMyAndFriendsLines(Context context, LineChart chart, View emptyView, List<Entry> myEntries,
                                      List<Entry> friendsEntries, String myLabel) {
        // Empty only when both lists are empty; a single side is still drawn alone.
        boolean empty = myEntries.isEmpty() && friendsEntries.isEmpty();
        showEmpty(chart, emptyView, empty);
        if (empty) {
            return;
        }

        List<ILineDataSet> dataSets = new ArrayList<>();
        // Starts from the extremes so the first data set's range replaces them.
        float minDay = Float.MAX_VALUE;
        float maxDay = -Float.MAX_VALUE;

        if (!myEntries.isEmpty()) {
            LineDataSet myDataSet = lineDataSet(myEntries, myLabel, R.color.yellow_1, 6.0F, 3.0F);
            dataSets.add(myDataSet);
            // Tracks the widest day range over both lines, so the axis covers the user's points
            // and the friends' points.
            minDay = Math.min(minDay, myDataSet.getXMin());
            maxDay = Math.max(maxDay, myDataSet.getXMax());
        }

        if (!friendsEntries.isEmpty()) {
            LineDataSet friendsDataSet = lineDataSet(friendsEntries,
                    context.getString(R.string.game_execution_rate_friends_average), R.color.red_1, 4.0F, 2.0F);
            dataSets.add(friendsDataSet);
            minDay = Math.min(minDay, friendsDataSet.getXMin());
            maxDay = Math.max(maxDay, friendsDataSet.getXMax());
        }

        LineData data = new LineData(dataSets);
        // No highlight on the data either, since the chart does not take touches.
        data.setHighlightEnabled(false);

        chart.setData(data);
        // One day of padding at each end keeps the first and last points off the chart's edges.
        chart.getXAxis().setAxisMinimum(minDay - 1.0F);
        chart.getXAxis().setAxisMaximum(maxDay + 1.0F);
        // Example: days 3 to 7 give an axis from 2 to 8 and min(4 + 3, 8) = 7 labels, one per day.
        // Days 1 to 30 give min(32, 8) = 8 labels.
        chart.getXAxis().setLabelCount(Math.min((int) (maxDay - minDay) + 3, MAX_LABEL_COUNT));
        // The visible range equals the whole padded range, so every point fits without scrolling.
        chart.setVisibleXRangeMaximum(maxDay - minDay + 2.0F);
        // Redraws now with the new data and axis limits.
        chart.invalidate();
        // The lines rise from the bottom over 500 ms.
        chart.animateY(500);
    }
}
