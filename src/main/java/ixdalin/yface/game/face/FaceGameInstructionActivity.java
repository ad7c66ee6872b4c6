/*
 * Runs the face game's guided tutorial as a state machine: each transition sets gameState and
 * calls step(), which dispatches to the screen for that state. Once the model area has been laid
 * out, the activity builds one problem face and a shuffled row of example faces. Delayed handler
 * runnables then walk the player through picking the matching face, photographing the "me" model
 * and then the "partner" model, each merged with the problem image. It ends with two tutorial
 * pages before handing off to processGameInstructionEnd(). The camera is opened in cameraInit()
 * and driven through the SurfaceHolder callbacks, while the safeToTakePicture and safeToPreview
 * flags gate the capture and facing-switch buttons.
 */
package ixdalin.yface.game.face;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;
import ixdalin.yface.game.activity.GameInstructionActivity;
import ixdalin.yface.game.correction.Correction;
import ixdalin.yface.game.correction.CorrectionRecyclerView;
import ixdalin.yface.main.view.CloudDialog;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.YFaceLog;

/**
 * The activity is its own listener for face taps, button clicks and camera surface events, so all
 * three kinds of input share gameState and the camera fields declared below.
 */
public class FaceGameInstructionActivity extends GameInstructionActivity implements FaceAdapter.OnItemClickListener, View.OnClickListener, SurfaceHolder.Callback {

    /**
     * Option values for the tutorial round; generateGameData reads exampleCount from it and
     * showExampleImage reads problemShowingTime from it.
     */
    public FaceOption faceOption = new FaceOption(3, 2.0, 4, 2, 1, 2);

    /**
     * Order of the tutorial stages: the A to G states cover the play-through, then TUTORIAL_1,
     * TUTORIAL_2 and H_FINISH follow. Each stage is reached only by setting gameState and calling
     * step().
     */
    public enum GameState {
        A_INIT,
        B_SHOW_EXAMPLE_IMAGE,
        C_WAIT_USER_INPUT,
        D_SHOW_CORRECTION,
        E_CAPTURE_STANDBY,
        F_CAPTURE,
        G_CAPTURE_RESULT,
        TUTORIAL_1,
        TUTORIAL_2,
        H_FINISH
    }

    /**
     * Emotion raw values are drawn from 1..EMOTION_COUNT, and example images from
     * 1..EMOTION_IMAGE_COUNT.
     */
    private static final int EMOTION_COUNT = 6;
    private static final int EMOTION_IMAGE_COUNT = 10;
    /**
     * Values for currentModel, where 0 means no model has been captured yet in this round.
     */
    private static final int IM_MODEL = 1, YOUR_MODEL = 2;
    /**
     * Each list is indexed by gamePlayCount; exampleList holds the shuffled choices shown for that
     * round.
     */
    private ArrayList<ArrayList<Face>> exampleList;
    private ArrayList<Face> problemList;
    private ArrayList<Face> answerList;


    /**
     * Starts at A_INIT so that the step() call in onCreate runs init() before any delayed runnable
     * can be posted.
     */
    private GameState gameState = GameState.A_INIT;

    /**
     * generateGameData adds only one round, so this stays 0 for every list lookup. It is
     * incremented only when leaving the capture result, and after that only the tutorial states
     * run, which do not index the lists.
     */
    private int gamePlayCount;

    /* views */
    private FrameLayout modelWrapper;
    private TextView descriptionText;
    private ImageView exampleImage;
    private RecyclerView modelRecycler;
    private ImageView promptImage, correctionImage;
    private CorrectionRecyclerView correctionRecyclerView;
    private RelativeLayout modelCaptureStandByWrapper;
    private TextView modelCaptureStandByDescriptionText;
    private ImageButton imModelButton, yourModelButton, captureButton, facingChangeButton;
    private Button okButton, retryButton;
    private ImageView coverImage;
    private TextView captureDescription;
    private LinearLayout cameraWrapper;
    private SurfaceView cameraView;
    private LinearLayout imModelImageWrapper, yourModelImageWrapper, optionWrapper, correctionDescriptionTextWrapper, earnStarDescriptionWrapper;
    private RelativeLayout correctionDescriptionWrapper;
    private ImageView tempResultImage, imModelImage, yourModelImage;
    private RelativeLayout modelCaptureResultWrapper;
    private TextView modelCaptureResultDescription, imModelTitleText, yourModelTitleText;
    private ImageButton tutorialNextButton;
    private ImageView tutorialHandImage;

