package ixdalin.yface.main.view.tourguide;

import android.graphics.Color;

/**
 * TourGuide의 overlay(배경)에 관한 옵션들을 설정하기 위한 클래스
 */
public class OverlayOption
{
    public int backgroundColor;
    public HoleStyle holeStyle;
    /**
     * OverlayView recomputes this for CIRCLE and NO_HOLE when it is constructed, replacing any
     * value set through setHoleRadius.
     */
    public int holeRadius = 0;
    /**
     * The padding values and corner radius are multiplied by YFaceApp.getDisplayDensityDpi() in
     * OverlayView before use. With a factor of 2, the default 8 becomes 16 pixels.
     */
    public int holePadding = 8;
    public int roundRectPadding = 8;
    /**
     * With a value of 0, OverlayView switches a ROUND_RECT option to RECT.
     */
    public int roundRectCornerRadius = 5;
    public boolean shouldCloseWhenClickOverlay = false;

    /**
     * 배경색과 구멍의 종류를 지정하는 생성자
     * @param backgroundColor 구멍을 제외한 배경의 색깔
     * @param holeStyle 구멍의 종류
     */
    public OverlayOption(int backgroundColor, HoleStyle holeStyle)
    {
        this.backgroundColor = backgroundColor;
        this.holeStyle = holeStyle;
    }

    /**
     * 구멍의 종류를 원형으로 지정하는 생성자
     */
    public OverlayOption()
    {
        this(HoleStyle.CIRCLE);
    }

    /**
     * 구멍의 종류를 따로 지정하는 생성자
     * @param overlayStyle overlay의 종류
     */
    public OverlayOption(HoleStyle overlayStyle)
    {
        // The alpha byte 0x99 is 153 of 255, so the default background is black at about 60%
        // opacity.
        this(Color.parseColor("#99000000"), overlayStyle);
    }

    /**
     * 배경색을 설정한다
     * @param backgroundColor 설정할 배경색. Color 클래스를 사용하자
     * @return 설정을 마친 {@link OverlayOption} 객체를 반환한다
     */
    public OverlayOption setBackgroundColor(int backgroundColor)
    {
        this.backgroundColor = backgroundColor;
        return this;
    }

    /**
     * 배경의 구멍 스타일(모양)을 설정한다
     * @param holeStyle 설정할 구멍 스타일
     * @return 설정을 마친 {@link OverlayOption} 객체를 반환한다
     */
    public OverlayOption setHoleStyle(HoleStyle holeStyle)
    {
        this.holeStyle = holeStyle;
        return this;
    }

    /**
     * 배경의 구멍 반지름을 지정한다. 이 값은 {@link OverlayOption.HoleStyle#CIRCLE}일 때만 적용된다<br><br>
     * 이 값을 사용자가 설정하지 않아도 자동으로 구멍 반지름을 계산한다. 만약 버튼이 세로로 더 긴 형태라면
     * 버튼의 높이의 정중앙의 위치를 notchCenterPosition이라 했을 때
     * <pre>
     * holeRadius = notchCenterPosition + {@link #holePadding}
     * </pre>
     * 이고 가로가 더 길다면 버튼의 너비의 정중앙의 위치를 notchCenterPosition이라 했을 때
     * <pre>
     * holeRadius = notchCenterPosition + {@link #holePadding}
     * </pre>
     * 이 되도록 한다
     * @param holeRadius 설정할 반지름 값
     * @return 설정을 마친 {@link OverlayOption} 객체를 반환한다
     */
    public OverlayOption setHoleRadius(int holeRadius)
    {
        this.holeRadius = holeRadius;
        return this;
    }

    /**
     * 구멍의 패딩값을 설정한다. 이 값은 {@link #setHoleRadius(int) holeRadius}를 자동으로 계산할 때 사용된다
     * @param padding 설정할 패딩 값
     * @see #setHoleRadius(int)
     * @return this 객체를 반환한다
     */
    public OverlayOption setHolePadding(int padding)
    {
        this.holePadding = padding;
        return this;
    }

    /**
     * 사각형 구멍에 대한 패딩값을 설정한다. 이 값은 TourGuide를 보여줄 View 객체 주위의 구멍 영역을 계산할 때 사용된다
     * @param padding 설정할 패딩 값
     * @return this 객체를 반환한다
     */
    public OverlayOption setRoundRectPadding(int padding)
    {
        this.roundRectPadding = padding;
        return this;
    }

    /**
     * 둥근 사각형 구멍에 대한 모서리 둥근 정도를 설정한다. {@link HoleStyle#ROUND_RECT} 에만 적용된다
     * @param radius 설정할 둥근 정도. 이 값을 0으로 설정한다면 모서리가 둥글지 않은 사각형이 된다
     * @return this 객체를 반환한다
     */
    public OverlayOption setRoundRectCornerRadius(int radius)
    {
        this.roundRectCornerRadius = radius;
        return this;
    }

    /**
     * overlay 배경을 눌렀을 때 TourGuide가 닫아지도록 할지 여부를 설정한다
     * @param shouldCloseWhenClickOverlay true일 때 overlay 클릭 시 TourGuide가 닫아지도록 하고 아닐 때는 그렇지 않다
     * @return this 객체를 반환한다
     */
    public OverlayOption setShouldCloseWhenClickOverlay(boolean shouldCloseWhenClickOverlay)
    {
        this.shouldCloseWhenClickOverlay = shouldCloseWhenClickOverlay;
        return this;
    }

    /**
     * 배경의 구멍 타입(종류)
     */
    public enum HoleStyle
    {
        /**
         * NO_HOLE is drawn as a circle of radius 0, so the whole overlay stays covered.
         */
        CIRCLE, RECT, ROUND_RECT, NO_HOLE
    }
}
