package ixdalin.yface.main.view.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.view.MotionEventCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Layer that draws stickers over its children and lets the user drag the topmost one under a
 * touch.
 */
public class StickerView extends FrameLayout {

    private List<Sticker> stickers = new ArrayList<>();

    private Sticker handlingSticker; // the currently selected image
    private Matrix initPositionMatrix; // StickerView 의 사이즈가 변경될 때, 각 Sticker 의 Matrix 를 다시 세팅해주는데에 사용된다.

    private Matrix downMatrix = new Matrix(); // ACTION_DOWN 한 시점에서 handlingSticker 의 Matrix
    private Matrix moveMatrix = new Matrix(); // downMatrix 에 ACTION_DOWN 이후의 이동량을 더한 값으로 set 하는 임시 matrix

    private float downX;
    private float downY;

    private boolean isDraggingSticker; // 현재 mode 가 DRAG 인가 drag 가 아닌가

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        postInvalidate();
    }

    public StickerView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        this(context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so stickers appear on top of them.
        drawStickers(canvas);
    }

    private void drawStickers(Canvas canvas) {
        Sticker sticker;
        for (int i = 0; i < stickers.size(); i++) {
            sticker = stickers.get(i);
            if (sticker != null) {
                sticker.draw(canvas);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();

            // Takes the gesture from child views only when the down point hits a sticker.
            return findHandlingSticker() != null;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                isDraggingSticker = true;

                downX = event.getX();
                downY = event.getY();

                this.handlingSticker = findHandlingSticker();
                if (handlingSticker != null) {
                    downMatrix.set(handlingSticker.getMatrix());
                }

                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                moveSticker(event);
                break;
            case MotionEvent.ACTION_UP:
                isDraggingSticker = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                isDraggingSticker = false;
                break;
        }

        // Always consumes, so touches on empty areas never reach views behind this one.
        return true;
    }

    /**
     * ACTION_MOVE 시에 이미지를 몇 픽셀만큼 이동해야할 지 계산
     *
     * @param event MotionEvent
     */
    private void moveSticker(MotionEvent event) {
        if (isDraggingSticker && handlingSticker != null) {
            moveMatrix.set(downMatrix);
            // Offsets are from the down point applied to downMatrix, so moves do not accumulate
            // rounding drift.
            moveMatrix.postTranslate(event.getX() - downX, event.getY() - downY); // create the new matrix
            handlingSticker.getMatrix().set(moveMatrix); // set the new matrix so that the image will move

            PointF center = handlingSticker.getMappedCenterPoint();
            float transX = 0;
            float transY = 0;

            // set translation values so that the center of the sticker
            // will not be dragged outside of the sticker view.
            if (center.x < 0) {
                transX = -center.x;
            }
            // Clamps the center into [0, width] by [0, height]; for example a center at x -30 is
            // moved back by 30.
            if (center.x > getWidth()) {
                transX = getWidth() - center.x;
            }

            if (center.y < 0) {
                transY = -center.y;
            }
            if (center.y > getHeight()) {
                transY = getHeight() - center.y;
            }

            handlingSticker.getMatrix().postTranslate(transX, transY); // set the translation values after the initial move on the onTouchEvent

            float[] parsedMatrix = new float[9];
            handlingSticker.getMatrix().getValues(parsedMatrix);
            // Stores the translation truncated to int, which transformSticker and addSticker reuse
            // as the position.
            handlingSticker.setLocation((int)parsedMatrix[Matrix.MTRANS_X],(int)parsedMatrix[Matrix.MTRANS_Y]);
        }

        invalidate();
    }

    /**
     * 터치 지점을 포함하는 Sticker 를 찾아낸다.
     * 가장 나중에 추가된 Sticker 부터 검사하여 가장 먼저 찾아진 것을 반환한다.
     * @return 선택된 Sticker, 없으면 null
     */
    private Sticker findHandlingSticker() {
        // Searches from the end so the most recently added, top-drawn sticker wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(downX, downY)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        for (Sticker sticker : stickers) {
            if (sticker != null) {
                transformSticker(sticker);
            }
        }
    }

    private void transformSticker(Sticker sticker) {

        // One shared matrix reused for every sticker; it is copied into each sticker's matrix.
        if (initPositionMatrix == null) {
            initPositionMatrix = new Matrix();
        } else {
            initPositionMatrix.reset();
        }

        Point location = sticker.getLocation();

        // getLocation always returns a new Point, so the centering branch is never taken.
        if (sticker.getLocation() != null) {
            initPositionMatrix.postTranslate(location.x, location.y);
        } else {
            float dx = (getWidth() - sticker.getWidth()) / 2;
            float dy = (getHeight() - sticker.getHeight()) / 2;
            initPositionMatrix.postTranslate(dx, dy);
        }

        sticker.getMatrix().reset(); // 새롭게 설정하여 다시 그릴 것이기 때문에 기존의 Matrix 를 초기화함
        sticker.getMatrix().set(initPositionMatrix); // sticker 의 Matrix를 새롭게 설정한 Matrix 값으로 변경함.
        invalidate(); // view 다시 그림
    }

    /**
     * StickerView 에 Sticker 를 추가함
     * @param sticker 추가할 Sticker
     */
    public void addSticker(Sticker sticker) {
        if (sticker == null) {
            return;
        }

        Point location = sticker.getLocation();

        if (sticker.getLocation() != null) {
            // postTranslate adds to the existing matrix, so adding the same sticker twice offsets
            // it twice.
            sticker.getMatrix().postTranslate(location.x, location.y);
        } else {
            float dx = (getWidth() - sticker.getWidth()) / 2;
            float dy = (getHeight() - sticker.getHeight()) / 2;
            sticker.getMatrix().postTranslate(dx, dy);
        }

        handlingSticker = sticker;
        stickers.add(sticker);
        invalidate();
    }

    /**
     * 이 StickerView 에 붙어있는 Stickers 를 모두 제거
     */
    public void removeAllStickers() {
        // Only handlingSticker has its drawable released; the other stickers are only dropped from
        // the list.
        stickers.clear();
        if (handlingSticker != null) {
            handlingSticker.remove();
            handlingSticker = null;
        }
        invalidate();
    }
}
