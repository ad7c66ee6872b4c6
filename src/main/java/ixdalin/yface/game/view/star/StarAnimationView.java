package ixdalin.yface.game.view.star;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ixdalin.yface.R;

/**
 * Base view for the star animations shown after a game
 */
public abstract class StarAnimationView extends FrameLayout {

    protected ImageView starImageView;

    public StarAnimationView(Context context) {
        super(context);
        // Every constructor runs setupView() from the superclass constructor, so subclass fields
        // are not yet set and field initializers run afterwards.
        setupView();
    }

    public StarAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public StarAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    public StarAnimationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupView();
    }

    protected void setupView() {
        // This finds nothing unless a subclass has already inflated a layout holding star_image.
        this.starImageView = findViewById(R.id.star_image);
    }

    /**
     * Turn on the animation.
     * @param animate if the animation should be shown.
     */
    public abstract void on(boolean animate);

    /**
     * Turn off the animation.
     */
    public abstract void off();
}
