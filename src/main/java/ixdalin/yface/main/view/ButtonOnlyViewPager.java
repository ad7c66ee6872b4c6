/*
 * ViewPager whose touch handlers always return false, so drags never move it.
 */
package ixdalin.yface.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that does not follow drags: its page changes only through setCurrentItem, so the
 * screen's own buttons are the only way between pages.
 */
public class ButtonOnlyViewPager extends ViewPager {

    public ButtonOnlyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercepting leaves touches to the pages' own views, so their buttons still get
        // clicks.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
