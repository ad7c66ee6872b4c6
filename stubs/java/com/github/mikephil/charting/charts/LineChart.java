// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app: a view that draws line data sets over an X axis and two Y axes.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Draws, inside a plot area framed by the axes: the grid, the data sets (lines, optional fill,
 * point circles and values), the axis lines and labels, and the legend. The data
 * sets are plotted against the left axis' range. Sizes given to the chart parts are in dp.
 */
public class LineChart extends View {

    private static final String NO_DATA_TEXT = "No chart data available.";

    /**
     * The description is kept only to be configured: onDraw never draws it, while MPAndroidChart
     * draws an enabled description's text in a corner of the chart.
     */
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private LineData data;

    private boolean drawGridBackground = false;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float phaseY = 1f;
    private ValueAnimator animator;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF content = new RectF();
    private float visibleXMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Description getDescription() {
        return description;
    }

    /**
     * The chart has no touch gestures, so there is nothing to switch.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    /**
     * Fills the plot area with light gray behind the grid.
     */
    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /**
     * Shows at most this span of the X axis, counted from its minimum.
     */
    public void setVisibleXRangeMaximum(float maxXRange) {
        this.visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /**
     * Grows the lines up from the bottom of the plot area over the given time.
     */
    public void animateY(int durationMillis) {
        if (animator != null)
            animator.cancel();
        // ValueAnimator's default interpolator accelerates and then decelerates, so the growth
        // here is eased, while MPAndroidChart's animateY with only a duration runs linearly.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            phaseY = 1f;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (data == null || data.getEntryCount() == 0) {
            textPaint.setTypeface(null);
            textPaint.setTextSize(dp(12));
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(NO_DATA_TEXT, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }

        xAxis.calculate(data.getXMin(), data.getXMax());
        axisLeft.calculate(data.getYMin(), data.getYMax());
        axisRight.calculate(data.getYMin(), data.getYMax());
        visibleXMax = Math.min(xAxis.getAxisMaximum(), xAxis.getAxisMinimum() + visibleXRangeMaximum);
        computeContentRect();
        if (content.width() <= 0 || content.height() <= 0)
            return;

        if (drawGridBackground) {
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, linePaint);
        }
        drawGrid(canvas);
        drawDataSets(canvas);
        drawAxisLines(canvas);
        drawXLabels(canvas);
        drawYLabels(canvas, axisLeft, true);
        drawYLabels(canvas, axisRight, false);
        drawLegend(canvas);
    }

