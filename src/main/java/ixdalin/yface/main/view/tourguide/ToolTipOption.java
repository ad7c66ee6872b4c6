package ixdalin.yface.main.view.tourguide;

import android.view.Gravity;

public class ToolTipOption
{
    /**
     * An empty string is used when Sequence.build creates a default option.
     */
    public String message;
    public int gravity;
    public Background background;

    /**
     * @param message {@link ToolTip}에 표시할 메시지
     */
    public ToolTipOption(String message)
    {
        this.message = message;
        // The defaults are Gravity.BOTTOM and a YELLOW background. Sequence.start changes gravity
        // to CENTER for guides without a target view.
        this.gravity = Gravity.BOTTOM;
        this.background = Background.YELLOW;
    }

    /**
     * @param message {@link ToolTip}에 표시할 메시지
     * @return 설정을 마친 {@link ToolTipOption} 객체를 반환한다
     */
    public ToolTipOption setMessage(String message)
    {
        this.message = message;
        return this;
    }

    /**
     * @param gravity {@link ToolTip}이 보여질 위치
     * @return 설정을 마친 {@link ToolTipOption} 객체를 반환한다
     */
    public ToolTipOption setGravity(int gravity)
    {
        // The value is an android.view.Gravity constant.
        this.gravity = gravity;
        return this;
    }

    /**
     * @param background {@link ToolTip}의 배경
     * @return 설정을 마친 {@link ToolTipOption} 객체를 반환한다
     */
    public ToolTipOption setBackground(Background background)
    {
        this.background = background;
        return this;
    }

    public enum Background
    {
        YELLOW, RED
    }
}
