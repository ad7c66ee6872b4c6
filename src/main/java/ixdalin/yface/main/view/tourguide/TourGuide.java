/*
 * Dims the activity's content area with an overlay and places a tooltip beside a target view; both
 * are added as children of the android.R.id.content FrameLayout. Callers set options through the
 * chained setters, then call showOn; it picks the target and runs setupView, which builds the
 * overlay first and then the tooltip. If the target is not yet attached, that build waits for the
 * first layout pass. The add*Button methods put controls on the overlay, so they need the overlay
 * to exist, and clear takes everything down again.
 */
package ixdalin.yface.main.view.tourguide;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import ixdalin.yface.R;
import ixdalin.yface.main.view.touchimagebutton.TouchAlphaImageButton;
import ixdalin.yface.util.CompositeOnClickListener;
import ixdalin.yface.util.SoundEffects;

public class TourGuide {
    public OverlayOption overlayOption;
    public ToolTipOption toolTipOption;
    public Activity activity;
    public View targetView;
    /**
     * Added to the content FrameLayout in setupToolTipView and removed from that same parent in
     * clear.
     */
    private View toolTipContainer;
    private OverlayView overlayView;
    /**
     * These buttons are children of overlayView; clear sets them to null so a later add call does
     * not try to remove them again.
     */
    private ImageButton closeButton;
    private ImageButton prevButton;
    private ImageButton nextButton;

    /**
     * Becomes true only once both views are added, which may happen in a later layout callback
     * rather than inside showOn.
     */
    private boolean showing = false;

    public TourGuide(Activity activity) {
        this.activity = activity;
    }

    public TourGuide setOverlayOption(OverlayOption overlayOption) {
        this.overlayOption = overlayOption;
        return this;
    }

    public TourGuide setToolTipOption(ToolTipOption toolTipOption) {
        this.toolTipOption = toolTipOption;
        return this;
    }

    public boolean isShowing() {
        return showing;
    }

    public TourGuide showOn() {
        return showOn(null);
    }

    /**
     * A null target switches to centered-message mode and changes the option objects in place,
     * even ones the caller supplied. The hole style becomes NO_HOLE and the gravity becomes
     * CENTER. A default ToolTipOption has the message "", and setupToolTipView hides the tooltip
     * when the message is empty.
     */
    public TourGuide showOn(View targetView) {
        if (targetView == null) {
            // Show message in center and no-hole
            this.targetView = activity.findViewById(android.R.id.content);

            if (overlayOption == null)
                overlayOption = new OverlayOption();
            overlayOption.holeStyle = OverlayOption.HoleStyle.NO_HOLE;

            if (toolTipOption == null)
                toolTipOption = new ToolTipOption("");
            toolTipOption.gravity = Gravity.CENTER;
        } else {
            this.targetView = targetView;
        }

        setupView();
        return this;
    }

    /**
     * Takes both views out of the content parent and resets the button fields and the showing
     * flag; it does nothing to a view that was never created.
     */
    public void clear() {
        if (overlayView != null) {
            overlayView.clear();
        }
        if (toolTipContainer != null) {
            ViewGroup parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            parent.removeView(toolTipContainer);
        }

        closeButton = null;
        prevButton = null;
        nextButton = null;
        showing = false;
    }