    private void computeContentRect() {
        float base = dp(10);
        float left = base;
        float right = base;
        float top = base;
        float bottom = base;

        if (axisLeft.isEnabled())
            left += maxLabelWidth(axisLeft) + dp(6);
        if (axisRight.isEnabled())
            right += maxLabelWidth(axisRight) + dp(6);

        if (xAxis.isEnabled()) {
            setTextStyle(xAxis);
            float labelHeight = textHeight() + dp(4);
            XAxis.XAxisPosition position = xAxis.getPosition();
            if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED)
                bottom += labelHeight;
            if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED)
                top += labelHeight;
        }
        if (legend.isEnabled() && !legend.isDrawInsideEnabled() && !legendDataSets().isEmpty()) {
            setTextStyle(legend);
            bottom += Math.max(textHeight(), dp(8)) + dp(6);
        }
        content.set(left, top, getWidth() - right, getHeight() - bottom);
    }

    private float maxLabelWidth(YAxis axis) {
        setTextStyle(axis);
        IAxisValueFormatter formatter = axis.getValueFormatter();
        float width = 0f;
        for (float value : axis.getLabelValues())
            width = Math.max(width, textPaint.measureText(formatter.getFormattedValue(value, axis)));
        return width;
    }

    private void drawGrid(Canvas canvas) {
        linePaint.setStyle(Paint.Style.STROKE);
        for (YAxis axis : new YAxis[] { axisLeft, axisRight }) {
            if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled())
                continue;
            linePaint.setColor(axis.getGridColor());
            linePaint.setStrokeWidth(dp(axis.getGridLineWidth()));
            for (float value : axis.getLabelValues()) {
                float y = yToPixel(axis, value);
                canvas.drawLine(content.left, y, content.right, y, linePaint);
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            linePaint.setColor(xAxis.getGridColor());
            linePaint.setStrokeWidth(dp(xAxis.getGridLineWidth()));
            for (float value : xAxis.getLabelValues()) {
                if (value > visibleXMax)
                    continue;
                float x = xToPixel(value);
                canvas.drawLine(x, content.top, x, content.bottom, linePaint);
            }
        }
    }

    private void drawDataSets(Canvas canvas) {
        for (ILineDataSet set : data.getDataSets()) {
            int count = set.getEntryCount();
            if (count == 0)
                continue;

            canvas.save();
            canvas.clipRect(content);
            path.reset();
            for (int i = 0; i < count; ++i) {
                Entry entry = set.getEntryForIndex(i);
                float x = xToPixel(entry.getX());
                float y = dataYToPixel(entry.getY());
                if (i == 0)
                    path.moveTo(x, y);
                else
                    path.lineTo(x, y);
            }
            if (set.isDrawFilledEnabled() && count > 1) {
                Path fill = new Path(path);
                fill.lineTo(xToPixel(set.getEntryForIndex(count - 1).getX()), content.bottom);
                fill.lineTo(xToPixel(set.getEntryForIndex(0).getX()), content.bottom);
                fill.close();
                linePaint.setStyle(Paint.Style.FILL);
                // The fill takes the line colour here, while MPAndroidChart fills with the data
                // set's own fill colour, a light blue unless one is set.
                linePaint.setColor(set.getColor());
                linePaint.setAlpha(85);
                canvas.drawPath(fill, linePaint);
            }
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, linePaint);
            canvas.restore();

            linePaint.setStyle(Paint.Style.FILL);
            textPaint.setTypeface(null);
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(dp(9));
            textPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < count; ++i) {
                Entry entry = set.getEntryForIndex(i);
                if (entry.getX() < xAxis.getAxisMinimum() || entry.getX() > visibleXMax)
                    continue;
                float x = xToPixel(entry.getX());
                float y = dataYToPixel(entry.getY());
                float radius = dp(set.getCircleRadius());
                linePaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, linePaint);
                if (set.isDrawCircleHoleEnabled()) {
                    linePaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, radius / 2f, linePaint);
                }
                if (set.isDrawValuesEnabled())
                    canvas.drawText(formatValue(entry.getY()), x, y - radius - dp(4), textPaint);
            }
        }
    }

    private void drawAxisLines(Canvas canvas) {
        linePaint.setStyle(Paint.Style.STROKE);
        if (xAxis.isEnabled()) {
            linePaint.setColor(xAxis.getAxisLineColor());
            linePaint.setStrokeWidth(dp(xAxis.getAxisLineWidth()));
            XAxis.XAxisPosition position = xAxis.getPosition();
            if (position != XAxis.XAxisPosition.TOP && position != XAxis.XAxisPosition.TOP_INSIDE)
                canvas.drawLine(content.left, content.bottom, content.right, content.bottom, linePaint);
            if (position != XAxis.XAxisPosition.BOTTOM && position != XAxis.XAxisPosition.BOTTOM_INSIDE)
                canvas.drawLine(content.left, content.top, content.right, content.top, linePaint);
        }
        if (axisLeft.isEnabled()) {
            linePaint.setColor(axisLeft.getAxisLineColor());
            linePaint.setStrokeWidth(dp(axisLeft.getAxisLineWidth()));
            canvas.drawLine(content.left, content.top, content.left, content.bottom, linePaint);
        }
        if (axisRight.isEnabled()) {
            linePaint.setColor(axisRight.getAxisLineColor());
            linePaint.setStrokeWidth(dp(axisRight.getAxisLineWidth()));
            canvas.drawLine(content.right, content.top, content.right, content.bottom, linePaint);
        }
    }

    private void drawXLabels(Canvas canvas) {
        if (!xAxis.isEnabled())
            return;
        setTextStyle(xAxis);
        textPaint.setTextAlign(Paint.Align.CENTER);
        IAxisValueFormatter formatter = xAxis.getValueFormatter();
        float height = textHeight();
        XAxis.XAxisPosition position = xAxis.getPosition();
        for (float value : xAxis.getLabelValues()) {
            if (value > visibleXMax)
                continue;
            String label = formatter.getFormattedValue(value, xAxis);
            if (label == null || label.isEmpty())
                continue;
            float x = xToPixel(value);
            if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED)
                canvas.drawText(label, x, content.bottom + dp(4) + height - textPaint.descent(), textPaint);
            if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED)
                canvas.drawText(label, x, content.top - dp(4) - textPaint.descent(), textPaint);
            if (position == XAxis.XAxisPosition.BOTTOM_INSIDE)
                canvas.drawText(label, x, content.bottom - dp(4) - textPaint.descent(), textPaint);
            if (position == XAxis.XAxisPosition.TOP_INSIDE)
                canvas.drawText(label, x, content.top + dp(4) + height - textPaint.descent(), textPaint);
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis, boolean isLeft) {
        if (!axis.isEnabled())
            return;
        setTextStyle(axis);
        textPaint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        IAxisValueFormatter formatter = axis.getValueFormatter();
        float centerOffset = -(textPaint.ascent() + textPaint.descent()) / 2f;
        float x = isLeft ? content.left - dp(6) : content.right + dp(6);
        for (float value : axis.getLabelValues()) {
            String label = formatter.getFormattedValue(value, axis);
            if (label == null || label.isEmpty())
                continue;
            canvas.drawText(label, x, yToPixel(axis, value) + centerOffset, textPaint);
        }
    }

    private void drawLegend(Canvas canvas) {
        List<ILineDataSet> sets = legendDataSets();
        if (!legend.isEnabled() || sets.isEmpty())
            return;
        setTextStyle(legend);
        textPaint.setTextAlign(Paint.Align.LEFT);
        boolean rightToLeft = legend.getDirection() == Legend.LegendDirection.RIGHT_TO_LEFT;
        Legend.LegendForm form = legend.getForm();
        float formSize = form == Legend.LegendForm.NONE ? 0f : dp(8);
        float formGap = form == Legend.LegendForm.NONE ? 0f : dp(5);
        float entryGap = dp(12);
        float rowHeight = Math.max(textHeight(), formSize);
        float centerY = legend.isDrawInsideEnabled()
                ? content.bottom - dp(4) - rowHeight / 2f
                : getHeight() - dp(10) - rowHeight / 2f;
        float baseline = centerY - (textPaint.ascent() + textPaint.descent()) / 2f;

        float rowWidth = 0f;
        for (ILineDataSet set : sets)
            rowWidth += formSize + formGap + textPaint.measureText(set.getLabel()) + entryGap;
        rowWidth -= entryGap;
        float x = rightToLeft ? content.right - rowWidth : content.left;

        for (int i = 0; i < sets.size(); ++i) {
            ILineDataSet set = sets.get(rightToLeft ? sets.size() - 1 - i : i);
            float textWidth = textPaint.measureText(set.getLabel());
            float formX = rightToLeft ? x + textWidth + formGap : x;
            float textX = rightToLeft ? x : x + formSize + formGap;
            drawLegendForm(canvas, form, set.getColor(), formX, centerY, formSize);
            canvas.drawText(set.getLabel(), textX, baseline, textPaint);
            x += formSize + formGap + textWidth + entryGap;
        }
    }

    private void drawLegendForm(Canvas canvas, Legend.LegendForm form, int color, float x, float centerY, float size) {
        linePaint.setColor(color);
        switch (form) {
            case NONE:
            case EMPTY:
                break;
            case CIRCLE:
                linePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(x + size / 2f, centerY, size / 2f, linePaint);
                break;
            case LINE:
                linePaint.setStyle(Paint.Style.STROKE);
                linePaint.setStrokeWidth(dp(3));
                canvas.drawLine(x, centerY, x + size, centerY, linePaint);
                break;
            default:
                linePaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(x, centerY - size / 2f, x + size, centerY + size / 2f, linePaint);
                break;
        }
    }

    private List<ILineDataSet> legendDataSets() {
        List<ILineDataSet> sets = new ArrayList<>();
        if (data != null)
            for (ILineDataSet set : data.getDataSets())
                if (set.getLabel() != null && !set.getLabel().isEmpty())
                    sets.add(set);
        return sets;
    }

    private float xToPixel(float x) {
        float range = visibleXMax - xAxis.getAxisMinimum();
        return content.left + (x - xAxis.getAxisMinimum()) / range * content.width();
    }

    private float yToPixel(AxisBase axis, float y) {
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        return content.bottom - (y - axis.getAxisMinimum()) / range * content.height();
    }

    private float dataYToPixel(float y) {
        // Every data set is scaled by the left axis here. MPAndroidChart scales each set by the
        // axis it depends on, left by default, so a set bound to the right axis would plot
        // differently there.
        float min = axisLeft.getAxisMinimum();
        return yToPixel(axisLeft, min + (y - min) * phaseY);
    }

    private void setTextStyle(ComponentBase component) {
        textPaint.setTypeface(component.getTypeface());
        textPaint.setTextSize(dp(component.getTextSize()));
        textPaint.setColor(component.getTextColor());
    }

    private float textHeight() {
        return textPaint.descent() - textPaint.ascent();
    }

    private static String formatValue(float value) {
        if (value == Math.round(value))
            return String.valueOf(Math.round(value));
        return String.format(Locale.getDefault(), "%.1f", value);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
