/*
 * Draws one ring whose inner and outer radii are fractions of half the view's shorter side, held
 * in two float fields. The two Property objects expose those fields to an animator, and each
 * setter invalidates the view so that the change is redrawn. When the outer radius is not past the
 * inner one nothing is drawn, which covers both the start at (0, 0) and the end of the burst.
 */
package ixdalin.yface.game.view.star;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

/**
 * The circle burst behind the obtained star: a filled circle grows (outer progress), then a hole
 * grows inside it (inner progress) until only a thin ring is left and it disappears.
 */
public class StarObtainAnimationCircleView extends View {
    /**
     * Ends of the colour blend: START_COLOR at outer progress 0 and END_COLOR at 1.
     */
    private static final int START_COLOR = 0xFFFFD54F;
    private static final int END_COLOR = 0xFFFF9800;

    /**
     * Lets an ObjectAnimator drive the field through a typed Property instead of looking up the
     * setter by name.
     */
    public static final Property<StarObtainAnimationCircleView, Float> INNER_CIRCLE_RADIUS_PROGRESS =
            new Property<StarObtainAnimationCircleView, Float>(Float.class, "innerCircleRadiusProgress") {
                @Override
                public Float get(StarObtainAnimationCircleView view) {
                    return view.getInnerCircleRadiusProgress();
                }

                @Override
                public void set(StarObtainAnimationCircleView view, Float value) {
                    view.setInnerCircleRadiusProgress(value);
                }
            };

    public static final Property<StarObtainAnimationCircleView, Float> OUTER_CIRCLE_RADIUS_PROGRESS =
            new Property<StarObtainAnimationCircleView, Float>(Float.class, "outerCircleRadiusProgress") {
                @Override
                public Float get(StarObtainAnimationCircleView view) {
                    return view.getOuterCircleRadiusProgress();
                }

                @Override
                public void set(StarObtainAnimationCircleView view, Float value) {
                    view.setOuterCircleRadiusProgress(value);
                }
            };

    /**
     * Reused across draws so that onDraw allocates no paint or evaluator.
     */
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float outerCircleRadiusProgress = 0f;
    private float innerCircleRadiusProgress = 0f;

    public StarObtainAnimationCircleView(Context context) {
        super(context);
        init();
    }

    public StarObtainAnimationCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StarObtainAnimationCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public StarObtainAnimationCircleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Stroke style makes drawCircle paint a ring of the stroke width, and onDraw sets that
        // width to the ring's thickness.
        circlePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example: a 200 by 100 view gives maxRadius 50, and outer 0.8 with inner 0.5 give radii
        // of 40 and 25.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        float outerRadius = outerCircleRadiusProgress * maxRadius;
        float innerRadius = innerCircleRadiusProgress * maxRadius;
        if (outerRadius <= innerRadius) {
            return;
        }

        // The ring between the two radii, drawn as one stroke centred between them.
        float thickness = outerRadius - innerRadius;
        // Continuing the example, a thickness of 15 drawn at radius 32.5 covers 25 to 40. With
        // inner 0, the stroke reaches the centre and the ring becomes a full disc.
        circlePaint.setStrokeWidth(thickness);
        // Progress is clamped to 0..1 before blending, so an animator that overshoots still gets
        // one of the two end colours.
        circlePaint.setColor((Integer) argbEvaluator.evaluate(Math.max(0f, Math.min(1f, outerCircleRadiusProgress)), START_COLOR, END_COLOR));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, innerRadius + thickness / 2f, circlePaint);
    }

    public float getInnerCircleRadiusProgress() {
        return innerCircleRadiusProgress;
    }

    /**
     * @param innerCircleRadiusProgress the hole's radius, 0 (none) to 1 (the whole view)
     */
    public void setInnerCircleRadiusProgress(float innerCircleRadiusProgress) {
        this.innerCircleRadiusProgress = innerCircleRadiusProgress;
        invalidate();
    }

    public float getOuterCircleRadiusProgress() {
        return outerCircleRadiusProgress;
    }

    /**
     * @param outerCircleRadiusProgress the circle's radius, 0 (none) to 1 (the whole view)
     */
    public void setOuterCircleRadiusProgress(float outerCircleRadiusProgress) {
        this.outerCircleRadiusProgress = outerCircleRadiusProgress;
        invalidate();
    }
}
