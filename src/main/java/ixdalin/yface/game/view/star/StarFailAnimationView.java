/*
 * Shows that a level star was not obtained, using a wrapper image laid over the inherited star
 * image. on makes the wrapper visible and, if asked, spins it endlessly around its center; off
 * hides it again. The layout is inflated inside setupView, which every base constructor calls, so
 * the views exist before on or off can run.
 */
package ixdalin.yface.game.view.star;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import ixdalin.yface.R;

/**
 * View that shows animation when the star is NOT obtained
 */
public class StarFailAnimationView extends StarAnimationView {
    /**
     * Assigned in setupView while the base constructor runs; the field has no initializer, so that
     * value is not overwritten afterwards.
     */
    private ImageView starFailWrapperImageView;

    public StarFailAnimationView(Context context) {
        super(context);
    }

    public StarFailAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarFailAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StarFailAnimationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void setupView() {
        // Inflate first: the base setupView finds the star image with findViewById, which only
        // works once this layout is attached to this view.
        LayoutInflater.from(getContext()).inflate(R.layout.view_star_fail_animation, this, true);
        super.setupView();
        this.starFailWrapperImageView = findViewById(R.id.star_fail_wrapper_image);
    }

    @Override
    public void on(boolean animate) {
        this.starFailWrapperImageView.setVisibility(VISIBLE);
        if(animate) {
            RotateAnimation rotateAnimation = new RotateAnimation(
                    0,
                    360,
                    RotateAnimation.RELATIVE_TO_SELF,
                    0.5f,
                    RotateAnimation.RELATIVE_TO_SELF,
                    0.5f
            );
            rotateAnimation.setInterpolator(new LinearInterpolator());
            // One full 360 degree turn every 1000 ms at constant speed, repeated until off clears
            // it.
            rotateAnimation.setDuration(1000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            this.starFailWrapperImageView.startAnimation(rotateAnimation);
        }
    }

    @Override
    public void off() {
        this.starFailWrapperImageView.setVisibility(INVISIBLE);
        // Detaches the rotation that on started, together with hiding the wrapper.
        this.starFailWrapperImageView.setAnimation(null);
    }
}
