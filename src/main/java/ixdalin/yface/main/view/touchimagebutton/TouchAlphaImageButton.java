/*
 * An image button that fades while pressed: the parent's touch handling calls onTouchDown to lower
 * the view's alpha and onTouchUp to restore it.
 */
package ixdalin.yface.main.view.touchimagebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TouchAlphaImageButton extends TouchImageButton
{
    public TouchAlphaImageButton(Context context)
    {
        super(context); 
    }

    public TouchAlphaImageButton(Context context, AttributeSet attrs)
    {
        super(context, attrs); 
    }

    public TouchAlphaImageButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public TouchAlphaImageButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onTouchDown(View v)
    {
        // At 0.6 the button stays at 60% opacity until an up, cancel or out-of-bounds move
        // arrives.
        v.setAlpha(0.6f);
    }

    @Override
    protected void onTouchUp(View v)
    {
        // An absolute value, so repeated calls during moves outside the bounds always land on full
        // opacity.
        v.setAlpha(1.0f);
    }
}
