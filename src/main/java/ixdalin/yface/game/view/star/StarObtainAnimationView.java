/*
 * Shows a level star being earned. on swaps in the filled star drawable and, when animate is true,
 * runs five animators together on the circle view, the dots view and the star's scale, then tells
 * an optional listener when the set ends or is cancelled. off swaps back to the empty star and
 * cancels any running set. Both methods share the one AnimatorSet field, so each call to on
 * cancels the previous set before building a new one.
 */
package ixdalin.yface.game.view.star;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import ixdalin.yface.R;

/**
 * View that shows animation when the star is obtained
 */
public class StarObtainAnimationView extends StarAnimationView {
    private static final DecelerateInterpolator DECCELERATE_INTERPOLATOR = new DecelerateInterpolator();
    private static final AccelerateDecelerateInterpolator ACCELERATE_DECELERATE_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    /**
     * A tension of 4 makes the star grow past full size before settling back to 1, which gives it
     * a bounce.
     */
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);

    private StarObtainAnimationDotsView starDotsView;
    private StarObtainAnimationCircleView starCircleView;

    /**
     * May stay null; it is checked before each call and is called from both the end and the cancel
     * callbacks.
     */
    private OnAnimationFinishListener onAnimationFinishListener;

    public StarObtainAnimationView(Context context) {
        super(context);
    }

    public StarObtainAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarObtainAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StarObtainAnimationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void setupView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_star_obtain_animation, this, true);
        super.setupView();
        this.starDotsView = findViewById(R.id.star_dots);
        this.starCircleView = findViewById(R.id.star_circle);
    }

    public void setOnAnimationFinishListener(OnAnimationFinishListener onAnimationFinishListener) {
        this.onAnimationFinishListener = onAnimationFinishListener;
    }

    /**
     * Turn on the animation.
     * This will show the filled star image
     * @param animate if the animation should be shown. Either way the filled star image will be shown.
     */
    @Override
    public void on(boolean animate) {
        this.starImageView.setImageResource(R.drawable.game_level_star_fill);
        // Cancelling a set that is still running fires its cancel callback, which clears the
        // circles and dots, sets the star back to full scale and notifies the listener. With
        // animate false, this leaves the filled star shown at normal size.
        if(this.animatorSet != null) {
            this.animatorSet.cancel();
        }

        if(animate) {
            this.starImageView.animate().cancel();
            // The star starts at zero scale, so it stays hidden until its scale animators begin.
            this.starImageView.setScaleX(0);
            this.starImageView.setScaleY(0);
            this.starCircleView.setInnerCircleRadiusProgress(0);
            this.starCircleView.setOuterCircleRadiusProgress(0);
            this.starDotsView.setCurrentProgress(0);

            this.animatorSet = new AnimatorSet();

            // Timeline in ms: outer circle runs from 0 to 250, inner circle from 200 to 400, star
            // scale from 250 to 600 and dots from 50 to 950. The whole set therefore ends after
            // about 950 ms.
            ObjectAnimator outerCircleAnimator = ObjectAnimator.ofFloat(this.starCircleView, StarObtainAnimationCircleView.OUTER_CIRCLE_RADIUS_PROGRESS, 0.1f, 1f);
            outerCircleAnimator.setDuration(250);
            outerCircleAnimator.setInterpolator(DECCELERATE_INTERPOLATOR);

            ObjectAnimator innerCircleAnimator = ObjectAnimator.ofFloat(this.starCircleView, StarObtainAnimationCircleView.INNER_CIRCLE_RADIUS_PROGRESS, 0.1f, 1f);
            innerCircleAnimator.setDuration(200);
            innerCircleAnimator.setStartDelay(200);
            innerCircleAnimator.setInterpolator(DECCELERATE_INTERPOLATOR);

            // At 250 ms the scale jumps from 0 to 0.2, then overshoots past 1 and settles back on
            // 1 by 600 ms.
            ObjectAnimator starScaleYAnimator = ObjectAnimator.ofFloat(this.starImageView, ImageView.SCALE_Y, 0.2f, 1f);
            starScaleYAnimator.setDuration(350);
            starScaleYAnimator.setStartDelay(250);
            starScaleYAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);

            ObjectAnimator starScaleXAnimator = ObjectAnimator.ofFloat(this.starImageView, ImageView.SCALE_X, 0.2f, 1f);
            starScaleXAnimator.setDuration(350);
            starScaleXAnimator.setStartDelay(250);
            starScaleXAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);

            // This is the longest animator, so it decides when the set ends and when the
            // listener's end callback fires.
            ObjectAnimator dotsAnimator = ObjectAnimator.ofFloat(this.starDotsView, StarObtainAnimationDotsView.DOTS_PROGRESS, 0, 1f);
            dotsAnimator.setDuration(900);
            dotsAnimator.setStartDelay(50);
            dotsAnimator.setInterpolator(ACCELERATE_DECELERATE_INTERPOLATOR);

            this.animatorSet.playTogether(
                    outerCircleAnimator,
                    innerCircleAnimator,
                    starScaleYAnimator,
                    starScaleXAnimator,
                    dotsAnimator
            );

            this.animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    // A run that is cut short ends with no circles or dots and the star at full
                    // size, the same look a finished run leaves.
                    StarObtainAnimationView.this.starCircleView.setInnerCircleRadiusProgress(0);
                    StarObtainAnimationView.this.starCircleView.setOuterCircleRadiusProgress(0);
                    StarObtainAnimationView.this.starDotsView.setCurrentProgress(0);
                    StarObtainAnimationView.this.starImageView.setScaleX(1);
                    StarObtainAnimationView.this.starImageView.setScaleY(1);

                    if(onAnimationFinishListener != null) {
                        onAnimationFinishListener.onAnimationFinish();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if(onAnimationFinishListener != null) {
                        onAnimationFinishListener.onAnimationFinish();
                    }
                }
            });

            this.animatorSet.start();
        }
    }

    /**
     * Turn off the view.
     * This will show the empty star image and cancel the running animation
     */
    @Override
    public void off() {
        // A set that is still running is cancelled here, and its cancel callback restores the
        // star's scale. A set that has already finished left the scale at 1.
        this.starImageView.setImageResource(R.drawable.game_level_star);
        if(this.animatorSet != null) {
            this.animatorSet.cancel();
        }
    }

    /**
     * Null until the first animated call to on; kept afterwards so that on and off can cancel it.
     */
    private AnimatorSet animatorSet;

    /**
     * Called once the obtain animation finishes or is cancelled.
     */
    public interface OnAnimationFinishListener {
        void onAnimationFinish();
    }
}