    protected void setupView() {
        // Screen positions only mean something once the target is attached. Otherwise the build
        // waits for the next global layout, and the listener removes itself first so the build
        // runs once.
        if (targetView.isAttachedToWindow()) {
            setupOverlayView();
            setupToolTipView();
            showing = true;
        } else {
            targetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    setupOverlayView();
                    setupToolTipView();
                    showing = true;
                }
            });
        }
    }

    private void setupOverlayView() {
        overlayView = new OverlayView(activity, targetView, overlayOption);
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When shouldCloseWhenClickOverlay is false, a click on the overlay leaves the
                // guide showing.
                if (overlayOption.shouldCloseWhenClickOverlay) {
                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                    clear();
                }
            }
        });

        // The overlay is added before the tooltip, so the FrameLayout draws the tooltip on top of
        // it.
        ViewGroup parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        parent.addView(overlayView, new android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private void setupToolTipView() {
        ViewGroup parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // The layout is inflated with no root, so it gets its LayoutParams only when addView is
        // called below.
        toolTipContainer = LayoutInflater.from(activity).inflate(R.layout.tourguide_tooltip, null);

        // Any background value other than YELLOW or RED keeps whatever background the inflated
        // layout has.
        switch (toolTipOption.background) {
            case YELLOW:
                toolTipContainer.setBackgroundResource(R.drawable.tutorial_1);
                break;
            case RED:
                toolTipContainer.setBackgroundResource(R.drawable.tutorial_bg);
                break;
        }

        TextView textView = toolTipContainer.findViewById(R.id.message);
        textView.setText(toolTipOption.message);
        // An empty or null message hides the tooltip, but it is still added and positioned.
        if (TextUtils.isEmpty(toolTipOption.message)) {
            toolTipContainer.setVisibility(View.GONE);
        } else {
            toolTipContainer.setVisibility(View.VISIBLE);
        }

        // The measured size is only a first estimate for placement; the layout listener below
        // corrects the vertical position once the real height is known.
        toolTipContainer.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int toolTipWidth = toolTipContainer.getMeasuredWidth();
        int toolTipHeight = toolTipContainer.getMeasuredHeight();

        // x,y will store the actual Coordinates of our targetView on screen
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        int[] parentLocation = new int[2];
        parent.getLocationOnScreen(parentLocation);
        // Margins are relative to the content parent, so the parent's screen offset is subtracted.
        // For example, a target at (100, 300) inside a parent at (0, 75) gives x=100 and y=225.
        final int x = location[0] - parentLocation[0];
        final int y = location[1] - parentLocation[1];

        final Point toolTipPos = new Point();
        toolTipPos.x = getXForTooTip(toolTipWidth, x);
        toolTipPos.y = getYForTooTip(toolTipHeight, y);

        parent.addView(toolTipContainer, new android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT));

        // A tooltip wider than the parent is narrowed to the parent's width.
        if (toolTipWidth > parent.getWidth()) {
            toolTipWidth = parent.getWidth();
            toolTipContainer.getLayoutParams().width = toolTipWidth;
        }

        // A tooltip pushed past the left edge, such as one placed LEFT of a target near x=0, is
        // pinned to x=0.
        if (toolTipPos.x < 0) {
            toolTipPos.x = 0;
        }

        // The tooltip is shrunk so its right edge stays inside the parent. For example, with a
        // parent 1080 wide, x=900 and width 300, the width becomes 180.
        if (toolTipPos.x + toolTipWidth > parent.getWidth()) {
            toolTipContainer.getLayoutParams().width = parent.getWidth() - toolTipPos.x;
        }

        // The first margins are applied right after this listener is registered. After the real
        // layout, the height can differ from the estimate, for instance when a narrowed tooltip
        // wraps its text. The listener then recomputes y from the actual height, keeps the current
        // x, and runs only once.
        toolTipContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                toolTipContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int toolTipY = getYForTooTip(toolTipContainer.getHeight(), y);
                ((FrameLayout.LayoutParams) toolTipContainer.getLayoutParams()).setMargins((int) toolTipContainer.getX(), toolTipY, 0, 0);
            }
        });
        ((FrameLayout.LayoutParams) toolTipContainer.getLayoutParams()).setMargins(toolTipPos.x, toolTipPos.y, 0, 0);
    }

    /**
     * LEFT puts the tooltip's right edge 20px left of the target, RIGHT starts it 20px past the
     * target's right edge, and anything else centers it. Gravity.CENTER (0x11) matches neither the
     * LEFT (0x03) nor the RIGHT (0x05) mask, so it takes the center branch. For example, x=100,
     * target width 200 and tooltip width 120 give 100+(200-120)/2=140.
     */
    private int getXForTooTip(int width, int x) {
        int incrementForSides = 20;
        int tootTipXPos;

        if ((toolTipOption.gravity & Gravity.LEFT) == Gravity.LEFT) {
            tootTipXPos = x - width - incrementForSides;
        } else if ((toolTipOption.gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            tootTipXPos = x + targetView.getWidth() + incrementForSides;
        } else {
            /**
             * Parent takes full width of screen. So get the center of
             * TargetView and then subtract half of width of
             * ToolTipTextView to make it in center
             */
            tootTipXPos = x + (targetView.getWidth() - width) / 2;
        }

        return tootTipXPos;
    }

    /**
     * TOP leaves a 20px gap above the target, BOTTOM sits flush against the target's bottom edge,
     * and anything else, including CENTER, centers vertically. For example, y=225, target height
     * 100 and tooltip height 60 give 225+20=245.
     */
    private int getYForTooTip(int height, int y) {
        int incrementForSides = 20;
        int tootTipYPos;
        if ((toolTipOption.gravity & Gravity.TOP) == Gravity.TOP) {
            tootTipYPos = y - height - incrementForSides;
        } else if ((toolTipOption.gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            tootTipYPos = y + targetView.getHeight();
        } else {
            /**
             * Get the center of TargetView and then subtract half of
             * height of ToolTipTextView to make it in center
             */
            tootTipYPos = y + (targetView.getHeight() - height) / 2;
        }

        return tootTipYPos;
    }

    public void addCloseButton() {
        addCloseButton(null);
    }

    public void addCloseButton(View.OnClickListener onClickListener) {
        addCloseButton(onClickListener, false);
    }

    /**
     * Requires overlayView, so call it after the guide is actually showing; calling it again
     * replaces the previous close button. bottomRight uses the same slot and margins as the next
     * button, so that button is removed from the overlay. The nextButton field still refers to it.
     */
    public void addCloseButton(View.OnClickListener onClickListener, boolean bottomRight) {
        if (closeButton != null)
            overlayView.removeView(closeButton);

        FrameLayout.LayoutParams params;
        if (bottomRight) {
            if (nextButton != null)
                overlayView.removeView(nextButton);

            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
            params.setMargins(0, 0, 32, 16);
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
            params.setMargins(0, 16, 0, 0);
        }

        closeButton = new TouchAlphaImageButton(activity);
        closeButton.setLayoutParams(params);
        closeButton.setImageResource(R.drawable.end_tutorial_button);
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        // The caller's listener, which may be null, is combined with the built-in handler that
        // plays the click sound and clears the guide.
        closeButton.setOnClickListener(new CompositeOnClickListener(onClickListener, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                clear();
            }
        }));

        overlayView.addView(closeButton);
    }

    /**
     * Placed at the bottom-left, mirroring the next button. The listener is used as given, with no
     * sound or clear added.
     */
    public void addPrevButton(CompositeOnClickListener onClickListener) {
        if (prevButton != null)
            overlayView.removeView(prevButton);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT);
        params.setMargins(32, 0, 0, 16);

        prevButton = new TouchAlphaImageButton(activity);
        prevButton.setLayoutParams(params);
        prevButton.setImageResource(R.drawable.tutorial_prev_btn);
        prevButton.setBackgroundColor(Color.TRANSPARENT);
        prevButton.setOnClickListener(onClickListener);
        overlayView.addView(prevButton);
    }

    public void addNextButton(CompositeOnClickListener onClickListener) {
        if (nextButton != null)
            overlayView.removeView(nextButton);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        params.setMargins(0, 0, 32, 16);

        nextButton = new TouchAlphaImageButton(activity);
        nextButton.setLayoutParams(params);
        nextButton.setImageResource(R.drawable.tutorial_next_btn);
        nextButton.setBackgroundColor(Color.TRANSPARENT);
        nextButton.setOnClickListener(onClickListener);
        overlayView.addView(nextButton);
    }

    /**
     * Null until addNextButton is called, and null again after clear.
     */
    public ImageButton getNextButton() {
        return nextButton;
    }
}
