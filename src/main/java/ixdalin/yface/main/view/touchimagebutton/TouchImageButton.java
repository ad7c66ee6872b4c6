/*
 * Base for image buttons that change their look while touched. Each constructor registers the
 * button as its own touch listener, and onTouch maps touch actions onto the two abstract hooks
 * that subclasses implement. A down records the view's bounds in parent coordinates. An up, a
 * cancel, or a move whose point leaves those bounds triggers onTouchUp. The listener never
 * consumes the event.
 */
package ixdalin.yface.main.view.touchimagebutton;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

/**
 *  터치 이벤트에 따라 스타일을 변경하는 ImageButton의 부모 클래스
 */
abstract class TouchImageButton extends ImageButton implements View.OnTouchListener
{
    /**
     * Parent-relative bounds of the view, replaced on every ACTION_DOWN and read by ACTION_MOVE.
     */
    protected Rect touchRect;

    public TouchImageButton(Context context)
    {
        super(context);
        setOnTouchListener(this);
    }

    public TouchImageButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOnTouchListener(this);
    }

    public TouchImageButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
    }

    public TouchImageButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOnTouchListener(this);
    }

    protected abstract void onTouchDown(View view);

    protected abstract void onTouchUp(View view);

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(v);
                touchRect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                break;

            case MotionEvent.ACTION_MOVE:
                // Event X/Y are relative to the view, so adding getLeft/getTop puts the point in
                // touchRect's parent coordinates; e.g. left 100 and x 30 give 130, inside a rect
                // spanning 100 to 200.
                if (!touchRect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY()))
                {
                    onTouchUp(v);
                }
                break;

            case MotionEvent.ACTION_UP:
                onTouchUp(v);
                break;

            case MotionEvent.ACTION_CANCEL:
                onTouchUp(v);
                break;
        }

        // Returning false leaves the event unconsumed, so ImageButton's own touch handling,
        // including clicks, still runs.
        return false;
    }
}
