/*
 * Combines several click listeners into one, so that one view can run them all on a single click,
 * in constructor argument order.
 */
package ixdalin.yface.util;

import android.view.View;

/**
 * Calls each of the given listeners in order; null listeners are skipped.
 */
public class CompositeOnClickListener implements View.OnClickListener {

    private final View.OnClickListener[] listeners;

    public CompositeOnClickListener(View.OnClickListener... listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onClick(View view) {
        for (View.OnClickListener listener : listeners) {
            if (listener != null) {
                listener.onClick(view);
            }
        }
    }
}
