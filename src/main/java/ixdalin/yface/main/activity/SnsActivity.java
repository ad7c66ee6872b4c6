/*
 * Shows a photo timeline of either the current user's posts or friends' posts, drawn as a vertical
 * list or a four-column grid, and lets the user upload, delete and react to posts. onCreate wires
 * the buttons. After the first layout pass it either runs a one-time guided tutorial over
 * placeholder data or fetches the user's own feeds. Network callbacks replace or edit the feed
 * list fields, then call updateShowMode, which builds a fresh adapter over the list that matches
 * the current snsType and showMode. Adapters keep the list reference they are given and read
 * snsType while binding, so the type has to be set before rows are rebound. An upload runs picker,
 * then cropper, then a confirm dialog, then a multipart request whose result is put at the top of
 * the user's own list.
 */
package ixdalin.yface.main.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;
import ixdalin.yface.api.ApiManager;
import ixdalin.yface.api.dto.SnsDeleteDto;
import ixdalin.yface.api.dto.SnsDto;
import ixdalin.yface.api.dto.SnsReactionDto;
import ixdalin.yface.api.response.ErrorResponse;
import ixdalin.yface.database.model.SnsFeed;
import ixdalin.yface.database.model.User;
import ixdalin.yface.main.view.CloudDialog;
import ixdalin.yface.main.view.LoadingDialog;
import ixdalin.yface.main.view.tourguide.ChainTourGuide;
import ixdalin.yface.main.view.tourguide.OverlayOption;
import ixdalin.yface.main.view.tourguide.Sequence;
import ixdalin.yface.main.view.tourguide.ToolTipOption;
import ixdalin.yface.util.CaptureUtil;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.YFaceLog;

public class SnsActivity extends BaseActivity {

    /**
     * Read once in onCreate with a default of true, so the tutorial runs on the first visit. It is
     * written false right after the tutorial starts. Being public, code outside this class can
     * read or reset the same preference.
     */
    public static final String SHOULD_SHOW_SNS_TUTORIAL_PREFERENCES_KEY = "should_show_sns_tutorial";
    /**
     * Lets onActivityResult tell the picker's result apart from the cropper's, which arrives under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private static final int UPLOAD_IMAGE_REQUEST_CODE = 1;

    private View rootContainer;
    private ImageView snsIconImageView;
    private TextView snsTitleView;
    private View mySnsMenuContainer;
    private ImageButton friendsTimelineButton;
    private ImageButton showModeButton;
    private ImageButton uploadButton;

    /**
     * Both layout managers are created once and swapped on the same RecyclerView. updateSnsType
     * always puts back the list manager, and updateShowMode picks the one for the chosen mode.
     */
    private LinearLayoutManager timelineListLayoutManager;
    /**
     * Four columns per row in grid mode.
     */
    private GridLayoutManager timelineGridLayoutManager;

    /**
     * Drives the header colour, icon and title, which adapter list updateShowMode picks, and which
     * controls each row shows when it is bound.
     */
    private SnsType snsType = SnsType.MINE;
    /**
     * Starts as LIST to match the list layout manager that onCreate installs. toggleShowMode flips
     * this value, and updateShowMode stores the result.
     */
    private ShowMode showMode = ShowMode.LIST;
    private RecyclerView timelineView;
    private View emptyView;
    /**
     * The current user's feeds. A fetch for the user's own idx replaces this list. Upload inserts
     * into it, delete removes from it, and a reaction swaps an entry when this is the list the
     * adapter holds. It feeds both the list adapter and the grid adapter while snsType is MINE.
     */
    private List<SnsFeed> mySnsFeeds = new ArrayList<>();
    /**
     * Feeds shown by the list adapter in FRIENDS mode. This is empty until the first friends fetch
     * or the tutorial fills it.
     */
    private List<SnsFeed> friendsSnsFeeds = new ArrayList<>();
    /**
     * Holds the result of the most recent fetchMySnsFeeds call for any user, including the current
     * user. The grid adapter shows it while snsType is FRIENDS. For example, tapping a friend's
     * nickname fetches that friend's feeds into this list and shows them as a grid.
     */
    private List<SnsFeed> userSnsFeeds = new ArrayList<>();

    /**
     * Stays null until startTutorial builds it. onBackPressed null-checks it before asking whether
     * it is still showing.
     */
    private Sequence tutorialSequence;

    // region Lifecycle Methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sns);

