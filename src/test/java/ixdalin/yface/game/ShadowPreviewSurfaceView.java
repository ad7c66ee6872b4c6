/*
 * Gives SurfaceView a holder whose surface exists only while the view is on screen. Visibility
 * changes and every pre-draw pass call update, which compares the view's state with the current
 * surface. On a change, update creates or releases the surface and tells the holder's callbacks.
 */
package ixdalin.yface.game;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The platform's part for a SurfaceView, whose holder under Robolectric never has a surface: the
 * holder has one while the view is on screen (attached, laid out, it and its parents visible), and
 * its callbacks hear of it as on a device, where SurfaceView.setVisibility and each drawing pass
 * update the surface: surfaceCreated and surfaceChanged when the view comes on screen,
 * surfaceDestroyed when it goes.
 */
@Implements(SurfaceView.class)
public class ShadowPreviewSurfaceView extends ShadowSurfaceView {

    @RealObject
    private SurfaceView view;

    /**
     * One holder per view, so callbacks added through getHolder stay registered across updates.
     */
    private final PreviewHolder holder = new PreviewHolder();
    /**
     * Null while the view is off screen; the holder's getSurface returns this field.
     */
    private Surface surface;

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Implementation
    @Override
    protected void onAttachedToWindow() {
        // Added on each attach. Returning true lets the draw go on, and an update with no change
        // does nothing.
        view.getViewTreeObserver().addOnPreDrawListener(() -> {
            update();
            return true;
        });
    }

    @Implementation
    protected void setVisibility(int visibility) {
        // The real setVisibility runs first through the Direct reflector, so isShown already
        // reflects the new value when update reads it.
        reflector(SurfaceViewReflector.class, view).setVisibility(visibility);
        update();
    }

    private void update() {
        // A zero width or height counts as off screen, so a view that has not been laid out gets
        // no surface.
        boolean onScreen = view.isAttachedToWindow() && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
        if (onScreen && surface == null) {
            surface = new Surface(new SurfaceTexture(0));
            // Callbacks run over a copy, so one that adds or removes callbacks does not break the
            // loop. Every callback hears surfaceCreated before any hears surfaceChanged.
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                // surfaceChanged is sent only on coming on screen; a later resize sends none.
                callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
            }
        } else if (!onScreen && surface != null) {
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceDestroyed(holder);
            }
            // surfaceDestroyed goes out before the release, while getSurface still returns the
            // surface.
            surface.release();
            surface = null;
        }
    }

    private class PreviewHolder extends FakeSurfaceHolder {
        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public Rect getSurfaceFrame() {
            // Computed on each call from the view's current size.
            return new Rect(0, 0, view.getWidth(), view.getHeight());
        }
    }

    @ForType(SurfaceView.class)
    interface SurfaceViewReflector {
        @Direct
        void setVisibility(int visibility);
    }
}
