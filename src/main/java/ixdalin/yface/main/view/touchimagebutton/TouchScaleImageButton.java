/*
 * An image button that grows while pressed: the parent's touch handling calls onTouchDown to
 * enlarge the view around its pivot and onTouchUp to return it to normal size.
 */
package ixdalin.yface.main.view.touchimagebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TouchScaleImageButton extends TouchImageButton
{
    public TouchScaleImageButton(Context context)
    {
        super(context);
    }

    public TouchScaleImageButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TouchScaleImageButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public TouchScaleImageButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onTouchDown(View v)
    {
        // Scales both axes equally, so the button grows 10% without changing its aspect ratio.
        v.setScaleX(1.1f);
        v.setScaleY(1.1f);
    }

    @Override
    protected void onTouchUp(View v)
    {
        // Absolute values, so repeated onTouchUp calls during moves always leave the view at its
        // normal size.
        v.setScaleX(1.0f);
        v.setScaleY(1.0f);
    }
}
