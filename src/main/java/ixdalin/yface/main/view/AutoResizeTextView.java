/*
 * Shrinks the font of a TextView until its text fits the laid-out area. Text changes and real size
 * changes set needsResize, and onLayout then calls resizeText with the content box. resizeText
 * starts from the last size set through setTextSize, capped by maxTextSize when that is positive,
 * and steps down 2 px at a time, measuring with an off-screen StaticLayout, until the text fits
 * the height or minTextSize is reached. If the text still overflows at the minimum and
 * addingEllipsis is on, it is cut after the last fully visible line and "..." is appended.
 * textSize keeps the requested size, so new text starts from that size and not from the shrunk
 * one.
 */
package ixdalin.yface.main.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoResizeTextView extends TextView {

    private static final String ELLIPSIS = "...";

    /**
     * Set by text changes and real size changes, and cleared at the end of resizeText. While it is
     * true, onLayout resizes even when the bounds did not change.
     */
    private boolean needsResize = false;

    // text size
    private float maxTextSize = 0.0f;
    /**
     * Lower bound in pixels, because resizeText applies sizes with COMPLEX_UNIT_PX.
     */
    private float minTextSize = 14.0f;

    // line spacing
    private float lineSpacingMult = 1.2f;
    /**
     * Mirrors the view's line spacing so the StaticLayout measurements match what is drawn.
     */
    private float lineSpacingAdd = 0.0f;

    // adding ellipsis
    private boolean addingEllipsis = true;
    /**
     * The requested size in pixels. resizeText never changes it, because it applies the shrunk
     * size through super.setTextSize.
     */
    private float textSize;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Captures any size set by layout attributes as the starting point for resizing.
        textSize = getTextSize();
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        // Runs for every text change, including the setText calls made by resizeText. Each one
        // restores the requested size and marks a resize for the next layout.
        needsResize = true;
        // Reset the text size before the next resize
        resetTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A layout pass that keeps the same dimensions leaves the flag unchanged.
        if (w != oldw || h != oldh) {
            needsResize = true;
        }
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        // getTextSize returns pixels, so textSize is stored in pixels whatever unit the caller
        // used.
        textSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        textSize = getTextSize();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);

        // Stored for the StaticLayouts built in resizeText and getTextHeight.
        lineSpacingMult = mult;
        lineSpacingAdd = add;

        requestLayout();
        invalidate();
    }

    /**
     * Set the upper text size limit and invalidate the view
     * 
     * @param maxTextSize
     */
    public void setMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
        requestLayout();
        invalidate();
    }
    
    /**
     * Return upper text size limit
     * 
     * @return float
     */
    public float getMaxTextSize() {
        return maxTextSize;
    }

    /**
     * Set the lower text size limit and invalidate the view
     * 
     * @param minTextSize
     */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        requestLayout();
        invalidate();
    }

    /**
     * Return lower text size limit
     * 
     * @return float
     */
    public float getMinTextSize() {
        return minTextSize;
    }

    /**
     * Set flag to add ellipsis to text that overflows at the smallest text size
     * 
     * @param addEllipsis
     */
    public void setAddingEllipsis(boolean addEllipsis) {
        addingEllipsis = addEllipsis;
    }

    /**
     * Return flag to add ellipsis to text that overflows at the smallest text
     * size
     * 
     * @return boolean
     */
    public boolean isAddingEllipsis() {
        return addingEllipsis;
    }

    public void resetTextSize() {
        // A zero value means no size was ever captured, and in that case the current size is left
        // alone.
        if (textSize > 0) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * Resize the text when the layout changed or a resize is pending
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed || needsResize) {
            // Uses compound padding, which includes space for drawables. The public resizeText()
            // uses plain padding instead.
            int widthLimit = (right - left) - getCompoundPaddingLeft() - getCompoundPaddingRight();
            int heightLimit = (bottom - top) - getCompoundPaddingBottom() - getCompoundPaddingTop();
            resizeText(widthLimit, heightLimit);
        }
        // The base layout runs after resizing, so it works with the final text size.
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Resize the text size with the default width limit and height limit
     */
    public void resizeText() {
        int heightLimit = getHeight() - getPaddingBottom() - getPaddingTop();
        int widthLimit = getWidth() - getPaddingLeft() - getPaddingRight();
        resizeText(widthLimit, heightLimit);
    }

    /**
     * Resize the text size with specified width and height limits
     *
     * @param width
     * @param height
     */
    public void resizeText(int width, int height) {

        CharSequence text = getText();

        // Do not resize if the view does not have dimensions or there is no text or no textSize
        // has been specified.
        if (text == null || text.length() == 0 || height <= 0 || width <= 0 || textSize == 0) {
            // Leaves the view untouched before its first measure or when nothing is set.
            return;
        }

        // Get the desired TransformationMethod type of character sequence
        if (getTransformationMethod() != null) {
            // Measures the transformed text, because that is what the view draws.
            text = getTransformationMethod().getTransformation(text, this);
        }

        // Get the text view's paint object
        TextPaint textPaint = getPaint();

        float targetTextSize;

        if (maxTextSize > 0) {
            // For example, textSize 40 with maxTextSize 30 starts at 30. With maxTextSize 0 it
            // starts at 40.
            targetTextSize = Math.min(textSize, maxTextSize);
        } else {
            targetTextSize = textSize;
        }

        // The height of the text layout at the target text size (going to be updated in the loop)
        int textHeight = getTextHeight(text, textPaint, width, targetTextSize);

        // Until we either fit within our text view or we had reached our min text size,
        // incrementally try smaller sizes
        while (textHeight > height && targetTextSize > minTextSize) {
            // For example, starting at 30 with min 14, the sizes tried are 28, 26 and so on down
            // to 14. Math.max clamps a start of 15 to 14 rather than 13, so the equality check
            // below can match.
            targetTextSize = Math.max(targetTextSize - 2, minTextSize);
            textHeight = getTextHeight(text, textPaint, width, targetTextSize);
        }

        // If we had reached our minimum text size and still don't fit, append ellipsis
        if (addingEllipsis && targetTextSize == minTextSize && textHeight > height) {
            // Make a copy of the original TextPaint object for measuring
            TextPaint paintCopy = new TextPaint(textPaint);
            // A separate TextPaint is used, so the view's own paint is not changed while
            // measuring.
            paintCopy.setTextSize(targetTextSize);
            StaticLayout staticLayout = new StaticLayout(text, paintCopy, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMult, lineSpacingAdd, false);

            // Get visible line count
            if (staticLayout.getLineCount() > 0) {
                // Find the last fully visible line.
                int lastVisibleLine = staticLayout.getLineForVertical(height) - 1;

                // getLineForVertical(height) gives the line that the bottom edge cuts through, so
                // one less is the last full line. If the bottom edge falls inside the first line,
                // the result is -1 and the text is cleared.
                if (lastVisibleLine < 0) {
                    // No line fits, so clear the text
                    setText("");
                } else {
                    // Get line ending 
                    int lineEnd = staticLayout.getLineEnd(lastVisibleLine);

                    // Get line beginning (we need it to figure out the line widths)
                    int lineBeginning = staticLayout.getLineStart(lastVisibleLine);

                    // Get line width - this is the width of the string (w/o the padding)
                    float lineWidth = staticLayout.getLineWidth(lastVisibleLine);

                    // Get the width of the ellipsize string 
                    float ellipseWidth = paintCopy.measureText(ELLIPSIS);

                    // Trim characters from the last line until the ellipsis fits
                    while (width < lineWidth + ellipseWidth) {
                        // Each pass drops one character from the end of the last visible line and
                        // measures again, until that line plus the ellipsis fits within width.
                        lineWidth = paintCopy.measureText(text.subSequence(lineBeginning, --lineEnd + 1).toString());
                    }

                    // Excise the substring that will accommodate an ellipsis at its end (the last word might be halfway cut out)
                    String excerpt = text.subSequence(0, lineEnd).toString() + ELLIPSIS;
                    // setText triggers onTextChanged, which restores the requested size. The size
                    // below is therefore applied after this point.
                    setText(excerpt);
                }
            }
        }

        // Apply the computed text size and line spacing
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize);
        // Re-applies the stored spacing through the override, which also requests a new layout.
        setLineSpacing(lineSpacingAdd, lineSpacingMult);

        // Reset force resize flag
        needsResize = false;
    }

    // Set the text size of the text paint object and use a static layout to render text off
    // screen before measuring
    private int getTextHeight(CharSequence source, TextPaint originalPaint, int width, float textSize) {
        // Update the text paint object
        TextPaint paint = new TextPaint(originalPaint);
        paint.setTextSize(textSize);

        // Draw using a static layout
        StaticLayout staticLayout = new StaticLayout(source, paint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMult, lineSpacingAdd, true);

        // includePad is true here but false in the ellipsis layout, so the two measurements can
        // differ slightly.
        return staticLayout.getHeight();
    }
}
