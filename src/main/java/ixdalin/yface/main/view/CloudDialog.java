/*
 * Shows a themed dialog with an optional title, a message, and either a single button, a yes/no
 * pair or no buttons. onCreate picks the variant from which listener the constructor stored. With
 * no listener, the dialog dismisses itself after duration milliseconds. Button presses play a
 * click sound and pass the dialog to the listener, which must dismiss it. The dialog registers
 * itself as its own OnShowListener so that showing plays soundEffectType. show does nothing while
 * the owning activity is finishing.
 */
package ixdalin.yface.main.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import ixdalin.yface.R;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.YFaceLog;

public class CloudDialog extends Dialog implements DialogInterface.OnShowListener {

    public interface SingleButtonClickListener {
        void onClick(CloudDialog cloudDialog);
    }

    public interface DoubleButtonClickListener {
        void onYesClick(CloudDialog cloudDialog);
        void onNoClick(CloudDialog cloudDialog);
    }

    /**
     * Auto-dismiss delays in milliseconds. They apply only to dialogs built without a listener.
     */
    public static final int LENGTH_SHORT = 2000;
    public static final int LENGTH_LONG = 3500;

    /**
     * Kept so that show can check isFinishing on the owning activity.
     */
    private Activity activity;
    private String title = "";
    private String message = "";
    private String singleButtonTitle = "";

    //type 별 구분해주기! default : POPUP SHOW
    private SoundEffects.Type soundEffectType = SoundEffects.Type.POPUP_SHOW;


    // 보여지는 시간
    private int duration = LENGTH_SHORT;

    // 배경 이미지
    private int backgroundResId;

    // 이벤트 처리를 위한 listener
    private SingleButtonClickListener singleButtonClickListener;
    /**
     * Each constructor sets at most one of the two listeners. With neither set, the dialog becomes
     * the timed variant.
     */
    private DoubleButtonClickListener doubleButtonClickListener;


    public CloudDialog(Activity activity, String title, String message, SingleButtonClickListener singleButtonClickListener) {
        // An empty button title leaves the label defined in the layout in place.
        this(activity, title, message, R.drawable.confirm_popup_bg, "", singleButtonClickListener);
    }

    public CloudDialog(Activity activity, String title, String message, String singleButtonTitle, SingleButtonClickListener singleButtonClickListener) {
        this(activity, title, message, R.drawable.confirm_popup_bg, singleButtonTitle, singleButtonClickListener);
    }
    public CloudDialog(Activity activity, String title, String message, DoubleButtonClickListener doubleButtonClickListener) {
        this(activity, title, message, R.drawable.confirm_popup_bg, doubleButtonClickListener);
    }

    public CloudDialog(Activity activity, String title, String message, int backgroundResId, String singleButtonTitle, SingleButtonClickListener singleButtonClickListener) {
        super(activity, R.style.AppTheme_Dialog_Transparent_NoTouchOutside);
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.backgroundResId = backgroundResId;
        this.singleButtonTitle = singleButtonTitle;
        this.singleButtonClickListener = singleButtonClickListener;

        // Registering itself here makes onShow play the chosen sound on every display.
        this.setOnShowListener(this);
    }

    public CloudDialog(Activity activity, String title, String message, int backgroundResId, DoubleButtonClickListener doubleButtonClickListener) {
        super(activity, R.style.AppTheme_Dialog_Transparent_NoTouchOutside);
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.backgroundResId = backgroundResId;
        this.doubleButtonClickListener = doubleButtonClickListener;

        this.setOnShowListener(this);
    }

    public CloudDialog(Activity activity, String message) {
        // A null title hides the title view, as TextUtils.isEmpty treats null like "".
        this(activity, null, message, LENGTH_SHORT);
    }

    public CloudDialog(Activity activity, String title, String message) {
        this(activity, title, message, LENGTH_SHORT);
    }

    public CloudDialog(Activity activity, String title, String message, int duration) {
        this(activity, title, message, duration, R.drawable.confirm_popup_bg);
    }

    /**
     * Sets no listener, so the dialog closes itself after duration.
     */
    public CloudDialog(Activity activity, String title, String message, int duration, int backgroundResId) {
        super(activity, R.style.AppTheme_Dialog_Transparent_NoTouchOutside);
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.duration = duration;
        this.backgroundResId = backgroundResId;

        this.setOnShowListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        // Replaces the window attributes with fresh parameters, keeping only the dim flag and a
        // dim amount of 0.8.
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.dialog_cloud);

        View popupContainer = findViewById(R.id.popup_container);
        popupContainer.setBackgroundResource(backgroundResId);

        //타이틀 텍스트 세팅.
        AutoResizeTextView titleTextView = (AutoResizeTextView) findViewById(R.id.title_text);
        if (TextUtils.isEmpty(title)) {
            titleTextView.setVisibility(View.GONE); // null이거나 빈값일때, 타이틀 텍스트뷰 안보이게.
        } else {
            titleTextView.setText(title);
            titleTextView.setVisibility(View.VISIBLE);
        }

        //메시지 세팅
        AutoResizeTextView messageTextView = (AutoResizeTextView) findViewById(R.id.message_text);
        messageTextView.setText(message);

        final View singleButton = findViewById(R.id.single_button);
        final View doubleButtonContainer = findViewById(R.id.double_button_container);
        if (singleButtonClickListener == null && doubleButtonClickListener == null) {
            //버튼 안보이게.
            singleButton.setVisibility(View.GONE);
            doubleButtonContainer.setVisibility(View.GONE);

            // 특정 시간 후 팝업 사라지게!
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The timer is never cancelled, so the dialog may already be closed when it
                    // fires. The isShowing check and the logged catch cover that.
                    if (isShowing()) {
                        try {
                            dismiss();
                        } catch (Exception e) {
                            YFaceLog.e(CloudDialog.class, e);
                        }
                    }
                }
            }, duration);
        } else if (singleButtonClickListener != null) {
            // 버튼
            singleButton.setVisibility(View.VISIBLE);
            doubleButtonContainer.setVisibility(View.GONE);
            // The layout's own label is kept unless a non-empty title was given.
            if (!TextUtils.isEmpty(singleButtonTitle)) {
                ((Button)singleButton).setText(singleButtonTitle);
            }

            singleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                    // The dialog stays open unless the listener dismisses it.
                    singleButtonClickListener.onClick(CloudDialog.this);
                }
            });
        } else {
            singleButton.setVisibility(View.GONE);
            doubleButtonContainer.setVisibility(View.VISIBLE);

            findViewById(R.id.yes_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                    // As with the single button, dismissing is left to the listener.
                    doubleButtonClickListener.onYesClick(CloudDialog.this);
                }
            });

            findViewById(R.id.no_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                    doubleButtonClickListener.onNoClick(CloudDialog.this);
                }
            });
        }
    }
    //type별 show();
    public void show(SoundEffects.Type soundEffectType) {
        // Stored before show because onShow reads it once the window appears.
        this.soundEffectType = soundEffectType;
        show();
    }


    @Override
    public void show() {
        // When the activity is finishing nothing is shown, so onShow never runs and no sound
        // plays.
        if (!activity.isFinishing()) {
            super.show();
        }
    }

    //type별 play!
    @Override
    public void onShow(DialogInterface dialog) {

        // Plays POPUP_SHOW unless show(SoundEffects.Type) chose another type.
        SoundEffects.getInstance().play(soundEffectType);
    }
}
