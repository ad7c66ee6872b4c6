/*
 * Wraps a MyWorldProduct as a drawable sticker whose placement on screen is held in a Matrix. The
 * drawable is loaded from the product's resource id and drawn at its intrinsic size under that
 * matrix. Hit testing maps the four corners through the matrix and checks the touch point against
 * their bounding box. The location lives in the product's coordinate fields, which setLocation
 * writes separately from the matrix.
 */
package ixdalin.yface.main.view.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import ixdalin.yface.YFaceApp;
import ixdalin.yface.database.model.MyWorldProduct;

public class Sticker {

    private MyWorldProduct myWorldProduct;
    private Drawable drawable; // product 의 MyWorldItemResId 로 로딩한 이미지
    /**
     * Fixed at construction from the intrinsic size, so any scaling comes only from the matrix.
     */
    private Rect drawableRect;
    private Matrix matrix; // 처음에는 단위 행렬

    public Sticker(MyWorldProduct myWorldProduct) {
        this.myWorldProduct = myWorldProduct;
        drawable = YFaceApp.getDrawableFromResId(myWorldProduct.product.getMyWorldItemResId());
        // Relies on the drawable being loaded on the line above, since getWidth and getHeight read
        // it.
        drawableRect = new Rect(0, 0, getWidth(), getHeight());
        matrix = new Matrix();
    }

    public MyWorldProduct getMyWorldProduct() {
        return myWorldProduct;
    }

    /**
     * Writes straight into the product and leaves the matrix unchanged.
     */
    void setLocation(int x, int y) {
        myWorldProduct.coordinateX = x;
        myWorldProduct.coordinateY = y;
    }

    Point getLocation() {
        return new Point(myWorldProduct.coordinateX, myWorldProduct.coordinateY);
    }

    Matrix getMatrix() {
        return matrix;
    }

    int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    float[] getMappedBoundPoints() {
        // Corners as x,y pairs in the order top-left, top-right, bottom-left, bottom-right, mapped
        // into view coordinates.
        float[] dst = new float[8];
        getMatrix().mapPoints(dst, getBoundPoints());
        return dst;
    }

    private float[] getBoundPoints() {
        return new float[]{
                0, 0,
                getWidth(), 0,
                0, getHeight(),
                getWidth(), getHeight()};
    }

    PointF getMappedCenterPoint() {
        PointF centerPoint = getCenterPoint();
        float[] point = {centerPoint.x, centerPoint.y};
        point = getMappedPoints(point);
        return new PointF(point[0], point[1]);
    }

    private PointF getCenterPoint() {
        // Integer division runs before the conversion to float, so a drawable 101 pixels wide
        // gives a center x of 50.
        return new PointF(getWidth() / 2, getHeight() / 2);
    }

    private float[] getMappedPoints(float[] points) {
        float[] dst = new float[points.length];
        getMatrix().mapPoints(dst, points);
        return dst;
    }

    boolean contains(float x, float y) {
        // This is an identity matrix, so both mapPoints calls copy their input unchanged.
        Matrix unrotatedNSpot = new Matrix();
        float[] mappedBound = new float[8];
        unrotatedNSpot.mapPoints(mappedBound, getMappedBoundPoints());

        float[] touchPoint = new float[2];
        unrotatedNSpot.mapPoints(touchPoint, new float[]{x, y});
        float touchX = touchPoint[0];
        float touchY = touchPoint[1];

        RectF r = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY,
                Float.NEGATIVE_INFINITY);
        // Each corner is rounded to one decimal, e.g. 12.345 becomes Math.round(123.45) = 123,
        // then 12.3. The min and max over the corners give an axis-aligned box, which is larger
        // than the sticker when the matrix rotates it.
        for (int i = 1; i < mappedBound.length; i += 2) {
            float rX = (float) Math.round(mappedBound[i - 1] * 10) / 10;
            float rY = (float) Math.round(mappedBound[i] * 10) / 10;
            r.left = rX < r.left ? rX : r.left;
            r.top = rY < r.top ? rY : r.top;
            r.right = rX > r.right ? rX : r.right;
            r.bottom = rY > r.bottom ? rY : r.bottom;
        }

        r.sort();
        // RectF.contains excludes the right and bottom edges, so a touch exactly on them misses.
        return r.contains(touchX, touchY);
    }

    void draw(Canvas canvas) {
        // save and restore keep this sticker's matrix from affecting later drawing on the same
        // canvas.
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(drawableRect);
        drawable.draw(canvas);
        canvas.restore();
    }

    void remove() {
        // After this the drawable is null, so getWidth, getHeight and draw would throw; the
        // sticker must not be used again.
        if (drawable != null) {
            drawable = null;
        }
    }
}
