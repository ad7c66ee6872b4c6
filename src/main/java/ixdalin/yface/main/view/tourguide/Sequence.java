package ixdalin.yface.main.view.tourguide;

import android.view.Gravity;
import android.view.View;

import ixdalin.yface.util.CompositeOnClickListener;
import ixdalin.yface.util.SoundEffects;

/**
 * 여러 TourGuide를 순서대로 보여준다<br><br>
 * 이 클래스를 사용할 때에는 TourGuide 클래스 대신 ChainTourGuide 클래스를 사용해야 하고 여러 개의 TourGuide를 사용하려면
 * 그 수의 TourGuide를 생성해야 한다<br>
 * 각 TourGuide는 속성들을 따로 설정할 수 있으면서
 * 이전 화면으로 돌아가는 버튼과 다음 화면으로 진행하는 버튼을 가진다
 */
public class Sequence
{
    /**
     * The array comes from SequenceBuilder.add and is kept as passed. build() guarantees at least
     * two entries, each with non-null options.
     */
    private ChainTourGuide[] tourGuides;
    private boolean useCloseButton;
    private View.OnClickListener closeButtonOnClickListener = null;

    /**
     * This index always stays within 0 to tourGuides.length - 1. The prev and next methods check
     * bounds before changing it.
     */
    private int currentSequence;

    private Sequence(SequenceBuilder builder)
    {
        this.tourGuides = builder.tourGuides;
        this.useCloseButton = builder.useCloseButton;
        this.closeButtonOnClickListener = builder.closeButtonOnClickListener;

        this.currentSequence = 0;
    }

    private ChainTourGuide getCurrentTourGuide()
    {
        return tourGuides[currentSequence];
    }

    /**
     * @return 현재 Sequence가 진행 중인지 여부를 반환
     */
    public boolean isShowing()
    {
        // This reports only the current guide's state.
        return getCurrentTourGuide().isShowing();
    }

    /**
     * 설정한 {@link ChainTourGuide TourGuide}들을 순서대로 보여주기 시작한다
     */
    public void start()
    {
        // targetView를 지정하지 않은 TourGuide는 화면 전체를 대상으로 구멍 없이 가운데에 툴팁을 띄움
        for (ChainTourGuide tourGuide : tourGuides)
        {
            if (tourGuide.targetView == null)
            {
                tourGuide.targetView = tourGuide.activity.findViewById(android.R.id.content);
                // This changes the guide's own option objects. An OverlayOption or ToolTipOption
                // shared with another guide changes for that guide as well.
                tourGuide.overlayOption.holeStyle = OverlayOption.HoleStyle.NO_HOLE;
                tourGuide.toolTipOption.gravity = Gravity.CENTER;
            }
        }

        setupCurrentTourGuideView();
    }

    private void setupCurrentTourGuideView()
    {
        ChainTourGuide currentTourGuide = getCurrentTourGuide();

        // The view must be set up before the buttons are added to it.
        currentTourGuide.setupView();

        if (useCloseButton)
        {
            currentTourGuide.addCloseButton(closeButtonOnClickListener);
        }


        // The first guide gets no previous button.
        if (currentSequence > 0)
        {
            // The sound and step change are combined with the user's listener set on the
            // ChainTourGuide, which may be null.
            currentTourGuide.addPrevButton(new CompositeOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                    showPrevTourGuide();
                }
            }, currentTourGuide.prevButtonOnClickListener));
        }

        if (currentSequence < tourGuides.length - 1)
        {
            currentTourGuide.addNextButton(new CompositeOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                    showNextTourGuide();
                }
            }, currentTourGuide.nextButtonOnClickListener));
        }
        else
        {
            // The last guide gets a close button instead of a next button, whether or not
            // useCloseButton is set.
            currentTourGuide.addCloseButton(closeButtonOnClickListener, true);
        }
    }

    private void showPrevTourGuide()
    {
        if (currentSequence > 0)
        {
            // The current guide is cleared before the index moves, because getCurrentTourGuide
            // reads the index.
            getCurrentTourGuide().clear();
            --currentSequence;
            setupCurrentTourGuideView();
        }
    }

    private void showNextTourGuide()
    {
        // The current guide is cleared even on the last step, which ends the sequence without
        // showing a new guide.
        getCurrentTourGuide().clear();
        if (currentSequence < tourGuides.length - 1)
        {
            ++currentSequence;
            setupCurrentTourGuideView();
        }
    }

    /**
     * Sequence 객체를 생성하기 위한 builder
     */
    public static class SequenceBuilder
    {
        public ChainTourGuide[] tourGuides;
        public boolean useCloseButton = false;
        public View.OnClickListener closeButtonOnClickListener = null;

        /**
         * Sequence를 사용하여 순서대로 보여줄 {@link ChainTourGuide} 객체를 지정한다. 이 메소드는 최소 2개 이상의 객체를 할당해야 하며
         * 이 메소드로 지정한 순서대로 TourGuide를 보여준다
         * @param tourGuide 순서대로 보여줄 {@link ChainTourGuide} 객체들
         * @return this 객체를 반환한다
         */
        public SequenceBuilder add(ChainTourGuide... tourGuide)
        {
            // Each call replaces the whole list rather than appending. The order of the arguments
            // is the display order.
            this.tourGuides = tourGuide;
            return this;
        }

        /**
         * 각 TourGuide에 닫기 버튼을 사용할 것인지를 설정
         * @param useCloseButton 닫기 버튼을 사용한다면 true, 아니면 false
         * @return this 객체를 반환한다
         */
        public SequenceBuilder setUseCloseButton(boolean useCloseButton)
        {
            this.useCloseButton = useCloseButton;
            return this;
        }

        /**
         * 닫기 버튼의 클릭 리스너를 설정한다
         * @param closeButtonOnClickListener 설정할 클릭 리스너
         * @return this 객체를 반환한다
         */
        public SequenceBuilder setCloseButtonOnClickListener(View.OnClickListener closeButtonOnClickListener)
        {
            this.closeButtonOnClickListener = closeButtonOnClickListener;
            return this;
        }

        /**
         * @return 설정을 마친 {@link Sequence} 객체를 반환한다
         */
        public Sequence build()
        {
            // Fewer than two guides, or never calling add, is rejected here.
            if (tourGuides == null || tourGuides.length < 2)
            {
                throw new IllegalArgumentException("To use Sequence, you must supply at least 2 ChainTourGuide into Sequence using add()");
            }

            for (ChainTourGuide tourGuide : tourGuides)
            {
                // Missing options get defaults so that Sequence.start can write to them without a
                // null check.
                if (tourGuide.overlayOption == null)
                    tourGuide.overlayOption = new OverlayOption();

                if (tourGuide.toolTipOption == null)
                    tourGuide.toolTipOption = new ToolTipOption("");
            }

            return new Sequence(this);
        }
    }
}
