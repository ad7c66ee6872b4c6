package ixdalin.yface.main.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;

import ixdalin.yface.R;
import ixdalin.yface.util.SoundEffects;

/**
 * Full-screen popup that adds itself to the activity's android.R.id.content view; it is shown by
 * attaching and hidden by removing itself from its parent.
 */
public class FullPopupView extends FrameLayout {

    public interface OnDismissListener {
        void onDismiss();
    }

    private Activity activity;
    private OnDismissListener onDismissListener;

    /**
     * Set by show() and cleared by dismiss(); it does not track removal of the view by other code.
     */
    private boolean showing = false;

    /**
     * FullPopupView 의 content 부분에 R.layout.layout_full_popup_default_text 로 생긴 AutoResizeTextView 에
     * message 가 set된 FullPopupView 를 만들어 띄운 뒤 반환
     *
     * @param activity        Activity
     * @param message         content 부분에 set할 message string
     * @param dismissListener dismiss 할 때 호출되는 OnDismissListener
     * @return FullPopupView
     */
    public static FullPopupView show(Activity activity, String message, OnDismissListener dismissListener) {
        FullPopupView popup = new FullPopupView(activity, message, dismissListener);
        popup.show();
        return popup;
    }

    /**
     * FullPopupView 의 content 부분에 R.layout.layout_full_popup_default_text 로 생긴 AutoResizeTextView 에
     * message 가 set된 FullPopupView 를 만들어 띄운 뒤 반환
     *
     * @param activity     Activity
     * @param message      content 부분에 set할 message string
     * @return FullPopupView
     */
    public static FullPopupView show(Activity activity, String message) {
        return show(activity, message, null);
    }

    /**
     * FullPopupView 의 content 부분에 contentViewLayoutResId 에 해당하는 layout을 만들어 set한 FullPopupView 를 반환
     *
     * @param activity               Activity
     * @param contentViewLayoutResId R.layout.view_full_popup 의 content_stub 부분에 inflate 할 custom Layout Resource 값
     * @return FullPopupView
     */
    public static FullPopupView make(Activity activity, int contentViewLayoutResId) {
        return new FullPopupView(activity, contentViewLayoutResId);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Plays on every attach, so calling show() again after dismiss() plays the sound again.
        SoundEffects.getInstance().play(SoundEffects.Type.POPUP_SHOW);
    }

    private void setupView() {
        // Inflating with attachToRoot true makes this FrameLayout the parent, so findViewById
        // below can see the stub and close button.
        LayoutInflater.from(getContext()).inflate(R.layout.view_full_popup, this, true);

        // view 뒤에 touch event 가 전달되지 않게 수정.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private FullPopupView(Activity activity, String message, OnDismissListener dismissListener) {
        super(activity);
        this.activity = activity;
        this.onDismissListener = dismissListener;

        setupView();

        // A ViewStub can be inflated only once; each constructor inflates it exactly once.
        ViewStub contentStub = findViewById(R.id.content_stub);
        contentStub.setLayoutResource(R.layout.layout_full_popup_default_text);
        AutoResizeTextView textView = (AutoResizeTextView) contentStub.inflate();
        // Null and empty messages both end up as an empty string.
        textView.setText((!TextUtils.isEmpty(message)) ? message : "");

        Button closeButton = findViewById(R.id.close_button);
        closeButton.setVisibility(VISIBLE);
        closeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                dismiss();
            }
        });
    }

    private FullPopupView(Activity activity, int contentViewLayoutResId) {
        super(activity);
        this.activity = activity;

        setupView();

        ViewStub contentStub = findViewById(R.id.content_stub);
        contentStub.setLayoutResource(contentViewLayoutResId);
        contentStub.inflate();
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        ViewGroup rootView = activity.findViewById(android.R.id.content); // Window.ID_ANDROID_CONTENT = android.R.id.content
        // Calling show() twice without dismiss() throws, because the view already has a parent.
        rootView.addView(this);
        showing = true;
    }

    /**
     * Must only be called while attached: getParent() is null otherwise and the cast call throws.
     */
    public void dismiss() {
        showing = false;
        ((ViewGroup) FullPopupView.this.getParent()).removeView(FullPopupView.this);

        // The listener runs after removal, so it sees the popup already gone.
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }
}
