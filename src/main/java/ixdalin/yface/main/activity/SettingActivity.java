package ixdalin.yface.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;
import ixdalin.yface.api.ApiManager;
import ixdalin.yface.api.response.ErrorResponse;
import ixdalin.yface.database.model.User;
import ixdalin.yface.main.view.CloudDialog;
import ixdalin.yface.main.view.LoadingDialog;
import ixdalin.yface.signin.activity.SignInActivity;
import ixdalin.yface.util.BGMUtil;
import ixdalin.yface.util.CaptureUtil;
import ixdalin.yface.util.Events;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.VibratorUtil;
import ixdalin.yface.util.YFaceLog;

public class SettingActivity extends BaseActivity {

    /**
     * Request code for the image chooser; the crop step comes back under the cropping library's
     * own request code.
     */
    private static final int PROFILE_IMAGE_REQUEST_CODE = 1;

    /**
     * Both views are filled by updateUserProfileUI, so they must be assigned before it first runs.
     */
    private ImageView profileImageView;
    private TextView nicknameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                finish();
            }
        });

        profileImageView = (ImageView) findViewById(R.id.profile_image);
        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                openProfileImagePickIntent();
            }
        });

        // Tapping the nickname text and tapping the nickname edit button both open
        // EditNicknameActivity.
        nicknameView = (TextView) findViewById(R.id.nickname_text);
        nicknameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                Intent intent = new Intent(SettingActivity.this, EditNicknameActivity.class);
                startActivity(intent);
            }
        });

        // Called only after both profile views are found, since it writes to them.
        updateUserProfileUI();

        SeekBar bgmBar = (SeekBar) findViewById(R.id.bgm_bar);
        // The sliders use steps 0 to 1000 for a volume from 0.0 to 1.0. A volume of 0.4567 becomes
        // progress 456 by truncation, and progress 250 sets 0.25.
        bgmBar.setMax(1000);
        bgmBar.setProgress((int) (BGMUtil.getInstance().getVolume() * 1000));
        // The listener is attached after setProgress, so the initial position is not written back.
        // Every later change applies the volume at once.
        bgmBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                BGMUtil.getInstance().setVolume(progress / 1000.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        SeekBar soundEffectsBar = (SeekBar) findViewById(R.id.sound_effects_bar);
        soundEffectsBar.setMax(1000);
        soundEffectsBar.setProgress((int) (SoundEffects.getInstance().getVolume() * 1000));
        soundEffectsBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SoundEffects.getInstance().setVolume(progress / 1000.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Plays one click when the drag ends, at the volume just set, rather than on every
                // step.
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
            }
        });

        RadioGroup vibrateRadioGroup = (RadioGroup) findViewById(R.id.vibrate_radio_group);
        // Reflects the stored setting. The two buttons' click listeners, not a checked-change
        // listener, write the choice back.
        vibrateRadioGroup.check(VibratorUtil.getInstance().isUsingVibrate() ? R.id.vibrate_on_button : R.id.vibrate_off_button);
        findViewById(R.id.vibrate_on_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                VibratorUtil.getInstance().setUseVibrate(true);
                // Vibrates once right after enabling, using the setting just stored.
                VibratorUtil.getInstance().vibrate();
            }
        });

        findViewById(R.id.vibrate_off_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                VibratorUtil.getInstance().setUseVibrate(false);
            }
        });

        // SRC_IN keeps each thumb's shape and alpha but replaces its colour with blue_1.
        bgmBar.getThumb().setColorFilter(YFaceApp.getColorFromResId(R.color.blue_1), PorterDuff.Mode.SRC_IN);
        soundEffectsBar.getThumb().setColorFilter(YFaceApp.getColorFromResId(R.color.blue_1), PorterDuff.Mode.SRC_IN);

        findViewById(R.id.nickname_edit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                Intent intent = new Intent(SettingActivity.this, EditNicknameActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.password_edit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                Intent intent = new Intent(SettingActivity.this, EditPasswordActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.email_edit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                Intent intent = new Intent(SettingActivity.this, EditEmailActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.copyright_terms_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
                // The URL carries YFaceApp.FLAVOR as its app query parameter.
                intent.putExtra("url", "https://service.example/api/copyright?app=" + YFaceApp.FLAVOR);
                startActivity(intent);
            }
        });

        findViewById(R.id.logout_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                new CloudDialog(SettingActivity.this, null, getString(R.string.setting_logout_confirm_message), new CloudDialog.DoubleButtonClickListener() {
                    @Override
                    public void onYesClick(final CloudDialog cloudDialog) {
                        // Order: the logout event is posted, then the dialog is dismissed, then
                        // the sign-in screen is opened, and finally the pre-main music starts.
                        EventBus.getDefault().post(new Events.UserWillLogout());
                        cloudDialog.dismiss();
                        moveTo(SignInActivity.class);
                        BGMUtil.getInstance().play(BGMUtil.Type.BEFORE_MAIN);
                    }

                    @Override
                    public void onNoClick(CloudDialog cloudDialog) {
                        cloudDialog.dismiss();
                    }
                }).show();
            }
        });

        // Registered last in onCreate, after every view field is assigned, so the subscriber can
        // use them.
        EventBus.getDefault().register(this);
    }

    @Override
    protected boolean shouldUseBackKey() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so the bus stops delivering to this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void openProfileImagePickIntent() {
        startActivityForResult(CaptureUtil.getPickImageChooserIntent(), PROFILE_IMAGE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful pick with data starts the cropper, and OK with null data shows an error
        // dialog. A cancelled pick matches neither branch here and falls through to the
        // superclass.
        if (requestCode == PROFILE_IMAGE_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                // Crop settings: no guidelines, no auto zoom, a crop window no smaller than 390 by
                // 390, a fixed aspect ratio, and PNG output at quality 80.
                CropImage.activity(data.getData())
                        .setGuidelines(CropImageView.Guidelines.OFF)
                        .setAutoZoomEnabled(false)
                        .setMinCropWindowSize(390, 390)
                        .setFixAspectRatio(true)
                        .setOutputCompressFormat(Bitmap.CompressFormat.PNG)
                        .setOutputCompressQuality(80)
                        .start(this);
            } else {
                CloudDialog errorDialog = new CloudDialog(this, getString(R.string.setting_fetch_profile_photo_error));
                errorDialog.show();
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                YFaceLog.d(SettingActivity.class, "Cropped Image: " + resultUri);

                tryUploadProfileImage(resultUri);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                YFaceLog.e(SettingActivity.class, result.getError());

                CloudDialog errorDialog = new CloudDialog(this, getString(R.string.setting_fetch_profile_photo_error));
                errorDialog.show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void tryUploadProfileImage(Uri resultUri) {
        final LoadingDialog loadingDialog = LoadingDialog.show(this);

        // The cropped Uri's path is used as a local file path. The file is sent as image/png under
        // the form field profileImg, keeping its own file name.
        File resultFile = new File(resultUri.getPath());
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), resultFile);
        final MultipartBody.Part body = MultipartBody.Part.createFormData("profileImg", resultFile.getName(), requestFile);

        ApiManager.getUserService().uploadProfileImage(body).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                // Both onResponse and onFailure dismiss the loading dialog before anything else.
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);

                if (response.isSuccessful()) {
                    User.getInstance().setFromUser(response.body());
                    // Posting UserDidUpdate reaches onMessageEvent below, which redraws the
                    // picture and nickname from the updated User.
                    EventBus.getDefault().post(new Events.UserDidUpdate());
                } else {
                    try {
                        ErrorResponse errorResponse = (ErrorResponse) ApiManager.RETROFIT.responseBodyConverter(
                                ErrorResponse.class, new Annotation[0]).convert(response.errorBody());
                        showErrorDialog(errorResponse.message, false);
                    } catch (IOException e) {
                        YFaceLog.e(SettingActivity.class, e);
                        showNetworkErrorDialog(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                YFaceLog.e(SettingActivity.class, t);
                showNetworkErrorDialog(false);
            }
        });
    }

    private void updateUserProfileUI() {
        // TextUtils.isEmpty treats both null and empty as no picture and shows the upload prompt.
        // Otherwise Picasso shows the default picture while loading and falls back to the upload
        // prompt if the load fails.
        if (TextUtils.isEmpty(User.getInstance().profileImgUrl)) {
            profileImageView.setImageResource(R.drawable.upload_profile_picture);
        } else {
            Picasso.get().load(User.getInstance().profileImgUrl)
                    .placeholder(R.drawable.default_profile_picture)
                    .error(R.drawable.upload_profile_picture)
                    .into(profileImageView);
        }

        nicknameView.setText(User.getInstance().nickname);
    }

    /**
     * Delivered on the main thread, so it may update views even when the event was posted from
     * another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Events.UserDidUpdate event) {
        updateUserProfileUI();
    }
}