        // Its background is recoloured per timeline type. Its tree observer is used once to wait
        // for the first layout.
        rootContainer = findViewById(R.id.content_container);
        snsIconImageView = findViewById(R.id.sns_icon_image);
        snsTitleView = findViewById(R.id.sns_title_text);
        mySnsMenuContainer = findViewById(R.id.my_sns_menu_container);
        View myTimelineButton = findViewById(R.id.my_timeline_button);
        myTimelineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                updateSnsType(SnsType.MINE);
            }
        });
        friendsTimelineButton = findViewById(R.id.friends_timeline_button);
        friendsTimelineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                updateSnsType(SnsType.FRIENDS);
            }
        });
        View backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                finish();
            }
        });
        View homeButton = findViewById(R.id.home_button);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                finish();
            }
        });
        ImageView profileImageView = findViewById(R.id.profile_image);
        // TextUtils.isEmpty is true for both null and "", so a user with no image URL gets the
        // default picture without a network load.
        if (TextUtils.isEmpty(User.getInstance().profileImgUrl)) {
            profileImageView.setImageResource(R.drawable.default_profile_picture);
        } else {
            // Picasso uses the same default picture as placeholder and error image, so a slow or
            // failed load looks the same as having no image.
            Picasso.get().load(User.getInstance().profileImgUrl)
                    .placeholder(R.drawable.default_profile_picture)
                    .error(R.drawable.default_profile_picture)
                    .into(profileImageView);
        }
        TextView nicknameView = findViewById(R.id.nickname_text);
        nicknameView.setText(User.getInstance().nickname);
        TextView userTitleNameView = findViewById(R.id.user_title_text);
        // The title text comes from getUserTitle(), so the user's title object must be non-null
        // when this screen opens.
        userTitleNameView.setText(User.getInstance().getUserTitle().getName());
        showModeButton = findViewById(R.id.show_mode_button);
        showModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                toggleShowMode();
            }
        });
        uploadButton = findViewById(R.id.upload_button);
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                openUploadImagePickIntent();
            }
        });
        // A vertical, non-reversed list, so index 0 (where uploads are inserted) is drawn at the
        // top.
        timelineListLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        timelineGridLayoutManager = new GridLayoutManager(this, 4);
        timelineView = findViewById(R.id.timeline_view);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents, so
        // content changes can skip re-measuring the view itself.
        timelineView.setHasFixedSize(true);
        timelineView.setLayoutManager(timelineListLayoutManager);
        emptyView = findViewById(R.id.empty_container);
        // Visible until the first updateShowMode finds at least one item.
        emptyView.setVisibility(View.VISIBLE);

        // Deferred until the first layout pass, so every view the tutorial points at (upload
        // button, show-mode button, friends button, timeline) has been measured and placed.
        rootContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, because global layout fires on every later
                // layout pass. Without this, each pass would restart the tutorial or fetch the
                // feeds again.
                rootContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SnsActivity.this);
                final boolean shouldShowSnsTutorial = sharedPreferences.getBoolean(SHOULD_SHOW_SNS_TUTORIAL_PREFERENCES_KEY, true);
                if (shouldShowSnsTutorial) {
                    // The flag is cleared right after the tutorial starts, not when it ends.
                    // Leaving the screen mid-tutorial therefore does not bring it back on the next
                    // visit.
                    startTutorial();
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean(SHOULD_SHOW_SNS_TUTORIAL_PREFERENCES_KEY, false);
                    editor.apply();
                } else {
                    // Normal entry path. It loads the user's own feeds, and the callback shows
                    // them in list mode.
                    updateSnsType(SnsType.MINE);
                }
            }
        });
    }

    // endregion

    // region View Setting Methods

    private void updateSnsType(SnsType snsType) {
        // Switching type from a button always fetches, so the data shown is refreshed on each tap.
        updateSnsType(snsType, true);
    }

    /**
     * With isFetchEnabled false, only the header, colours and menu visibility change, and the
     * current adapter and lists stay as they are. The tutorial uses this to move between MINE and
     * FRIENDS over its placeholder rows without network calls. The layout manager is reset to list
     * here, but no adapter is set. The fetch callback sets it through updateShowMode.
     */
    private void updateSnsType(SnsType snsType, boolean isFetchEnabled) {
        this.snsType = snsType;
        this.timelineView.setLayoutManager(timelineListLayoutManager);
        if (snsType == SnsType.MINE) {
            rootContainer.setBackgroundResource(R.color.yellow_1);
            snsIconImageView.setImageResource(R.drawable.my_news_icon);
            snsTitleView.setText(R.string.sns_title_mine);
            mySnsMenuContainer.setVisibility(View.VISIBLE);
            if (isFetchEnabled) {
                // Passes the user's own idx, so the callback stores the result in mySnsFeeds as
                // well as userSnsFeeds, and asks for list mode.
                tryFetchUserSnsFeeds(User.getInstance().idx, ShowMode.LIST);
            }
        } else {
            rootContainer.setBackgroundResource(R.color.green_1);
            snsIconImageView.setImageResource(R.drawable.friends_news_icon);
            snsTitleView.setText(R.string.sns_title_friends);
            // The user's own menu container is only visible on the MINE timeline.
            mySnsMenuContainer.setVisibility(View.GONE);
            if (isFetchEnabled) {
                tryFetchFriendsSnsFeeds();
            }
        }
    }

    /**
     * Flips between the two modes and rebuilds the adapter for the new one.
     */
    private void toggleShowMode() {
        if (showMode == ShowMode.LIST) {
            updateShowMode(ShowMode.GRID);
        } else {
            updateShowMode(ShowMode.LIST);
        }
    }

    /**
     * A new adapter is made on every call, over the list chosen by type and mode: LIST with MINE
     * uses mySnsFeeds, LIST with FRIENDS uses friendsSnsFeeds, GRID with MINE uses mySnsFeeds, and
     * GRID with FRIENDS uses userSnsFeeds. Because the adapter keeps the reference, later in-place
     * edits to that same list show up after a notify.
     */
    private void updateShowMode(ShowMode showMode) {
        this.showMode = showMode;
        if (this.showMode == ShowMode.LIST) {
            // The button icon shows the mode a tap would switch to, not the current one: grid icon
            // while in list mode, list icon while in grid mode.
            showModeButton.setImageResource(R.drawable.grid_list_icon);
            this.timelineView.setLayoutManager(timelineListLayoutManager);
            this.timelineView.setAdapter(new TimelineListAdapter(snsType == SnsType.MINE ? mySnsFeeds : friendsSnsFeeds));
        } else {
            // GRID
            showModeButton.setImageResource(R.drawable.inline_list_icon);
            this.timelineView.setLayoutManager(timelineGridLayoutManager);
            this.timelineView.setAdapter(new TimelineGridAdapter(snsType == SnsType.MINE ? mySnsFeeds : userSnsFeeds));
        }
        this.timelineView.getAdapter().notifyDataSetChanged();

        // The empty view tracks the new adapter's count. A fetch that returns zero feeds shows it,
        // and one feed or more hides it.
        if (this.timelineView.getAdapter().getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    // endregion

    // region Network Methods

    private void tryFetchUserSnsFeeds(final int uIdx, final ShowMode showMode) {
        // A loading dialog covers the request. Every branch of both callbacks dismisses it first,
        // before any other dialog is shown.
        final LoadingDialog loadingDialog = LoadingDialog.show(this);
        SnsDto requestDto = new SnsDto(uIdx);
        Call<List<SnsFeed>> call = ApiManager.getSnsService().fetchMySnsFeeds(requestDto);
        call.enqueue(new Callback<List<SnsFeed>>() {
            @Override
            public void onResponse(Call<List<SnsFeed>> call, Response<List<SnsFeed>> response) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);

                if (response.isSuccessful()) {
                    // Only a fetch for the user's own idx replaces mySnsFeeds. In that case
                    // mySnsFeeds and userSnsFeeds point at the same list object. A friend's idx
                    // leaves mySnsFeeds untouched.
                    if (uIdx == User.getInstance().idx) {
                        mySnsFeeds = response.body();
                    }
                    userSnsFeeds = response.body();
                    // The mode comes from the caller: LIST when opening the user's own timeline,
                    // GRID when a nickname is tapped in the friends list.
                    updateShowMode(showMode);
                } else {
                    try {
                        // A non-2xx reply is parsed into ErrorResponse with Retrofit's converter
                        // so that the server's message can be shown. If parsing throws
                        // IOException, the generic network error dialog is shown instead.
                        ErrorResponse errorResponse = ApiManager.RETROFIT.<ErrorResponse>responseBodyConverter(ErrorResponse.class, new Annotation[0]).convert(response.errorBody());
                        showErrorDialog(errorResponse.message, false);
                    } catch (IOException e) {
                        YFaceLog.e(SnsActivity.class, e);
                        showNetworkErrorDialog(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<SnsFeed>> call, Throwable t) {
                // onFailure covers transport-level failures, such as no connection or a timeout,
                // where no HTTP response exists.
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                YFaceLog.e(SnsActivity.class, t);
                showNetworkErrorDialog(false);
            }
        });
    }

    /**
     * Fetches the friends timeline without a user idx and always shows it as a list.
     */
    private void tryFetchFriendsSnsFeeds() {
        final LoadingDialog loadingDialog = LoadingDialog.show(this);
        Call<List<SnsFeed>> call = ApiManager.getSnsService().fetchFriendsSnsFeeds();
        call.enqueue(new Callback<List<SnsFeed>>() {
            @Override
            public void onResponse(Call<List<SnsFeed>> call, Response<List<SnsFeed>> response) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);

                if (response.isSuccessful()) {
                    // Replaces the list reference, so a list adapter built earlier over the old
                    // friendsSnsFeeds keeps the old list until updateShowMode builds a new one.
                    friendsSnsFeeds = response.body();
                    updateShowMode(ShowMode.LIST);
                } else {
                    try {
                        ErrorResponse errorResponse = ApiManager.RETROFIT.<ErrorResponse>responseBodyConverter(ErrorResponse.class, new Annotation[0]).convert(response.errorBody());
                        showErrorDialog(errorResponse.message, false);
                    } catch (IOException e) {
                        YFaceLog.e(SnsActivity.class, e);
                        showNetworkErrorDialog(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<SnsFeed>> call, Throwable t) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                YFaceLog.e(SnsActivity.class, t);
                showNetworkErrorDialog(false);
            }
        });
    }

    /**
     * Uploads one cropped image as a new feed, then puts the server's returned feed at the top of
     * the user's own list.
     */
    private void tryUploadSnsFeed(Uri imageUri) {
        final LoadingDialog loadingDialog = LoadingDialog.show(this);

        // Get file.
        final File imageFile = new File(imageUri.getPath());
        // The URI's path is used as a local file path, so this expects a file URI like the crop
        // result's. The image/png type matches the PNG output format the cropper is set to.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/png"), imageFile);
        // Sent as a multipart part named "image", with the file's own name as the filename.
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", imageFile.getName(), requestFile);

        Call<SnsFeed> call = ApiManager.getSnsService().uploadSnsFeed(body);
        call.enqueue(new Callback<SnsFeed>() {
            @Override
            public void onResponse(Call<SnsFeed> call, Response<SnsFeed> response) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);

                if (response.isSuccessful()) {
                    // Inserting at index 0 puts the new post first. This edits the list in place,
                    // so an adapter already holding mySnsFeeds sees it after the notify below.
                    mySnsFeeds.add(0, response.body());
                    // If no fetch has completed yet, the RecyclerView has no adapter, so one is
                    // built over the current lists before the notify.
                    if (timelineView.getAdapter() == null) {
                        updateShowMode(showMode);
                    }
                    timelineView.getAdapter().notifyDataSetChanged();
                    if (timelineView.getAdapter().getItemCount() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    try {
                        ErrorResponse errorResponse = ApiManager.RETROFIT.<ErrorResponse>responseBodyConverter(ErrorResponse.class, new Annotation[0]).convert(response.errorBody());
                        showErrorDialog(errorResponse.message, false);
                    } catch (IOException e) {
                        YFaceLog.e(SnsActivity.class, e);
                        showNetworkErrorDialog(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<SnsFeed> call, Throwable t) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                YFaceLog.e(SnsActivity.class, t);
                showNetworkErrorDialog(false);
            }
        });
    }

    // endregion

    // region Tutorial Methods

    @Override
    public void onBackPressed() {
        // Back is swallowed while the tutorial sequence is on screen, so the user cannot leave
        // halfway through it.
        if (tutorialSequence != null && tutorialSequence.isShowing()) {
            return;
        }
        super.onBackPressed();
    }

    private void openUploadImagePickIntent() {
        // The chooser comes from CaptureUtil. Its result comes back to onActivityResult under
        // UPLOAD_IMAGE_REQUEST_CODE.
        startActivityForResult(CaptureUtil.getPickImageChooserIntent(), UPLOAD_IMAGE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Step one of an upload: a picked image goes to the cropper. A cancelled pick (resultCode
        // not RESULT_OK) does nothing.
        if (requestCode == UPLOAD_IMAGE_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                // Cropper settings: no guidelines, no auto-zoom, the crop window starting at the
                // full image (zero padding ratio), a minimum crop window of 100 by 100, and PNG
                // output.
                CropImage.activity(data.getData())
                        .setGuidelines(CropImageView.Guidelines.OFF)
                        .setAutoZoomEnabled(false)
                        .setInitialCropWindowPaddingRatio(0f)
                        .setMinCropWindowSize(100, 100)
                        .setOutputCompressFormat(Bitmap.CompressFormat.PNG)
                        .setOutputCompressQuality(80)
                        .start(SnsActivity.this);
            } else {
                // An OK result without an Intent gives no image URI to crop, so the user gets the
                // photo fetch error dialog.
                CloudDialog dialog = new CloudDialog(SnsActivity.this,
                        getString(R.string.sns_photo_fetch_error));
                dialog.show();
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                // Kept final so that the confirm dialog's Yes handler can capture it.
                final Uri imageUri = result.getUri();

                // Nothing is uploaded until the user confirms. No closes the dialog and drops the
                // cropped image.
                new CloudDialog(this,
                        getString(R.string.dialog_notice_title),
                        getString(R.string.sns_photo_upload_message),
                        new CloudDialog.DoubleButtonClickListener() {
                            @Override
                            public void onYesClick(CloudDialog dialog) {
                                dialog.dismiss();

                                String resultImageUri = String.valueOf(imageUri);
                                YFaceLog.d(SnsActivity.class, "Cropped Image: " + resultImageUri);
                                tryUploadSnsFeed(imageUri);
                            }

                            @Override
                            public void onNoClick(CloudDialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop failure is logged with the cropper's error and shown with the same
                // message as a failed pick.
                YFaceLog.e(SnsActivity.class, result.getError());
                CloudDialog dialog = new CloudDialog(SnsActivity.this,
                        getString(R.string.sns_photo_fetch_error));
                dialog.show();
            }
        } else {
            // Request codes not handled here go to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds a six-step guided tour, loads placeholder data and then starts it. Step 1 has no
     * anchor view. Step 2 points at the upload button. Steps 3 and 4 both point at the show-mode
     * button: step 3 is shown in grid mode, and its Next switches to list, so step 4 describes the
     * list. Step 4's Prev puts the grid back, and its Next moves to FRIENDS without fetching. Step
     * 5 points at the friends button, and its Prev goes back to MINE. Step 6 points at the
     * timeline.
     */
    private void startTutorial() {
        final ChainTourGuide tutorial1 = new ChainTourGuide(this)
                .setToolTipOption(new ToolTipOption(getString(R.string.sns_tutorial_1)))
                .showOn();
        final ChainTourGuide tutorial2 = new ChainTourGuide(this)
                .setToolTipOption(new ToolTipOption(getString(R.string.sns_tutorial_2))
                        .setGravity(Gravity.LEFT))
                .showOn(uploadButton);
        final ChainTourGuide tutorial3 = new ChainTourGuide(this)
                .setToolTipOption(new ToolTipOption(getString(R.string.sns_tutorial_3))
                        .setGravity(Gravity.LEFT))
                .setNextButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs when leaving step 3, so the list layout is on screen for step 4.
                        updateShowMode(ShowMode.LIST);
                    }
                })
                .showOn(showModeButton);
        final ChainTourGuide tutorial4 = new ChainTourGuide(this)
                .setToolTipOption(new ToolTipOption(getString(R.string.sns_tutorial_4))
                        .setGravity(Gravity.LEFT))
                .setPrevButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Going back from step 4 restores the grid layout that step 3 was shown
                        // with.
                        updateShowMode(ShowMode.GRID);
                    }
                })
                .setNextButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // False keeps the placeholder rows instead of replacing them with a
                        // network fetch during the tour.
                        updateSnsType(SnsType.FRIENDS, false);
                    }
                })
                .showOn(showModeButton);
        final ChainTourGuide tutorial5 = new ChainTourGuide(this)
                .setToolTipOption(new ToolTipOption(getString(R.string.sns_tutorial_5))
                        .setGravity(Gravity.TOP))
                .setOverlayOption(new OverlayOption(OverlayOption.HoleStyle.ROUND_RECT))
                .setPrevButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateSnsType(SnsType.MINE, false);
                    }
                })
                .showOn(friendsTimelineButton);
        final ChainTourGuide tutorial6 = new ChainTourGuide(this)
                .setToolTipOption(new ToolTipOption(getString(R.string.sns_tutorial_6))
                        .setGravity(Gravity.LEFT))
                .setOverlayOption(new OverlayOption(OverlayOption.HoleStyle.ROUND_RECT))
                .showOn(timelineView);

        // Steps run in the order passed to add(). The close handler is registered even though
        // setUseCloseButton is given false.
        tutorialSequence = new Sequence.SequenceBuilder()
                .add(tutorial1, tutorial2, tutorial3, tutorial4, tutorial5, tutorial6)
                .setUseCloseButton(false)
                .setCloseButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The handler empties the placeholder lists in place, refreshes whichever
                        // adapter holds them, then loads the user's real feeds, whose callback
                        // replaces mySnsFeeds.
                        mySnsFeeds.clear();
                        friendsSnsFeeds.clear();
                        timelineView.getAdapter().notifyDataSetChanged();
                        updateSnsType(SnsType.MINE);
                    }
                })
                .build();

        // Settings for tutorial
        mySnsFeeds = new ArrayList<>();
        // Both lists are replaced with new ones rather than cleared, so any adapter built earlier
        // keeps its old list until updateShowMode runs.
        friendsSnsFeeds = new ArrayList<>();
        SnsFeed snsFeed = new SnsFeed();
        // The flag makes both adapters draw a built-in logo, fixed reaction counts and no active
        // listeners instead of server data.
        snsFeed.isForTutorial = true;
        mySnsFeeds.add(snsFeed);
        // The same placeholder object goes into both lists, so the sample row looks the same on
        // either timeline.
        friendsSnsFeeds.add(snsFeed);
        updateSnsType(SnsType.MINE, false);
        // The tour opens in grid mode on the user's timeline, which steps 3 and 4 depend on when
        // they toggle between layouts.
        updateShowMode(ShowMode.GRID);

        // Start tutorial
        tutorialSequence.start();
    }

    // endregion

    // region Helper Methods

    private void tryDeleteSnsFeed(final SnsFeed snsFeed) {
        // Deletes one feed by its idx. Both adapters offer the delete long-press only on MINE
        // rows, so only mySnsFeeds is edited on success.
        final LoadingDialog loadingDialog = LoadingDialog.show(this);

        // The request carries only the feed's idx, so the bound feed object only needs a valid
        // idx, even if a reaction has since replaced it.
        SnsDeleteDto requestDto = new SnsDeleteDto(snsFeed.idx);
        Call<Void> call = ApiManager.getSnsService().deleteSnsFeed(requestDto);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);

                if (response.isSuccessful()) {
                    // Removal matches by idx rather than by object, because a reaction may have
                    // replaced the instance that was bound in the row.
                    for (int i = 0; i < mySnsFeeds.size(); ++i) {
                        if (mySnsFeeds.get(i).idx == snsFeed.idx) {
                            mySnsFeeds.remove(i);
                            break;
                        }
                    }
                    // This refreshes whatever adapter is current. On the MINE timeline that
                    // adapter holds mySnsFeeds, so the removed row disappears, and the empty view
                    // shows once the last feed is gone.
                    timelineView.getAdapter().notifyDataSetChanged();
                    if (timelineView.getAdapter().getItemCount() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    try {
                        ErrorResponse errorResponse = ApiManager.RETROFIT.<ErrorResponse>responseBodyConverter(ErrorResponse.class, new Annotation[0]).convert(response.errorBody());
                        showErrorDialog(errorResponse.message, false);
                    } catch (IOException e) {
                        YFaceLog.e(SnsActivity.class, e);
                        showNetworkErrorDialog(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                YFaceLog.e(SnsActivity.class, t);
                showNetworkErrorDialog(false);
            }
        });
    }

    @Override
    protected boolean shouldUseBackKey() {
        return true;
    }

    // endregion

    // region Inner Classes

    private enum SnsType {MINE, FRIENDS}
    private enum ShowMode {LIST, GRID}

    /**
     * Each grid cell shows only a feed's image. The adapter keeps the exact list it is given, so
     * the activity's in-place edits to that list show up after a notify.
     */
    private class TimelineGridAdapter extends RecyclerView.Adapter<TimelineGridViewHolder> {

        private List<SnsFeed> snsFeeds = new ArrayList<>();

        TimelineGridAdapter(List<SnsFeed> snsFeeds) {
            this.snsFeeds = snsFeeds;
        }

        @Override
        public TimelineGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sns_timeline_grid, parent, false);
            return new TimelineGridViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final TimelineGridViewHolder holder, final int position) {
            final SnsFeed snsFeed = snsFeeds.get(position);

            // Tutorial placeholders use a built-in drawable, so no image load is started for them.
            if (snsFeed.isForTutorial) {
                holder.contentImageView.setImageResource(R.drawable.large_logo);
            } else {
                Picasso.get().load(snsFeed.imgUrl)
                        .placeholder(R.drawable.sns_image_placeholder)
                        .error(R.drawable.sns_image_placeholder)
                        .into(holder.contentImageView);
            }

            // Only real feeds on the MINE timeline get tap and long-press handlers. Other cells
            // clear both, because recycled holders would otherwise keep handlers bound for an
            // earlier feed.
            if (snsType == SnsType.MINE && !snsFeed.isForTutorial) {
                holder.contentImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);

                        // The position is read when the tap happens, not when the cell was bound,
                        // so it is still right after inserts or removals. On the MINE timeline
                        // both modes show mySnsFeeds, so for example grid cell 5 lines up with
                        // list row 5.
                        final int selectedPosition = holder.getAdapterPosition();
                        toggleShowMode();
                        // The scroll is posted to run after this click handler returns, once
                        // toggleShowMode has put the list layout manager and its new adapter in
                        // place.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                timelineView.scrollToPosition(selectedPosition);
                            }
                        });
                    }
                });
                holder.contentImageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                        new CloudDialog(SnsActivity.this,
                                null,
                                getString(R.string.sns_feed_delete_confirm_message),
                                new CloudDialog.DoubleButtonClickListener() {
                                    @Override
                                    public void onYesClick(CloudDialog dialog) {
                                        dialog.dismiss();
                                        tryDeleteSnsFeed(snsFeed);
                                    }

                                    @Override
                                    public void onNoClick(CloudDialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).show();
                        // Returning true marks the long-press as consumed, so the tap handler does
                        // not also fire when the finger lifts.
                        return true;
                    }
                });
            } else {
                holder.contentImageView.setOnClickListener(null);
                holder.contentImageView.setOnLongClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return snsFeeds.size();
        }
    }

    private class TimelineGridViewHolder extends RecyclerView.ViewHolder {
        private ImageView contentImageView;

        TimelineGridViewHolder(View itemView) {
            super(itemView);
            // The image view is looked up once per inflated cell and reused on every rebind.
            contentImageView = itemView.findViewById(R.id.content_image);
        }
    }

    /**
     * Each list row shows the feed image, four reaction buttons with counts and, on the friends
     * timeline, the uploader's nickname and date. It keeps the list it is given, and reaction
     * results are written back into that list.
     */
    private class TimelineListAdapter extends RecyclerView.Adapter<TimelineListViewHolder> {

        private List<SnsFeed> snsFeeds = new ArrayList<>();

        TimelineListAdapter(List<SnsFeed> snsFeeds) {
            this.snsFeeds = snsFeeds;
        }

        @Override
        public TimelineListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sns_timeline_list, parent, false);
            return new TimelineListViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final TimelineListViewHolder holder, int position) {
            final SnsFeed snsFeed = snsFeeds.get(position);

            // Uploader info is hidden on the user's own timeline, where every row is the user's
            // own post.
            if (snsType == SnsType.MINE) {
                holder.uploadInfoContainer.setVisibility(View.GONE);
            } else {
                holder.uploadInfoContainer.setVisibility(View.VISIBLE);
                // A new formatter is made on each bind. Its pattern prints the year, month and day
                // separated by ". ", then the hour and minute.
                SimpleDateFormat format = new SimpleDateFormat("yyyy. MM. dd hh:mm");
                if (snsFeed.isForTutorial) {
                    // The placeholder row shows a tutorial nickname with no tap handler and the
                    // current time as its date.
                    holder.nicknameView.setText(R.string.sns_tutorial_nickname);
                    holder.nicknameView.setOnClickListener(null);
                    holder.dateView.setText(format.format(new Date()));
                } else {
                    holder.nicknameView.setText(snsFeed.nickname);
                    holder.nicknameView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                            // Tapping a nickname fetches that user's feeds into userSnsFeeds and,
                            // with snsType still FRIENDS, shows them in the grid.
                            tryFetchUserSnsFeeds(snsFeed.uIdx, ShowMode.GRID);
                        }
                    });
                    // Formatting regDate means a real friend feed must carry a non-null date.
                    holder.dateView.setText(format.format(snsFeed.regDate));
                }
            }

            if (snsFeed.isForTutorial) {
                holder.contentImageView.setImageResource(R.drawable.large_logo);
            } else {
                Picasso.get().load(snsFeed.imgUrl)
                        .placeholder(R.drawable.sns_image_placeholder)
                        .error(R.drawable.sns_image_placeholder)
                        .into(holder.contentImageView);
            }

            // Placeholder rows clear every reaction and long-press handler, so no request is sent
            // for the sample feed. Clearing is needed because holders are recycled from real rows.
            if (snsFeed.isForTutorial) {
                holder.likeContainer.setOnClickListener(null);
                holder.coolContainer.setOnClickListener(null);
                holder.enviousContainer.setOnClickListener(null);
                holder.prettyContainer.setOnClickListener(null);
                holder.contentImageView.setOnLongClickListener(null);
            } else {
                holder.likeContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                        // The holder is passed along so that the reply can restyle this row's
                        // buttons directly, without a rebind of the whole list.
                        trySendSnsReaction(SnsReaction.LIKE, snsFeed, holder);
                    }
                });
                holder.coolContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                        trySendSnsReaction(SnsReaction.COOL, snsFeed, holder);
                    }
                });
                holder.enviousContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                        trySendSnsReaction(SnsReaction.ENVIOUS, snsFeed, holder);
                    }
                });
                holder.prettyContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                        trySendSnsReaction(SnsReaction.PRETTY, snsFeed, holder);
                    }
                });

                // Deletion by long-press is only offered on the user's own timeline. Elsewhere the
                // handler is cleared so a recycled holder does not keep one.
                if (snsType == SnsType.MINE) {
                    holder.contentImageView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                            new CloudDialog(SnsActivity.this,
                                    null,
                                    getString(R.string.sns_feed_delete_confirm_message),
                                    new CloudDialog.DoubleButtonClickListener() {
                                        @Override
                                        public void onYesClick(CloudDialog dialog) {
                                            dialog.dismiss();
                                            tryDeleteSnsFeed(snsFeed);
                                        }

                                        @Override
                                        public void onNoClick(CloudDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                            return true;
                        }
                    });
                } else {
                    holder.contentImageView.setOnLongClickListener(null);
                }
            }

            // Restyles the four buttons from the feed's flags and counts after the handlers are in
            // place.
            updateReactionButtons(holder, snsFeed);
        }

        @Override
        public int getItemCount() {
            return snsFeeds.size();
        }

        /**
         * Sets each reaction icon, count and count colour. For a real feed, each reaction uses its
         * selected drawable and a green_1 count when its isXActive flag is true, and the plain
         * drawable and gray_3 otherwise. For example, isLikeActive true with likeCount 3 gives
         * like_button_sel and a green "3". The placeholder always shows cool selected with count
         * 13 in green, and the others in gray.
         */
        private void updateReactionButtons(TimelineListViewHolder holder, SnsFeed snsFeed) {
            if (snsFeed.isForTutorial) {
                holder.likeIconImage.setImageResource(R.drawable.like_button);
                holder.coolIconImage.setImageResource(R.drawable.good_button_sel);
                holder.enviousIconImage.setImageResource(R.drawable.envy_button);
                holder.prettyIconImage.setImageResource(R.drawable.beatiful_button);

                holder.likeCountView.setText("6");
                holder.coolCountView.setText("13");
                holder.enviousCountView.setText("0");
                holder.prettyCountView.setText("4");

                holder.likeCountView.setTextColor(YFaceApp.getColorFromResId(R.color.gray_3));
                holder.coolCountView.setTextColor(YFaceApp.getColorFromResId(R.color.green_1));
                holder.enviousCountView.setTextColor(YFaceApp.getColorFromResId(R.color.gray_3));
                holder.prettyCountView.setTextColor(YFaceApp.getColorFromResId(R.color.gray_3));
            } else {
                holder.likeIconImage.setImageResource(snsFeed.isLikeActive ? R.drawable.like_button_sel : R.drawable.like_button);
                holder.coolIconImage.setImageResource(snsFeed.isCoolActive ? R.drawable.good_button_sel : R.drawable.good_button);
                holder.enviousIconImage.setImageResource(snsFeed.isEnviousActive ? R.drawable.envy_button_sel : R.drawable.envy_button);
                holder.prettyIconImage.setImageResource(snsFeed.isPrettyActive ? R.drawable.beatiful_button_sel : R.drawable.beatiful_button);

                holder.likeCountView.setText(String.valueOf(snsFeed.likeCount));
                holder.coolCountView.setText(String.valueOf(snsFeed.coolCount));
                holder.enviousCountView.setText(String.valueOf(snsFeed.enviousCount));
                holder.prettyCountView.setText(String.valueOf(snsFeed.prettyCount));

                holder.likeCountView.setTextColor(YFaceApp.getColorFromResId(snsFeed.isLikeActive ? R.color.green_1 : R.color.gray_3));
                holder.coolCountView.setTextColor(YFaceApp.getColorFromResId(snsFeed.isCoolActive ? R.color.green_1 : R.color.gray_3));
                holder.enviousCountView.setTextColor(YFaceApp.getColorFromResId(snsFeed.isEnviousActive ? R.color.green_1 : R.color.gray_3));
                holder.prettyCountView.setTextColor(YFaceApp.getColorFromResId(snsFeed.isPrettyActive ? R.color.green_1 : R.color.gray_3));
            }
        }

        // Network
        private void trySendSnsReaction(SnsReaction reaction, final SnsFeed snsFeed, final TimelineListViewHolder holder) {
            // Sends one reaction for a feed. The server answers with the updated feed, which then
            // stands in for the old one.
            final LoadingDialog loadingDialog = LoadingDialog.show(SnsActivity.this);

            SnsReactionDto requestDto = new SnsReactionDto(snsFeed.idx, reaction);
            Call<SnsFeed> call = ApiManager.getSnsService().sendSnsFeedReaction(requestDto);
            call.enqueue(new Callback<SnsFeed>() {
                @Override
                public void onResponse(Call<SnsFeed> call, Response<SnsFeed> response) {
                    YFaceApp.dismissLoadingDialogSafely(loadingDialog);

                    if (response.isSuccessful()) {
                        SnsFeed responseSnsFeed = response.body();
                        // The returned feed replaces the first entry with the same idx in this
                        // adapter's list. When that list is mySnsFeeds, the activity's list sees
                        // the change too. If no entry matches, the list is left as it is.
                        for (int i = 0; i < snsFeeds.size(); ++i) {
                            if (snsFeeds.get(i).idx == snsFeed.idx) {
                                snsFeeds.set(i, responseSnsFeed);
                                break;
                            }
                        }
                        // Only the captured holder is restyled, with the returned feed's flags and
                        // counts. Other rows keep their current drawing until rebound.
                        updateReactionButtons(holder, responseSnsFeed);
                    } else {
                        try {
                            ErrorResponse errorResponse = ApiManager.RETROFIT.<ErrorResponse>responseBodyConverter(ErrorResponse.class, new Annotation[0]).convert(response.errorBody());
                            showErrorDialog(errorResponse.message, false);
                        } catch (IOException e) {
                            YFaceLog.e(SnsActivity.class, e);
                            showNetworkErrorDialog(false);
                        }
                    }
                }

                @Override
                public void onFailure(Call<SnsFeed> call, Throwable t) {
                    YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                    YFaceLog.e(SnsActivity.class, t);
                    showNetworkErrorDialog(false);
                }
            });
        }
    }

    private class TimelineListViewHolder extends RecyclerView.ViewHolder {
        /**
         * Every row view is looked up once when the row is inflated, so binding does no
         * findViewById calls.
         */
        private View uploadInfoContainer;
        private TextView nicknameView;
        private TextView dateView;
        private ImageView contentImageView;
        private View likeContainer;
        private ImageView likeIconImage;
        private TextView likeCountView;
        private View coolContainer;
        private ImageView coolIconImage;
        private TextView coolCountView;
        private View enviousContainer;
        private ImageView enviousIconImage;
        private TextView enviousCountView;
        private View prettyContainer;
        private ImageView prettyIconImage;
        private TextView prettyCountView;

        TimelineListViewHolder(View itemView) {
            super(itemView);
            uploadInfoContainer = itemView.findViewById(R.id.upload_info_container);
            nicknameView = itemView.findViewById(R.id.nickname_text);
            dateView = itemView.findViewById(R.id.date_text);
            contentImageView = itemView.findViewById(R.id.content_image);
            likeContainer = itemView.findViewById(R.id.like_container);
            likeIconImage = itemView.findViewById(R.id.like_icon_image);
            likeCountView = itemView.findViewById(R.id.like_count_text);
            coolContainer = itemView.findViewById(R.id.cool_container);
            coolIconImage = itemView.findViewById(R.id.cool_icon_image);
            coolCountView = itemView.findViewById(R.id.cool_count_text);
            enviousContainer = itemView.findViewById(R.id.envious_container);
            enviousIconImage = itemView.findViewById(R.id.envious_icon_image);
            enviousCountView = itemView.findViewById(R.id.envious_count_text);
            prettyContainer = itemView.findViewById(R.id.pretty_container);
            prettyIconImage = itemView.findViewById(R.id.pretty_icon_image);
            prettyCountView = itemView.findViewById(R.id.pretty_count_text);
        }
    }

    /**
     * Reaction kinds that can be sent for a feed. Each constant carries a raw string equal to its
     * own name.
     */
    public enum SnsReaction {
        LIKE("LIKE"), COOL("COOL"), ENVIOUS("ENVIOUS"), PRETTY("PRETTY");

        private String rawValue;

        SnsReaction(String rawValue) {
            this.rawValue = rawValue;
        }

        /**
         * A linear, case-insensitive search over all constants. For example, "like" returns LIKE.
         * An unknown string returns null, and so does null, because equalsIgnoreCase(null) is
         * false.
         */
        public static SnsReaction fromRawValue(String rawValue) {
            for (SnsReaction reaction : SnsReaction.values()) {
                if (reaction.getRawValue().equalsIgnoreCase(rawValue)) {
                    return reaction;
                }
            }
            return null;
        }

        public String getRawValue() {
            return rawValue;
        }
    }

    // endregion
}
