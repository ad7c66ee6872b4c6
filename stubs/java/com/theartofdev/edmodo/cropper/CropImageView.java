// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper), written for this app: shows an image with its crop area marked and crops it.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * The crop area is fixed: the whole image less the padding ratio on each side, or with a fixed
 * aspect ratio the largest centred square inside that. Outside the area the image is dimmed.
 */
public class CropImageView extends ImageView {

    public enum Guidelines { OFF, ON_TOUCH, ON }

    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mappedCropRect = new RectF();
    private Bitmap bitmap;
    private final Rect cropRect = new Rect();

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        dimPaint.setColor(Color.argb(153, 0, 0, 0));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the image and places the crop area on it.
     */
    void setImageBitmap(Bitmap bitmap, boolean fixAspectRatio, float paddingRatio) {
        this.bitmap = bitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float padding = Math.max(0f, Math.min(paddingRatio, 0.5f));
        int left = Math.round(width * padding);
        int top = Math.round(height * padding);
        int right = width - left;
        int bottom = height - top;
        if (fixAspectRatio) {
            int side = Math.min(right - left, bottom - top);
            left = (width - side) / 2;
            top = (height - side) / 2;
            right = left + side;
            bottom = top + side;
        }
        cropRect.set(left, top, Math.max(right, left + 1), Math.max(bottom, top + 1));
        setImageBitmap(bitmap);
    }

    /**
     * The part of the image inside the crop area.
     */
    Bitmap getCroppedImage() {
        // Package-private here, while Android-Image-Cropper's getCroppedImage is public.
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null)
            return;
        mappedCropRect.set(cropRect);
        getImageMatrix().mapRect(mappedCropRect);
        mappedCropRect.offset(getPaddingLeft(), getPaddingTop());

        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, mappedCropRect.top, dimPaint);
        canvas.drawRect(0, mappedCropRect.bottom, width, height, dimPaint);
        canvas.drawRect(0, mappedCropRect.top, mappedCropRect.left, mappedCropRect.bottom, dimPaint);
        canvas.drawRect(mappedCropRect.right, mappedCropRect.top, width, mappedCropRect.bottom, dimPaint);
        canvas.drawRect(mappedCropRect, borderPaint);
    }
}
