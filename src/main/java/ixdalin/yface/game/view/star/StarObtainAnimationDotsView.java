/*
 * Draws one frame of a burst of dots, and the only input is a progress value. A caller, such as an
 * ObjectAnimator given DOTS_PROGRESS, passes values to setCurrentProgress, which stores the value
 * and invalidates the view. onDraw then works out distance, dot size and opacity from that single
 * number, so the view keeps no other animation state.
 */
package ixdalin.yface.game.view.star;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

/**
 * Dots that burst out of the obtained star: as the progress goes from 0 to 1 they fly outwards,
 * then shrink and fade.
 */
public class StarObtainAnimationDotsView extends View {
    /**
     * Eight large dots sit 2π/8 (45°) apart, and each has a smaller partner, so sixteen circles
     * are drawn per frame.
     */
    private static final int DOTS_COUNT = 8;
    private static final int[] DOT_COLORS = {0xFFFFC107, 0xFFFF9800, 0xFFE91E63, 0xFF03A9F4};

    /**
     * Lets an animator read and write the progress through the getter and setter directly instead
     * of by name.
     */
    public static final Property<StarObtainAnimationDotsView, Float> DOTS_PROGRESS =
            new Property<StarObtainAnimationDotsView, Float>(Float.class, "dotsProgress") {
                @Override
                public Float get(StarObtainAnimationDotsView view) {
                    return view.getCurrentProgress();
                }

                @Override
                public void set(StarObtainAnimationDotsView view, Float value) {
                    view.setCurrentProgress(value);
                }
            };

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float currentProgress = 0f;

    public StarObtainAnimationDotsView(Context context) {
        super(context);
    }

    public StarObtainAnimationDotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarObtainAnimationDotsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StarObtainAnimationDotsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both ends draw nothing, so the view is blank before the burst starts and after it ends.
        if (currentProgress <= 0f || currentProgress >= 1f) {
            return;
        }

        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Sizes follow the shorter side so the burst fits the view; for a 240×120 view maxDistance
        // is 60 and maxDotRadius is 5.
        float maxDistance = Math.min(getWidth(), getHeight()) / 2f;
        float maxDotRadius = maxDistance / 12f;

        // Fast out to 80% of the distance in the first 30%, then slowly the rest of the way.
        float distance;
        if (currentProgress < 0.3f) {
            // At progress 0.15 with maxDistance 60: 60 × 0.8 × 0.5 = 24. Both branches give 48 at
            // 0.3, so the motion has no jump.
            distance = maxDistance * 0.8f * (currentProgress / 0.3f);
        } else {
            distance = maxDistance * (0.8f + 0.2f * (currentProgress - 0.3f) / 0.7f);
        }

        // Full size until 70%, then shrinking to nothing.
        float dotRadius = currentProgress < 0.7f
                ? maxDotRadius
                : maxDotRadius * (1f - (currentProgress - 0.7f) / 0.3f);

        // Opaque until 60%, then fading out.
        int alpha = currentProgress < 0.6f
                ? 255
                : (int) (255 * (1f - (currentProgress - 0.6f) / 0.4f));

        // Each large dot has a smaller one a little behind it and turned a little.
        for (int i = 0; i < DOTS_COUNT; i++) {
            double angle = 2 * Math.PI * i / DOTS_COUNT;
            dotPaint.setColor(DOT_COLORS[i % DOT_COLORS.length]);
            // setColor replaces the paint's alpha with the colour's own, so the fade must be
            // applied again after every setColor. At progress 0.8 the alpha is (int)(255 × (1 −
            // 0.2 / 0.4)) = 127.
            dotPaint.setAlpha(alpha);
            // The radius stays at maxDotRadius until 0.7. At 0.85 with maxDotRadius 5 it is 5 × (1
            // − 0.15 / 0.3) = 2.5.
            canvas.drawCircle(centerX + (float) (distance * Math.cos(angle)),
                    centerY + (float) (distance * Math.sin(angle)), dotRadius, dotPaint);

            // The partner is turned by π/16, a quarter of the gap between large dots, and drawn at
            // three quarters of the distance with 60% of the radius.
            double innerAngle = angle + Math.PI / DOTS_COUNT / 2;
            dotPaint.setColor(DOT_COLORS[(i + 1) % DOT_COLORS.length]);
            dotPaint.setAlpha(alpha);
            canvas.drawCircle(centerX + (float) (distance * 0.75f * Math.cos(innerAngle)),
                    centerY + (float) (distance * 0.75f * Math.sin(innerAngle)), dotRadius * 0.6f, dotPaint);
        }
    }

    public float getCurrentProgress() {
        return currentProgress;
    }

    /**
     * @param currentProgress 0 (not started; nothing drawn) to 1 (finished; nothing drawn)
     */
    public void setCurrentProgress(float currentProgress) {
        this.currentProgress = currentProgress;
        // invalidate schedules onDraw, so each new value is drawn on the next frame.
        invalidate();
    }
}
