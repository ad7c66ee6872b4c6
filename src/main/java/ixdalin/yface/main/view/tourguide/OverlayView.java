/*
 * Draws a dimming overlay with a transparent hole over a target view. The constructor reads the
 * target's screen position and size once. It writes holeRadius or holeStyle back into the shared
 * OverlayOption, or it builds roundRect, depending on the hole style. onDraw paints the background
 * color into a screen-sized offscreen bitmap and clears the hole with a CLEAR-mode paint. It then
 * copies the bitmap onto this view.
 */
package ixdalin.yface.main.view.tourguide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ixdalin.yface.YFaceApp;

/**
 * TourGuide의 배경과 구멍을 만드는 클래스
 */
public class OverlayView extends FrameLayout
{
    private View holeView;
    private OverlayOption overlayOption;
    /**
     * Top-left of holeView in screen pixels, filled once in the constructor.
     */
    private int[] holeViewLocation;
    /**
     * Reused buffer for this view's screen position, so onDraw allocates nothing per frame.
     */
    private final int[] screenLocation = new int[2];

    private Paint eraserPaint;
    /**
     * Sized to the display, so its coordinates match holeViewLocation directly.
     */
    private Bitmap eraserBitmap;
    private Canvas eraserCanvas;
    /**
     * Hole bounds in screen pixels, created only for RECT and ROUND_RECT.
     */
    private RectF roundRect;

    /**
     * @param context Context
     * @param holeView 보여주고자 하는 요소의 View(버튼 등)
     */
    public OverlayView(Context context, View holeView)
    {
        this(context, holeView, new OverlayOption());
    }

    /**
     * @param context Context
     * @param holeView 보여주고자 하는 요소의 View(버튼 등)
     * @param overlayOption Overlay(배경)에 관한 설정들이 담겨있는 {@link OverlayOption} 객체
     */
    public OverlayView(Context context, View holeView, OverlayOption overlayOption)
    {
        super(context);
        this.holeView = holeView;
        this.overlayOption = overlayOption;

        // FrameLayout skips onDraw by default; clearing this flag makes onDraw run.
        setWillNotDraw(false);

        eraserPaint = new Paint();
        eraserPaint.setColor(0xFFFFFFFF);
        // CLEAR mode sets every pixel drawn with this paint to fully transparent, which is what
        // cuts the hole.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraserPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        eraserBitmap = Bitmap.createBitmap(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888);
        eraserCanvas = new Canvas(eraserBitmap);

        // 버튼의 화면상 좌표(왼쪽 위)를 구한다.
        holeViewLocation = new int[2];
        holeView.getLocationOnScreen(holeViewLocation);

        // HoleStyle에 따라 구멍 크기를 적절하게 계산
        if (overlayOption.holeStyle == OverlayOption.HoleStyle.CIRCLE)
        {
            // The padding is multiplied by YFaceApp.getDisplayDensityDpi(); e.g. a 40x100 view
            // with padding 8 and a factor of 2 gets a radius of 100/2 + 16 = 66.
            int holePadding = (int) (overlayOption.holePadding * YFaceApp.getDisplayDensityDpi());

            if (holeView.getHeight() > holeView.getWidth())
                overlayOption.holeRadius = holeView.getHeight() / 2 + holePadding;
            else
                overlayOption.holeRadius = holeView.getWidth() / 2 + holePadding;
        }

        else if (overlayOption.holeStyle == OverlayOption.HoleStyle.NO_HOLE)
        {
            // With a radius of zero, the circle drawn in onDraw clears nothing, so the whole
            // screen stays dimmed.
            overlayOption.holeRadius = 0;
        }

        else if (overlayOption.holeStyle == OverlayOption.HoleStyle.ROUND_RECT
                || overlayOption.holeStyle == OverlayOption.HoleStyle.RECT)
        {
            if (overlayOption.roundRectCornerRadius == 0)
            {
                // A zero corner radius is treated as a plain rectangle, so onDraw takes the
                // drawRect branch.
                overlayOption.holeStyle = OverlayOption.HoleStyle.RECT;
            }

            // RECT도 같은 영역을 사용한다
            int padding = (int) (overlayOption.roundRectPadding * YFaceApp.getDisplayDensityDpi());
            // For example, a 100x40 view at (50,200) with a scaled padding of 16 gives
            // (34,184)-(166,256).
            roundRect = new RectF(
                    holeViewLocation[0] - padding,
                    holeViewLocation[1] - padding,
                    holeViewLocation[0] + padding + holeView.getWidth(),
                    holeViewLocation[1] + padding + holeView.getHeight()
            );
        }
    }

    /**
     * This changes only the view whose width and height onDraw reads; location, radius and
     * roundRect keep their constructor values.
     */
    public void setHoleView(View holeView)
    {
        this.holeView = holeView;
    }

    public void clear()
    {
        // Does nothing when the overlay has no parent.
        if (getParent() != null)
            ((ViewGroup) getParent()).removeView(this);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Detaches the bitmap from the canvas and drops the reference once the view leaves the
        // window.
        eraserCanvas.setBitmap(null);
        eraserBitmap = null;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Clearing first matters because drawColor blends over existing pixels, so a translucent
        // background would darken on every redraw.
        eraserBitmap.eraseColor(Color.TRANSPARENT);
        eraserCanvas.drawColor(overlayOption.backgroundColor);

        if (overlayOption.holeStyle == OverlayOption.HoleStyle.CIRCLE || overlayOption.holeStyle == OverlayOption.HoleStyle.NO_HOLE)
        {
            // The center uses integer division of the view's size; NO_HOLE shares this branch.
            eraserCanvas.drawCircle(holeViewLocation[0] + holeView.getWidth() / 2,
                    holeViewLocation[1] + holeView.getHeight() / 2, overlayOption.holeRadius, eraserPaint);
        }
        else if (overlayOption.holeStyle == OverlayOption.HoleStyle.RECT)
        {
            eraserCanvas.drawRect(roundRect, eraserPaint);
        }
        else if (overlayOption.holeStyle == OverlayOption.HoleStyle.ROUND_RECT)
        {
            // The corner radius is scaled by the same factor as the paddings.
            int radius = (int) (overlayOption.roundRectCornerRadius * YFaceApp.getDisplayDensityDpi());
            eraserCanvas.drawRoundRect(roundRect, radius, radius, eraserPaint);
        }
        // A null Paint blits the bitmap as-is, keeping the transparent hole. The bitmap is in
        // screen coordinates, so it is shifted by this view's own place on screen.
        getLocationOnScreen(screenLocation);
        canvas.drawBitmap(eraserBitmap, -screenLocation[0], -screenLocation[1], null);
    }
}
