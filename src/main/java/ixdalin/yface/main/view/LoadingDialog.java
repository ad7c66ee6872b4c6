/*
 * Shows a modal loading dialog with a dimmed background and a frame animation that runs while it
 * is visible. The static show builds the dialog and shows it only if the activity is not
 * finishing. onCreate sets up the window and takes the animation from the image background, the
 * show listener starts it, and dismiss stops it.
 */
package ixdalin.yface.main.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import ixdalin.yface.R;
import ixdalin.yface.util.YFaceLog;

public class LoadingDialog extends Dialog implements DialogInterface.OnShowListener {

    private AnimationDrawable frameAnimation;

    /**
     * dialog show 메소드, TransparentDialog 스타일 적용 및
     * 프로그레스바에 AnimationDrawble 적용하여 dialog 생성 및 show 함
     * @param activity context
     * @return 로딩 다이얼로그
     */
    public static LoadingDialog show(Activity activity) {
        LoadingDialog dialog = new LoadingDialog(activity);
        // When the activity is finishing, the dialog is still returned but never shown; its
        // dismiss then skips super.dismiss and only stops the animation.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    private LoadingDialog(Context context) {
        super(context, R.style.AppTheme_Dialog_Transparent_NoTouchOutside);
        setOnShowListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Dims whatever lies behind the dialog, with 0.8 as the dim amount.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.8f;

        getWindow().setAttributes(params);

        setContentView(R.layout.dialog_loading);

        ImageView imageView = findViewById(R.id.loading_image);
        // The background of loading_image must be an AnimationDrawable; onShow relies on this
        // field being set here before the dialog first appears.
        frameAnimation = (AnimationDrawable) imageView.getBackground();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        frameAnimation.start();
    }

    @Override
    public void dismiss() {
        // Skipping super.dismiss when not showing, and logging instead of rethrowing, lets callers
        // call dismiss at any time; the animation is stopped either way.
        if (isShowing()) {
            try {
                super.dismiss();
            } catch (Exception e) {
                YFaceLog.e(LoadingDialog.class, e);
            }
        }

        if (frameAnimation != null) {
            frameAnimation.stop();
        }
    }
}
