// Stand-in for FlipView (eu.davidea.flipview), written for this app: a card that shows either its front or its rear image.
package eu.davidea.flipview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Two stacked images: the front (the card face) and the rear. A new view shows the front.
 * {@link #flip(boolean)} turns the card over with a short rotation when the view is on screen;
 * {@link #flipSilently(boolean)} switches at once.
 */
public class FlipView extends FrameLayout {

    private static final long HALF_FLIP_DURATION = 150;

    private final ImageView frontImage;
    private final ImageView rearImage;
    private boolean flipped = false;
    private AnimatorSet flipAnimation;

    public FlipView(Context context) {
        this(context, null);
    }

    public FlipView(Context context, AttributeSet attrs) {
        super(context, attrs);

        frontImage = new ImageView(context);
        frontImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        rearImage = new ImageView(context);
        rearImage.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(frontImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(rearImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setCameraDistance(8000 * getResources().getDisplayMetrics().density);
        showSide();
    }

    /**
     * Sets the front (card face) image.
     */
    public void setImageBitmap(Bitmap bitmap) {
        frontImage.setImageBitmap(bitmap);
    }

    public void setRearImage(int drawableResId) {
        rearImage.setImageResource(drawableResId);
    }

    /**
     * Shows the rear when {@code showRear} is true, the front otherwise, turning the card over if
     * it is on screen and showing the other side.
     */
    public void flip(boolean showRear) {
        if (showRear == flipped)
            return;
        cancelFlipAnimation();
        flipped = showRear;
        if (!isAttachedToWindow() || !isLaidOut()) {
            showSide();
            return;
        }

        ObjectAnimator turnAway = ObjectAnimator.ofFloat(this, View.ROTATION_Y, 0f, 90f);
        turnAway.setDuration(HALF_FLIP_DURATION);
        turnAway.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showSide();
            }
        });
        ObjectAnimator turnBack = ObjectAnimator.ofFloat(this, View.ROTATION_Y, -90f, 0f);
        turnBack.setDuration(HALF_FLIP_DURATION);

        final AnimatorSet animation = new AnimatorSet();
        animation.playSequentially(turnAway, turnBack);
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                if (flipAnimation == animation)
                    flipAnimation = null;
            }
        });
        flipAnimation = animation;
        animation.start();
    }

    /**
     * Shows the rear when {@code showRear} is true, the front otherwise, without animation.
     */
    public void flipSilently(boolean showRear) {
        cancelFlipAnimation();
        flipped = showRear;
        showSide();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFlipAnimation();
        super.onDetachedFromWindow();
    }

    private void cancelFlipAnimation() {
        if (flipAnimation != null) {
            AnimatorSet animation = flipAnimation;
            flipAnimation = null;
            animation.cancel();
        }
        setRotationY(0f);
        showSide();
    }

    private void showSide() {
        frontImage.setVisibility(flipped ? INVISIBLE : VISIBLE);
        rearImage.setVisibility(flipped ? VISIBLE : INVISIBLE);
    }
}
