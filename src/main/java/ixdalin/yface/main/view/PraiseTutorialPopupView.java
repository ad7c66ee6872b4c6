/*
 * Inflates the praise tutorial popup and overlays it, centered, on the activity's content view. A
 * preference read at construction picks one of two modes: five checkboxes plus an instruction
 * text, or five dot images instead. In checkbox mode, a next button passed to show is hidden and
 * comes back only once all five boxes are checked. dismiss removes the popup from its parent.
 */
package ixdalin.yface.main.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import ixdalin.yface.R;
import ixdalin.yface.util.SoundEffects;

/**
 * A view for displaying the tutorial popup of main praise screen
 */
public class PraiseTutorialPopupView extends FrameLayout {

    /**
     * Read in setupView with a default of true, so the checkbox mode is used until something
     * stores false; this class never writes it.
     */
    public static final String SHOULD_SHOW_PRAISE_TUTORIAL_POPUP_CHECK_BOX_PREFERENCES_KEY = "should_show_praise_tutorial_popup_check_box";

    private Activity activity;
    private ImageButton tutorialNextButton;
    /**
     * Copied from the preference once in setupView; show checks it too, so the next button is
     * hidden only in checkbox mode.
     */
    private boolean shouldShowCheckBox;

    /**
     * 튜토리얼 팝업을 띄우기 위한 뷰클래스 생성자.
     * @param activity 현재 context
     */
    public PraiseTutorialPopupView(Activity activity) {
        super(activity);
        this.activity = activity;
        setupView();
    }

    private void setupView() {
        LayoutInflater.from(activity).inflate(R.layout.view_priase_tutorial_popup, this, true);

        // view 뒤에 touch event 가 전달되지 않게 수정.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Checkboxes and dots are matched by index, and the loop below runs to 5 while each
        // listener scans the whole array, so both arrays and the loop bound must stay the same
        // size.
        final CheckBox[] checkBoxes = new CheckBox[5];
        checkBoxes[0] = findViewById(R.id.tutorial_popup_1_check_box);
        checkBoxes[1] = findViewById(R.id.tutorial_popup_2_check_box);
        checkBoxes[2] = findViewById(R.id.tutorial_popup_3_check_box);
        checkBoxes[3] = findViewById(R.id.tutorial_popup_4_check_box);
        checkBoxes[4] = findViewById(R.id.tutorial_popup_5_check_box);

        ImageView[] dotImages = new ImageView[5];
        dotImages[0] = findViewById(R.id.tutorial_popup_1_dot_image);
        dotImages[1] = findViewById(R.id.tutorial_popup_2_dot_image);
        dotImages[2] = findViewById(R.id.tutorial_popup_3_dot_image);
        dotImages[3] = findViewById(R.id.tutorial_popup_4_dot_image);
        dotImages[4] = findViewById(R.id.tutorial_popup_5_dot_image);

        final TextView instructionText = findViewById(R.id.instruction_text);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        shouldShowCheckBox = preferences.getBoolean(SHOULD_SHOW_PRAISE_TUTORIAL_POPUP_CHECK_BOX_PREFERENCES_KEY, true);
        for (int i = 0; i < 5; i++) {
            if (shouldShowCheckBox) {
                instructionText.setVisibility(VISIBLE);
                checkBoxes[i].setVisibility(VISIBLE);
                dotImages[i].setVisibility(GONE);

                // Every box shares the same logic, so the order of checking does not matter, only
                // whether all five end up checked.
                checkBoxes[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // The field stays null until show gets a non-null button in checkbox mode,
                        // so check changes before that, or after show(), do nothing.
                        if (tutorialNextButton != null) {
                            // Any unchecked box hides the button and returns early. For example,
                            // with boxes 1 to 4 checked, checking box 5 shows it, and unchecking
                            // any box hides it again.
                            for (CheckBox box : checkBoxes) {
                                if (!box.isChecked()) {
                                    tutorialNextButton.setVisibility(GONE);
                                    return;
                                }
                            }
                            tutorialNextButton.setVisibility(VISIBLE);
                        }
                    }
                });
            } else {
                instructionText.setVisibility(GONE);
                checkBoxes[i].setVisibility(GONE);
                dotImages[i].setVisibility(VISIBLE);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Plays on every attach, so each show call plays the popup sound.
        SoundEffects.getInstance().play(SoundEffects.Type.POPUP_SHOW);
    }

    /**
     * 튜토리얼 팝업뷰를 띄우기 위한 메소드
     */
    public void show() {
        show(null);
    }

    /**
     * 튜토리얼 팝업뷰를 띄우기 위한 메소드
     * @param tutorialNextButton 현재 다음 버튼, TutorialNextButton 은 체크박스가 전부 체크 되면 visible상태가 됨
     */
    public void show(final ImageButton tutorialNextButton) {
        // The view must not already have a parent, so dismiss has to run before showing the same
        // popup again.
        ViewGroup vg = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        vg.addView(this, layoutParams);

        // The button is hidden here even if all boxes are already checked. It reappears on the
        // next check change that leaves all five checked.
        if (tutorialNextButton != null && shouldShowCheckBox) {
            this.tutorialNextButton = tutorialNextButton;
            this.tutorialNextButton.setVisibility(GONE);
        }

    }

    /**
     * 튜토리얼 팝업뷰를 지우기 위한 메소드
     */
    public void dismiss() {
        // The parent check makes dismiss a no-op when the popup was never shown or is already
        // removed.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

}
