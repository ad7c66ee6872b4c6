package ixdalin.yface.main.view.tourguide;

import android.app.Activity;
import android.view.View;

/**
 * TourGuide를 연결하기 위해 필요한 클래스이다<br>
 * Sequence를 사용하려면 이 클래스를 사용해야 한다<br><br>
 * TourGuide 클래스와 거의 비슷하지만 차이가 있다. 옵션을 설정하는 <code>set...</code> 메소드들과
 * 대상 View를 지정하는 <code>showOn</code> 메소드는 모두 이 클래스를 반환한다
 */
public class ChainTourGuide extends TourGuide
{
    /**
     * One listener per button. Sequence combines it with its own navigation listener, and each
     * setter call replaces the previous one.
     */
    public View.OnClickListener prevButtonOnClickListener;
    public View.OnClickListener nextButtonOnClickListener;

    public ChainTourGuide(Activity activity)
    {
        super(activity);
    }

    /**
     * 이전 버튼의 클릭 리스너를 <b>추가적으로</b> 설정한다.
     * @param onClickListener 설정할 클릭 리스너
     * @return this 객체를 반환한다
     */
    public ChainTourGuide setPrevButtonOnClickListener(View.OnClickListener onClickListener)
    {
        prevButtonOnClickListener = onClickListener;
        return this;
    }

    /**
     * 다음 버튼의 클릭 리스너를 <b>추가적으로</b> 설정한다.
     * @param onClickListener 설정할 클릭 리스너
     * @return this 객체를 반환한다
     */
    public ChainTourGuide setNextButtonOnClickListener(View.OnClickListener onClickListener)
    {
        nextButtonOnClickListener = onClickListener;
        return this;
    }

    /**
     * {@link OverlayOption} 객체를 설정한다. 이 값은 사용자가 지정하지 않으면 {@link OverlayOption 기본 생성자}로 생성한 객체가 할당된다
     * @param overlayOption 값을 할당할 {@link OverlayOption} 객체
     * @return this 객체를 반환한다
     */
    @Override
    public ChainTourGuide setOverlayOption(OverlayOption overlayOption)
    {
        // The cast holds only while the superclass setter returns this. Overriding narrows the
        // return type so chained calls keep ChainTourGuide.
        return (ChainTourGuide) super.setOverlayOption(overlayOption);
    }

    /**
     * {@link ToolTipOption} 객체를 설정한다. 이 값은 사용자가 지정하지 않으면 빈 메시지로 생성한 {@link ToolTipOption} 객체가 할당된다
     * @param toolTipOption 값을 할당할 {@link ToolTipOption} 객체
     * @return this 객체를 반환한다
     */
    @Override
    public ChainTourGuide setToolTipOption(ToolTipOption toolTipOption)
    {
        return (ChainTourGuide) super.setToolTipOption(toolTipOption);
    }

    /**
     * 대상 View 없이 TourGuide를 설정한다. {@link Sequence#start Sequence.start()} 시 화면 전체를 대상으로 구멍 없이 띄워진다.
     * @return this 객체를 반환한다
     */
    @Override
    public ChainTourGuide showOn()
    {
        // A null target is replaced in Sequence.start with the activity's content view, with
        // NO_HOLE and centred tooltip gravity.
        return showOn(null);
    }

    /**
     * TourGuide를 화면에 띄울 View 객체를 설정한다. Sequence에서 0번째 TourGuide를 이 메소드를 사용해 지정한다면
     * show 메소드를 실행할 필요 없이 {@link Sequence#start Sequence.start()}로 이 View 객체를 타겟으로 TourGuide가 자동으로 띄워진다.
     * @param targetView TourGuide를 띄울 대상 View 객체
     * @return this 객체를 반환한다
     */
    @Override
    public ChainTourGuide showOn(View targetView)
    {
        // The view is only stored here. Nothing is shown until Sequence sets up this guide.
        this.targetView = targetView;
        return this;
    }
}