    /* adapter */
    private FaceAdapter faceAdapter;

    /* objects */
    private Handler showExampleHandler, correctionHandler, selectImageHandler;
    private Runnable showExampleRunnable, correctionRunnable, selectImageRunnable;
    /**
     * Tracks which model photo is being taken (0, IM_MODEL or YOUR_MODEL); it enforces "me" first,
     * then "partner".
     */
    private int currentModel;

    /* camera */
    private Camera camera;
    /**
     * safeToTakePicture becomes true only once surfaceChanged has restarted the preview, and it is
     * cleared while a shot is in flight. safeToPreview is cleared on a facing switch until the
     * next preview frame arrives.
     */
    private boolean safeToTakePicture = false, safeToPreview = true;
    private SurfaceHolder cameraHolder;
    /**
     * Last JPEG bytes from jpegCallback; the OK button merges only once this is non-null.
     */
    private byte[] rawImage;
    /**
     * Toggled between back and front by the facing button; cameraInit and ShowImageTask both read
     * it.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // step() must run before setView() because setView's layout listener moves the state to B
        // and calls step() again, and that path needs the handlers created by init().
        setContentView(R.layout.activity_game_face_instruction);
        step();
        setView();
    }

    /**
     * Binds every view and wires the click listeners, then defers game-data generation until the
     * model area has a measured size.
     */
    private void setView() {
        modelWrapper = findViewById(R.id.model_wrapper);
        descriptionText = findViewById(R.id.description_text);
        exampleImage = findViewById(R.id.example_image);
        modelRecycler = findViewById(R.id.model_recycler);
        promptImage = findViewById(R.id.prompt_image);
        correctionImage = findViewById(R.id.correction_image);
        correctionRecyclerView = findViewById(R.id.correction_recycler_view);
        modelCaptureStandByWrapper = findViewById(R.id.model_capture_standby_wrapper);
        modelCaptureStandByDescriptionText = findViewById(R.id.model_capture_standby_description);
        imModelButton = findViewById(R.id.im_model_button);
        yourModelButton = findViewById(R.id.your_model_button);
        captureButton = findViewById(R.id.capture_button);
        okButton = findViewById(R.id.ok_button);
        retryButton = findViewById(R.id.retry_button);
        facingChangeButton = findViewById(R.id.change_facing_button);
        captureDescription = findViewById(R.id.capture_description);
        cameraWrapper = findViewById(R.id.camera_wrapper);
        cameraView = findViewById(R.id.camera_view);
        tempResultImage = findViewById(R.id.temp_result_image);
        optionWrapper = findViewById(R.id.option_wrapper);
        coverImage = findViewById(R.id.cover_image);
        modelCaptureResultWrapper = findViewById(R.id.model_capture_result_wrapper);
        modelCaptureResultDescription = findViewById(R.id.model_capture_result_description);
        imModelImageWrapper = findViewById(R.id.im_model_image_wrapper);
        imModelImage = findViewById(R.id.im_model_image);
        yourModelImageWrapper = findViewById(R.id.your_model_image_wrapper);
        yourModelImage = findViewById(R.id.your_model_image);
        imModelTitleText = findViewById(R.id.im_model_title_text);
        yourModelTitleText = findViewById(R.id.your_model_title_text);
        tutorialNextButton = findViewById(R.id.tutorial_next_button);
        correctionDescriptionWrapper = findViewById(R.id.correction_description_wrapper);
        correctionDescriptionTextWrapper = findViewById(R.id.correction_description_text_wrapper);
        earnStarDescriptionWrapper = findViewById(R.id.earn_star_description_text_wrapper);

        // The progress row gets two slots, which TUTORIAL_2 later fills as correct.
        correctionRecyclerView.initCorrections(2);
        tutorialNextButton.setOnClickListener(this);

        // Drawing caches let the OK button read the rendered capture and cover images as bitmaps
        // for MergeImageTask.
        tempResultImage.setDrawingCacheEnabled(true);
        tempResultImage.buildDrawingCache(true);
        coverImage.setDrawingCacheEnabled(true);
        coverImage.buildDrawingCache(true);

        imModelButton.setOnClickListener(this);
        yourModelButton.setOnClickListener(this);
        captureButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        imModelImage.setOnClickListener(this);
        yourModelImage.setOnClickListener(this);
        facingChangeButton.setOnClickListener(this);


        // FaceAdapter needs modelWrapper's width and height, which are only known after the first
        // layout pass.
        modelWrapper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener at once keeps later layout passes from regenerating the
                // game data and restarting the round.
                modelWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FaceGameInstructionActivity.this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                generateGameData(faceOption);
                // The adapter shows the current round's example faces, sized from the measured
                // wrapper.
                faceAdapter = new FaceAdapter(FaceGameInstructionActivity.this, exampleList.get(gamePlayCount), modelWrapper.getWidth(), modelWrapper.getHeight());
                faceAdapter.setOnItemClickListener(FaceGameInstructionActivity.this);

                modelRecycler.setAdapter(faceAdapter);
                modelRecycler.setLayoutManager(linearLayoutManager);
                faceAdapter.notifyDataSetChanged();

                gameState = GameState.B_SHOW_EXAMPLE_IMAGE;
                step();
            }
        });
    }

    /**
     * Creates the handlers and the three runnables that advance the state after a delay. Each
     * runnable returns early when gameRunning is false, so a post that fires after the game has
     * stopped changes nothing.
     */
    private void init() {

        showExampleHandler = new Handler();
        correctionHandler = new Handler();
        selectImageHandler = new Handler();

        showExampleRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;
                gameState = GameState.C_WAIT_USER_INPUT;
                step();
            }
        };

        // Runs one second after a correct pick; it clears the correction overlay before the
        // capture stand-by screen is shown.
        correctionRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;
                promptImage.setVisibility(View.GONE);
                correctionImage.setVisibility(View.GONE);
                gameState = GameState.E_CAPTURE_STANDBY;
                step();
            }
        };

        // Runs after a tap on the capture result. It clears both model photos and their highlights
        // and resets currentModel, then moves on to the first tutorial page.
        selectImageRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;
                currentModel = 0;
                imModelImage.setImageDrawable(null);
                yourModelImage.setImageDrawable(null);
                imModelImageWrapper.setBackgroundColor(Color.TRANSPARENT);
                yourModelImageWrapper.setBackgroundColor(Color.TRANSPARENT);
                gamePlayCount++;
                modelCaptureResultWrapper.setVisibility(View.GONE);
                gameState = GameState.TUTORIAL_1;
                step();
            }
        };
    }

    /**
     * Central dispatcher; every transition is a write to gameState followed by a call to this
     * method.
     */
    private void step() {
        switch (gameState) {
            case A_INIT:
                init();
                break;
            case B_SHOW_EXAMPLE_IMAGE:
                showExampleImage();
                break;
            case C_WAIT_USER_INPUT:
                showProblemImage();
                break;
            case D_SHOW_CORRECTION:
                showCorrection();
                break;
            case E_CAPTURE_STANDBY:
                showCaptureStandByView();
                break;
            case F_CAPTURE:
                showCaptureView();
                break;
            case G_CAPTURE_RESULT:
                showCaptureResult();
                break;
            // The first tutorial page hides the last hand pointer and shows the correction
            // explanation along with the next button.
            case TUTORIAL_1:
                tutorialHandImage.setVisibility(View.GONE);
                tutorialNextButton.setVisibility(View.VISIBLE);
                correctionDescriptionWrapper.setVisibility(View.VISIBLE);
                correctionDescriptionTextWrapper.setVisibility(View.VISIBLE);
                earnStarDescriptionWrapper.setVisibility(View.GONE);
                break;
            // The second tutorial page swaps to the star explanation and marks both progress slots
            // as correct.
            case TUTORIAL_2:
                earnStarDescriptionWrapper.setVisibility(View.VISIBLE);
                correctionDescriptionTextWrapper.setVisibility(View.GONE);
                earnStarDescriptionWrapper.setVisibility(View.VISIBLE);
                for (int i = 0; i < 2; i++)
                    correctionRecyclerView.setCorrection(i, Correction.CORRECT);
                break;
            case H_FINISH:
                processGameInstructionEnd();
                break;
        }
    }

    /**
     * Shows the problem picture for problemShowingTime seconds, then showExampleRunnable moves to
     * C. For example, a value of 2.0 posts the runnable after 2000 ms.
     */
    private void showExampleImage() {
        modelWrapper.setVisibility(View.VISIBLE);
        modelCaptureStandByWrapper.setVisibility(View.GONE);
        modelCaptureResultWrapper.setVisibility(View.GONE);
        cameraWrapper.setVisibility(View.GONE);

        descriptionText.setText(R.string.face_game_description_situation);
        exampleImage.setVisibility(View.VISIBLE);
        modelRecycler.setVisibility(View.GONE);
        // The same problem bitmap goes into coverImage, whose drawing cache is later laid over
        // each captured photo.
        coverImage.setImageBitmap(problemList.get(gamePlayCount).resourceBitmap);
        exampleImage.setImageBitmap(problemList.get(gamePlayCount).resourceBitmap);

        showExampleHandler.postDelayed(showExampleRunnable, (int) (faceOption.problemShowingTime * 1000));
    }

    /**
     * Replaces the problem picture with the row of example faces, then points a hand at the
     * correct one once the row has been drawn.
     */
    private void showProblemImage() {
        descriptionText.setText(R.string.face_game_description_problem);
        exampleImage.setVisibility(View.GONE);
        modelRecycler.setVisibility(View.VISIBLE);

        // The 300 ms delay gives the RecyclerView time to lay out its children, so that their
        // on-screen rectangles can be read.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;
                int index = 0;
                // The example emotions are distinct, so at most one child matches; index stays 0
                // if none does.
                for (int i = 0; i < exampleList.get(gamePlayCount).size(); i++) {
                    if (exampleList.get(gamePlayCount).get(i).emotion == problemList.get(gamePlayCount).emotion) {
                        index = i;
                    }
                }

                Rect rect = new Rect();
                // If that child has not been laid out, no hand pointer is added and the player can
                // still tap.
                if (modelRecycler.getChildAt(index) == null) return;
                modelRecycler.getChildAt(index).getGlobalVisibleRect(rect);

                tutorialHandImage = new ImageView(FaceGameInstructionActivity.this);
                tutorialHandImage.setImageResource(R.drawable.touch_right);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // The hand's top-left sits at the face's left edge and vertical middle; for a rect
                // with left 40, top 200 and height 300, the margins are (40, 350).
                layoutParams.setMargins((int) rect.left, (int) (rect.top + rect.height() / 2), 0, 0);
                tutorialHandImage.setLayoutParams(layoutParams);

                modelWrapper.addView(tutorialHandImage);
            }
        }, 300);
    }

    /**
     * Accepts taps only while waiting for input, and only on the face whose emotion matches the
     * problem; wrong taps are ignored silently.
     */
    @Override
    public void onItemClick(int position) {
        if (gameState == GameState.C_WAIT_USER_INPUT) {
            if (exampleList.get(gamePlayCount).get(position).emotion == problemList.get(gamePlayCount).emotion) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);

                if (tutorialHandImage != null)
                    tutorialHandImage.setVisibility(View.GONE);

                // answerList gains an entry only for a correct pick, so showCorrection always
                // finds a matching answer at gamePlayCount.
                answerList.add(exampleList.get(gamePlayCount).get(position));
                gameState = GameState.D_SHOW_CORRECTION;
                step();
            }
        }
    }

    /**
     * The state blocks are checked one after another. A block that changes gameState can let a
     * later block see the new state on the same click, but only when the view id also matches
     * there.
     */
    @Override
    public void onClick(View view) {
        if (gameState == GameState.E_CAPTURE_STANDBY) {
            switch (view.getId()) {
                case R.id.im_model_button:
                    // This is effectively currentModel == 0, so "me" can be chosen only as the
                    // first capture.
                    if (currentModel != IM_MODEL && currentModel == 0) {
                        SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                        currentModel = IM_MODEL;
                        gameState = GameState.F_CAPTURE;
                        step();
                    }
                    break;

                case R.id.your_model_button:
                    // This allows "partner" only after "me" has been captured (currentModel is 1).
                    if (currentModel != YOUR_MODEL && currentModel != 0) {
                        SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                        currentModel = YOUR_MODEL;
                        gameState = GameState.F_CAPTURE;
                        step();
                    }
                    break;
            }
        }

        if (gameState == GameState.F_CAPTURE) {
            switch (view.getId()) {
                case R.id.capture_button:
                    if (camera != null && safeToTakePicture) {
                        try {
                            // Cleared before takePicture so that a second tap cannot start another
                            // capture before jpegCallback or ShowImageTask sets it back.
                            safeToTakePicture = false;
                            camera.takePicture(shutterCallback, rawCallback, jpegCallback);
                        } catch (Exception e) {
                            // Re-enables capture after a failure; the dialog's button calls
                            // cameraInit again to reopen the camera.
                            safeToTakePicture = true;
                            YFaceLog.e(FaceGameInstructionActivity.class, e);
                            new CloudDialog(this, null, getString(R.string.face_game_description_camera_error), new CloudDialog.SingleButtonClickListener() {
                                @Override
                                public void onClick(CloudDialog dialog) {
                                    dialog.dismiss();
                                    cameraInit();
                                }
                            }).show();
                        }
                    }
                    break;

                case R.id.ok_button:
                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                    if (rawImage != null) {
                        // The first bitmap is the displayed capture and the second is the problem
                        // cover; MergeImageTask draws the second over the first.
                        Bitmap[] result = {tempResultImage.getDrawingCache(), coverImage.getDrawingCache()};
                        new MergeImageTask().execute(result);
                    }
                    break;

                case R.id.retry_button:
                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                    // Reopens the camera and returns from the still result to the live preview.
                    cameraInit();
                    cameraView.setVisibility(View.VISIBLE);
                    captureDescription.setVisibility(View.GONE);
                    tempResultImage.setVisibility(View.GONE);
                    optionWrapper.setVisibility(View.GONE);
                    break;

                case R.id.change_facing_button:
                    // Ignored until a preview frame has arrived since the last switch, so rapid
                    // taps cannot reopen the camera mid-switch.
                    if (camera == null || !safeToPreview) return;
                    safeToPreview = false;
                    safeToTakePicture = false;
                    // Flips between back and front; cameraInit then opens the camera with the new
                    // facing.
                    cameraFacing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
                    // The camera view is hidden and shown again around cameraInit, so the surface
                    // callbacks can attach the newly opened camera.
                    cameraView.setVisibility(View.GONE);
                    cameraInit();
                    cameraView.setVisibility(View.VISIBLE);
                    // The preview callback sets safeToPreview back to true on the next frame,
                    // which re-enables the facing button.
                    if (camera != null)
                        camera.setPreviewCallback(previewCallback);
                    break;

            }
        }
        // In the result state, a tap on the "me" image highlights it in red. Any click in this
        // state schedules selectImageRunnable one second later.
        if (gameState == GameState.G_CAPTURE_RESULT) {
            if (view.getId() == R.id.im_model_image) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                modelCaptureResultDescription.setText(R.string.face_game_description_prefer_me);
                imModelImageWrapper.setBackgroundColor(YFaceApp.getColorFromResId(R.color.red_1));
            }

            selectImageHandler.postDelayed(selectImageRunnable, 1000);
        }

        // The else-if ensures one tap on the next button advances only one tutorial page.
        if (gameState == GameState.TUTORIAL_1) {
            if (view.getId() == R.id.tutorial_next_button) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                gameState = GameState.TUTORIAL_2;
                step();
            }
        } else if (gameState == GameState.TUTORIAL_2) {
            if (view.getId() == R.id.tutorial_next_button) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                gameState = GameState.H_FINISH;
                step();
            }
        }
    }

    /**
     * Shows the correct-answer mark and schedules the move to capture stand-by. onItemClick only
     * records matching answers, so the branch is always taken.
     */
    private void showCorrection() {
        if (answerList.get(gamePlayCount).emotion == problemList.get(gamePlayCount).emotion) {
            correctionImage.setImageResource(R.drawable.response_correct);
            descriptionText.setText(R.string.face_game_correct);
            correctionHandler.postDelayed(correctionRunnable, 1000);
        }
        correctionImage.setVisibility(View.VISIBLE);
    }

    /**
     * Which of the three branches runs depends on currentModel. At 0 the hand points at the "me"
     * button, at 1 the "me" button is disabled and the hand points at "partner", and otherwise the
     * "partner" button is disabled.
     */
    private void showCaptureStandByView() {
        if (currentModel == 0) {
            modelCaptureStandByDescriptionText.setText(R.string.face_game_instruction_description_do_camera);
            imModelButton.setImageResource(R.drawable.face_im_model_button);
            yourModelButton.setImageResource(R.drawable.face_partner_model_button);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!gameRunning) return;
                    Rect rect = new Rect();
                    imModelButton.getGlobalVisibleRect(rect);

                    tutorialHandImage = new ImageView(FaceGameInstructionActivity.this);
                    tutorialHandImage.setImageResource(R.drawable.touch_right);

                    RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    // The hand is drawn to the left of the button and at its vertical middle. For
                    // a rect with left 300, width 120, top 500 and height 200, the margins are
                    // (260, 600).
                    relativeLayoutParams.setMargins((int) (rect.left - rect.width() / 3), (int) (rect.top + rect.height() / 2), 0, 0);
                    modelCaptureStandByWrapper.addView(tutorialHandImage, relativeLayoutParams);
                }
            }, 300);
        } else if (currentModel == 1) {
            // Hides the hand added on the first visit; that hand exists only if its delayed
            // runnable has already run.
            tutorialHandImage.setVisibility(View.GONE);
            modelCaptureStandByDescriptionText.setText(R.string.face_game_instruction_face_you);
            imModelButton.setImageResource(R.drawable.face_im_model_button_disable);
            imModelTitleText.setTextColor(YFaceApp.getColorFromResId(R.color.gray_1));


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!gameRunning) return;
                    Rect rect = new Rect();
                    yourModelButton.getGlobalVisibleRect(rect);

                    tutorialHandImage = new ImageView(FaceGameInstructionActivity.this);
                    tutorialHandImage.setImageResource(R.drawable.touch_left);

                    RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    // This hand uses the left-facing image and starts at the button's horizontal
                    // middle.
                    relativeLayoutParams.setMargins((int) (rect.left + rect.width() / 2), (int) (rect.top + rect.height() / 2), 0, 0);
                    modelCaptureStandByWrapper.addView(tutorialHandImage, relativeLayoutParams);
                }
            }, 300);

        } else {
            // This branch is reached when both captures are done but the state returns to
            // stand-by.
            modelCaptureStandByDescriptionText.setText(R.string.face_game_description_face_me);
            yourModelButton.setImageResource(R.drawable.face_partner_model_button_disable);
            yourModelTitleText.setTextColor(YFaceApp.getColorFromResId(R.color.gray_1));
        }
        modelCaptureStandByWrapper.setVisibility(View.VISIBLE);
        modelWrapper.setVisibility(View.GONE);
        cameraWrapper.setVisibility(View.GONE);
        modelCaptureResultWrapper.setVisibility(View.GONE);
    }

    /**
     * Opens the camera first, then shows the live preview, with the options and the still result
     * hidden until a picture is taken.
     */
    private void showCaptureView() {
        cameraInit();
        modelWrapper.setVisibility(View.GONE);
        optionWrapper.setVisibility(View.GONE);
        modelCaptureStandByWrapper.setVisibility(View.GONE);
        modelCaptureResultWrapper.setVisibility(View.GONE);
        tempResultImage.setVisibility(View.GONE);
        optionWrapper.setVisibility(View.GONE);
        cameraView.setVisibility(View.VISIBLE);
        cameraWrapper.setVisibility(View.VISIBLE);
    }

    /**
     * Shows both merged photos and, after the same 300 ms layout delay, points the hand at the
     * "me" photo.
     */
    private void showCaptureResult() {
        modelWrapper.setVisibility(View.GONE);
        optionWrapper.setVisibility(View.GONE);
        modelCaptureStandByWrapper.setVisibility(View.GONE);
        modelCaptureResultWrapper.setVisibility(View.VISIBLE);
        cameraWrapper.setVisibility(View.GONE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;
                Rect rect = new Rect();
                imModelImage.getGlobalVisibleRect(rect);

                tutorialHandImage = new ImageView(FaceGameInstructionActivity.this);
                tutorialHandImage.setImageResource(R.drawable.touch_right);

                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                relativeLayoutParams.setMargins((int) (rect.left + rect.width() / 3), (int) (rect.top + rect.height() / 2), 0, 0);
                modelCaptureResultWrapper.addView(tutorialHandImage, relativeLayoutParams);
            }
        }, 300);
    }

    /**
     * Builds a single round of data. The problem is always emotion raw value 1, and the other
     * exampleCount - 1 emotions are distinct random picks from 1..EMOTION_COUNT.
     */
    private void generateGameData(FaceOption faceOption) {
        Random random = new Random();
        problemList = new ArrayList<>();
        exampleList = new ArrayList<>();
        answerList = new ArrayList<>();

        // The problem image uses problem variant 1 of this emotion.
        int problemEmotionIdx = 1;
        problemList.add(new Face(Face.Emotion.fromRawValue(problemEmotionIdx), game.getGameResourceBitmap(getProblemImageName(Face.Emotion.fromRawValue(problemEmotionIdx), 1))));

        ArrayList<Integer> emotionIdxList = new ArrayList<>();
        emotionIdxList.add(problemEmotionIdx);
        // Precondition: exampleCount must not exceed EMOTION_COUNT (6), otherwise the rejection
        // loop below can never find an unused emotion.
        for (int i = 0; i < faceOption.exampleCount - 1; i++) {
            int newEmotion;
            // Redraws until it gets an emotion not yet picked. For exampleCount 3, a run could
            // give [1, 4, 2].
            do {
                newEmotion = random.nextInt(EMOTION_COUNT) + 1;
            } while (emotionIdxList.contains(newEmotion));
            emotionIdxList.add(newEmotion);
        }

        ArrayList<Face> exercise = new ArrayList<>();
        for (int idx : emotionIdxList) {
            // Each example face uses a random image number from 1..EMOTION_IMAGE_COUNT for its
            // emotion.
            exercise.add(new Face(Face.Emotion.fromRawValue(idx), game.getGameResourceBitmap(getFaceImageName(Face.Emotion.fromRawValue(idx), random.nextInt(EMOTION_IMAGE_COUNT) + 1))));
        }

        // The shuffle moves the correct face away from the first position it was added in.
        Collections.shuffle(exercise);
        exampleList.add(exercise);
    }

    /**
     * The file name is built from the lower-cased emotion name and the problem index, with a
     * "face_eng_" prefix when the app is not in Korean. For index 1 in Korean this gives
     * "face_<name>_1.png".
     */
    private String getProblemImageName(Face.Emotion emotion, int problemIdx) {
        if (YFaceApp.isUsingKoreanLanguage()) return "face_" + emotion.toString().toLowerCase() + "_" + problemIdx + ".png";
        else return "face_eng_" + emotion.toString().toLowerCase() + "_" + problemIdx + ".png";
    }

    /**
     * For emotion value 3 and image 7, this gives "f_3_7.png".
     */
    private String getFaceImageName(Face.Emotion emotion, int idx) {
        return "f_" + emotion.getValue() + "_" + idx + ".png";
    }

    /**
     * Opens the camera for cameraFacing and registers this activity on the preview surface; the
     * preview itself starts in surfaceCreated and surfaceChanged. On failure, any camera handle is
     * released and a dialog offers to try again.
     */
    private void cameraInit() {
        try {
            camera = Camera.open(cameraFacing);
            cameraHolder = cameraView.getHolder();
            cameraHolder.addCallback(this);
            cameraHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        } catch (Exception e) {
            YFaceLog.e(FaceGameInstructionActivity.class, e);
            // If opening fails, camera normally still holds the previous value, so this releases
            // whatever handle it holds before retrying.
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
            new CloudDialog(this, null, getString(R.string.face_game_description_camera_error), new CloudDialog.SingleButtonClickListener() {
                @Override
                public void onClick(CloudDialog dialog) {
                    dialog.dismiss();
                    cameraInit();
                }
            }).show();

        }
    }

    /**
     * Starts the preview as soon as a surface exists; this does nothing if the camera failed to
     * open.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (camera != null) {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (IOException e) {
            YFaceLog.e(FaceGameInstructionActivity.class, e);
        }
    }

    /**
     * Re-applies the parameters whenever the surface size changes, then restarts the preview and
     * enables capture.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (cameraHolder.getSurface() == null || camera == null) return;
        try {
            // Stopping can fail when no preview is running; the error is logged and the setup
            // continues.
            camera.stopPreview();
        } catch (Exception e) {
            YFaceLog.e(FaceGameInstructionActivity.class, e);
        }
        // Auto focus is set only when supported. The picture size matches the preview size only
        // when a supported picture size equals it, so the still frame matches what was seen.
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        if (parameters.getSupportedPictureSizes().contains(parameters.getPreviewSize())) {
            parameters.setPictureSize(parameters.getPreviewSize().width, parameters.getPreviewSize().height);
        }

        camera.setParameters(parameters);

        try {
            camera.setPreviewDisplay(cameraHolder);
            camera.startPreview();
            // This is the only place capture becomes enabled after the camera is opened.
            safeToTakePicture = true;
        } catch (Exception e) {
            YFaceLog.e(FaceGameInstructionActivity.class, e);
        }
    }

    /**
     * Releases the camera when the surface goes away; the preview callback is detached first so no
     * frames arrive after release.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    /**
     * The first frame after a facing switch proves the new preview is live and allows the next
     * switch.
     */
    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            safeToPreview = true;
        }
    };
    Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        public void onShutter() {}
    };
    Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] data, Camera camera) {
        }
    };
    /**
     * Stores the JPEG bytes and shows the OK and retry options. Decoding happens off the main
     * thread in ShowImageTask, which re-enables capture once the still is displayed.
     */
    Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
        public void onPictureTaken(final byte[] data, Camera camera) {
            rawImage = data;
            optionWrapper.setVisibility(View.VISIBLE);
            captureDescription.setVisibility(View.VISIBLE);

            // When there are no bytes, the old still is shown and capture is re-enabled straight
            // away.
            if (data != null) new ShowImageTask().execute(data);
            else {
                tempResultImage.setVisibility(View.VISIBLE);
                cameraView.setVisibility(View.GONE);
                safeToTakePicture = true;
            }
        }
    };

    /**
     * When returning while the camera view is visible, the camera released in onPause is opened
     * again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (cameraView.getVisibility() == View.VISIBLE) {
            cameraInit();
        }
    }

    /**
     * Releases the camera so other apps can use it while this activity is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Asks the system media scanner to index the given file so that it shows up in the gallery.
     */
    private void refreshGallery(File file) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(file));
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Decodes the JPEG off the main thread, then shows the still in place of the live preview and
     * re-enables capture.
     */
    class ShowImageTask extends AsyncTask<byte[], Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(byte[]... image) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(image[0], 0, image[0].length);
            // Back-camera shots are stretched to exactly 1920x1080 whatever their aspect ratio.
            if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) return Bitmap.createScaledBitmap(bitmap, 1920, 1080, true);
            Matrix matrix = new Matrix();
            // Front-camera shots are mirrored horizontally at their own size, matching the
            // mirrored front preview.
            matrix.setScale(-1, 1);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        @Override
        protected void onPostExecute(Bitmap image) {
            super.onPostExecute(image);
            tempResultImage.setScaleType(ImageView.ScaleType.FIT_XY);
            tempResultImage.setImageBitmap(image);
            tempResultImage.setVisibility(View.VISIBLE);
            cameraView.setVisibility(View.GONE);
            safeToTakePicture = true;
        }
    }

    /**
     * Produces the saved model photo by drawing the problem cover over a mutable copy of the
     * captured still.
     */
    class MergeImageTask extends AsyncTask<Bitmap, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Bitmap... images) {
            try {
                // The copy is needed because a Canvas can only draw into a mutable bitmap, and the
                // drawing cache bitmap is not guaranteed to be one.
                Bitmap combineImage = images[0].copy(Bitmap.Config.ARGB_8888, true);

                Canvas canvas = new Canvas(combineImage);
                // The cover is drawn at the origin at its own size, so it overlays the top-left of
                // the capture.
                canvas.drawBitmap(images[1], 0f, 0f, null);
                return combineImage;
            } catch (Exception e) {
                YFaceLog.e(FaceGameInstructionActivity.class, e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap image) {
            super.onPostExecute(image);
            // A failed merge returns null, which leaves the state unchanged so the player can
            // press OK again.
            if (image != null) {
                switch (currentModel) {
                    case IM_MODEL:
                        imModelImage.setImageBitmap(image);
                        break;

                    case YOUR_MODEL:
                        yourModelImage.setImageBitmap(image);
                        break;
                }

                // After the first capture only the "me" image is set, so the state returns to
                // stand-by for the partner photo; once both images are set, the result screen
                // follows.
                if (imModelImage.getDrawable() != null && yourModelImage.getDrawable() != null) gameState = GameState.G_CAPTURE_RESULT;
                else gameState = GameState.E_CAPTURE_STANDBY;

                step();
            }
        }
    }
}
