/*
 * Runs a timed emotion game: the player sees a situation picture, picks the matching face from a
 * horizontal list, then takes two photos over that picture and chooses the one they prefer. The
 * single gameState field drives the flow. step() dispatches on it, and each screen method either
 * schedules a Handler runnable or waits for a click or camera callback, which sets the next state
 * and calls step() again. Round data is built once in generateGameData() after layout. Per-round
 * answers, times and photo files pile up in lists that getResult() reads after the last round. The
 * legacy Camera is opened by cameraInit(), previewed through the SurfaceHolder callbacks, and
 * released on pause or when the surface is destroyed.
 */
package ixdalin.yface.game.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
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

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;
import ixdalin.yface.game.activity.GameActivity;
import ixdalin.yface.game.correction.Correction;
import ixdalin.yface.game.correction.CorrectionRecyclerView;
import ixdalin.yface.main.view.CloudDialog;
import ixdalin.yface.main.view.LoadingDialog;
import ixdalin.yface.util.CaptureUtil;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.VibratorUtil;
import ixdalin.yface.util.YFaceLog;

/**
 * Face taps from the adapter, button and image clicks, and preview surface events all come back to
 * this activity, which checks gameState before acting on any of them.
 */
public class FaceGameActivity extends GameActivity implements FaceAdapter.OnItemClickListener, View.OnClickListener, SurfaceHolder.Callback {

    /**
     * Problem emotions are drawn as raw values from 1 to this count, so each round needs a
     * different one and playCount must not exceed it for generateGameData() to finish.
     */
    private final static int EMOTION_COUNT = 6;
    /**
     * Each emotion has image variants numbered from 1 to this count, chosen at random for every
     * face.
     */
    private final static int EMOTION_IMAGE_COUNT = 10;

    /**
     * currentModel holds 0 until the first photo of a round is chosen, then one of these two
     * values to tell which slot the merged photo fills.
     */
    private final static int IM_MODEL = 1;
    private final static int YOUR_MODEL = 2;

    /**
     * Starts at A_INIT so the step() call in onCreate runs init() before the layout listener moves
     * to B_SHOW_EXAMPLE_IMAGE.
     */
    private GameState gameState = GameState.A_INIT;

    private FrameLayout modelWrapper;
    private TextView descriptionText;
    private ImageView exampleImage;
    private RecyclerView modelRecycler;
    private ImageView promptImage;
    private ImageView correctionImage;
    private CorrectionRecyclerView correctionRecyclerView;
    private RelativeLayout modelCaptureStandByWrapper;
    private TextView modelCaptureStandByDescriptionText;
    private ImageButton imModelButton;
    private ImageButton yourModelButton;
    private TextView imModelTitleText;
    private TextView yourModelTitleText;

    /**
     * Index i of problemList, exampleList and answerList all belong to round i. answerList gains
     * exactly one entry per round, either a tapped face or a timeout placeholder.
     */
    private ArrayList<Face> problemList;
    private ArrayList<ArrayList<Face>> exampleList;
    private ArrayList<Face> answerList;
    private Handler showProblemHandler;
    private Handler showExampleHandler;
    private Handler showPromptHandler;
    private Handler correctionHandler;
    private Handler selectImageHandler;

    private Runnable showProblemRunnable;
    private Runnable showExampleRunnable;
    private Runnable showPromptRunnable;
    private Runnable correctionRunnable;
    private Runnable selectImageRunnable;

    private FaceAdapter faceAdapter;

    private int correctCount;
    private int wrongCount;
    private int gamePlayCount;
    /**
     * 0 means no photo has been taken this round yet. Otherwise it holds IM_MODEL or YOUR_MODEL
     * for the photo being taken now.
     */
    private int currentModel;
    private long currentStartTime;
    private int imGoodCount;
    private int yourGoodCount;

    private List<Long> responseTimeList;
    /**
     * One entry per round, set to true by showCorrection() only when the chosen emotion matches
     * the problem.
     */
    private boolean[] result;
    private ArrayList<String> originAnswerEmotionList;
    private ArrayList<String> userAnswerEmotionList;
    private ArrayList<File> userCaptureImageList;
    private long averageResponseTime;
    private double accuracy;

    //Capture
    private ImageButton captureButton;
    private TextView captureDescription;
    private LinearLayout cameraWrapper;
    private SurfaceView cameraView;
    private ImageView tempResultImage;
    private LinearLayout optionWrapper;
    private Button okButton;
    private Button retryButton;
    private ImageView coverImage;

    private RelativeLayout modelCaptureResultWrapper;
    private TextView modelCaptureResultDescription;
    private LinearLayout imModelImageWrapper;
    private ImageView imModelImage;
    private LinearLayout yourModelImageWrapper;
    private ImageView yourModelImage;

    private ImageButton facingChangeButton;
    private Camera camera;
    private SurfaceHolder cameraHolder;

    /**
     * Cleared while a picture is being taken or the camera is switching, and set again once a
     * preview has restarted or a shot has been shown, so capture clicks cannot overlap.
     */
    private boolean safeToTakePicture = false;
    /**
     * Blocks a second facing switch until previewCallback sees a frame from the newly opened
     * camera.
     */
    private boolean safeToPreview = true;

    /**
     * Set by the first preference click in G_CAPTURE_RESULT so later clicks are ignored until
     * selectImageRunnable clears it.
     */
    private boolean isImageClick = false;

    /**
     * Last JPEG bytes from jpegCallback. The OK button does nothing while it is null.
     */
    private byte[] rawImage;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // step() runs before setView() because it is still in A_INIT. That call creates the
        // handlers and runnables the layout listener later depends on.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_face);

        step();
        setView();
    }

    @Override
    protected FaceOption getGameOption() {
        return (FaceOption) super.getGameOption();
    }

    @Override
    protected void setView() {
        modelWrapper = (FrameLayout) findViewById(R.id.model_wrapper);
        descriptionText = (TextView) findViewById(R.id.description_text);
        exampleImage = (ImageView) findViewById(R.id.example_image);
        modelRecycler = (RecyclerView) findViewById(R.id.model_recycler);
        promptImage = (ImageView) findViewById(R.id.prompt_image);
        correctionImage = (ImageView) findViewById(R.id.correction_image);
        correctionRecyclerView = (CorrectionRecyclerView) findViewById(R.id.correction_recycler_view);
        modelCaptureStandByWrapper = (RelativeLayout) findViewById(R.id.model_capture_standby_wrapper);
        modelCaptureStandByDescriptionText = (TextView) findViewById(R.id.model_capture_standby_description);
        imModelButton = (ImageButton) findViewById(R.id.im_model_button);
        yourModelButton = (ImageButton) findViewById(R.id.your_model_button);
        imModelTitleText = (TextView) findViewById(R.id.im_model_title_text);
        yourModelTitleText = (TextView) findViewById(R.id.your_model_title_text);
        
        captureButton = (ImageButton) findViewById(R.id.capture_button);
        okButton = (Button) findViewById(R.id.ok_button);
        retryButton = (Button) findViewById(R.id.retry_button);
        facingChangeButton = (ImageButton) findViewById(R.id.change_facing_button);
        captureDescription = (TextView) findViewById(R.id.capture_description);
        cameraWrapper = (LinearLayout) findViewById(R.id.camera_wrapper);
        cameraView = (SurfaceView) findViewById(R.id.camera_view);
        tempResultImage = (ImageView) findViewById(R.id.temp_result_image);
        optionWrapper = (LinearLayout) findViewById(R.id.option_wrapper);
        coverImage = (ImageView) findViewById(R.id.cover_image);

        modelCaptureResultWrapper = (RelativeLayout) findViewById(R.id.model_capture_result_wrapper);
        modelCaptureResultDescription = (TextView) findViewById(R.id.model_capture_result_description);
        imModelImageWrapper = (LinearLayout) findViewById(R.id.im_model_image_wrapper);
        imModelImage = (ImageView) findViewById(R.id.im_model_image);
        yourModelImageWrapper = (LinearLayout) findViewById(R.id.your_model_image_wrapper);
        yourModelImage = (ImageView) findViewById(R.id.your_model_image);

        // One correction slot per round. The strip is shown only in a real game (practiceType
        // NONE), not in practice.
        correctionRecyclerView.initCorrections(getGameOption().playCount);
        if (practiceType == PracticeType.NONE) {
            correctionRecyclerView.setVisibility(View.VISIBLE);
        } else {
            correctionRecyclerView.setVisibility(View.GONE);
        }

        // With the drawing cache on, the OK button can read the displayed photo and the cover
        // picture as bitmaps and hand both to MergeImageTask.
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

        // Game data and the adapter wait for the first layout pass because FaceAdapter is given
        // the measured width and height of modelWrapper. The listener removes itself so this runs
        // only once.
        modelWrapper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                modelWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                LinearLayoutManager layoutManager = new LinearLayoutManager(FaceGameActivity.this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                generateGameData();

                // The adapter starts with round 0's faces. showProblemImage() refills it only for
                // later rounds.
                faceAdapter = new FaceAdapter(FaceGameActivity.this, exampleList.get(gamePlayCount), modelWrapper.getWidth(), modelWrapper.getHeight());
                faceAdapter.setOnItemClickListener(FaceGameActivity.this);
                modelRecycler.setAdapter(faceAdapter);
                modelRecycler.setLayoutManager(layoutManager);
                faceAdapter.notifyDataSetChanged();

                gameState = GameState.B_SHOW_EXAMPLE_IMAGE;
                step();
            }
        });
    }

    private void init() {
        result = new boolean[getGameOption().playCount];
        responseTimeList = new ArrayList<>();
        originAnswerEmotionList = new ArrayList<>();
        userAnswerEmotionList = new ArrayList<>();
        userCaptureImageList = new ArrayList<>();

        showExampleHandler = new Handler();
        showProblemHandler = new Handler();
        showPromptHandler = new Handler();
        correctionHandler = new Handler();
        selectImageHandler = new Handler();

        // Fires after the example has been shown for problemShowingTime and moves to the answer
        // screen. Like every runnable here, it does nothing once gameRunning is false.
        showExampleRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning)
                    return;

                gameState = GameState.C_WAIT_USER_INPUT;
                step();
            }
        };

        // Timeout path for a round. If answerList is still no longer than gamePlayCount, the
        // player never tapped, so a face with a null emotion and an empty answer string keep the
        // lists aligned by round. showCorrection() then reports a timeout.
        showProblemRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning)
                    return;

                if (answerList.size() <= gamePlayCount) {
                    // timeover;
                    answerList.add(new Face(null, 0));
                    userAnswerEmotionList.add("");
                }

                promptImage.setVisibility(View.GONE);

                gameState = GameState.D_SHOW_CORRECTION;
                step();
            }
        };

        showPromptRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning)
                    return;

                SoundEffects.getInstance().play(SoundEffects.Type.TIME_PROMPT_6S);
                promptImage.setVisibility(View.VISIBLE);
            }
        };

        // Runs after the correction feedback. A real game always goes on to capture. In practice,
        // a wrong or timed-out answer (the emotions differ) first highlights the right face.
        correctionRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning)
                    return;

                promptImage.setVisibility(View.GONE);
                correctionImage.setVisibility(View.GONE);

                if (practiceType == PracticeType.NONE) { // 실제 게임
                    gameState = GameState.E_CAPTURE_STANDBY;
                } else { // 연습일 경우에만
                    if (answerList.get(gamePlayCount).emotion != problemList.get(gamePlayCount).emotion) {
                        gameState = GameState.D2_SHOW_CORRECTION_FOR_WRONG;
                    } else {
                        gameState = GameState.E_CAPTURE_STANDBY;
                    }
                }

                step();
            }
        };

        // Posted one second after a preference is picked. It clears the round's capture state,
        // advances gamePlayCount and ends the game once it reaches playCount. For example, with
        // playCount 3 the third pass takes the count to 3 and goes to H_FINISH.
        selectImageRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning)
                    return;

                isImageClick = false;

                currentModel = 0;

                imModelImage.setImageDrawable(null);
                yourModelImage.setImageDrawable(null);

                imModelImageWrapper.setBackgroundColor(Color.TRANSPARENT);
                yourModelImageWrapper.setBackgroundColor(Color.TRANSPARENT);

                gamePlayCount++;

                if (gamePlayCount >= getGameOption().playCount) {
                    gameState = GameState.H_FINISH;
                } else {
                    gameState = GameState.B_SHOW_EXAMPLE_IMAGE;
                }

                step();
            }
        };
    }

    @Override
    protected void step() {
        // Normal order per round is B, C, D, optionally D2 in practice, then E and F twice (once
        // per photo), then G. After G comes B again or H_FINISH.
        switch (gameState) {
            case A_INIT: {
                init();
                break;
            }

            case B_SHOW_EXAMPLE_IMAGE: {
                showExampleImage();
                break;
            }

            case C_WAIT_USER_INPUT: {
                showProblemImage();
                // The start time is taken after the answer screen is set up. D_SHOW_CORRECTION
                // measures the response from here, so a timed-out round records about gameTime
                // seconds.
                currentStartTime = System.currentTimeMillis();
                break;
            }

            case D_SHOW_CORRECTION: {
                showCorrection();

                // Added once per round, whether the player answered or timed out, so
                // responseTimeList ends with playCount entries.
                long responseTime = System.currentTimeMillis() - currentStartTime;
                responseTimeList.add(responseTime);
                break;
            }

            case D2_SHOW_CORRECTION_FOR_WRONG: {
                showCorrectionForWrong();
                break;
            }

            case E_CAPTURE_STANDBY: {
                showCaptureStandByView();
                break;
            }

            case F_CAPTURE: {
                showCaptureView();
                break;
            }

            case G_CAPTURE_RESULT: {
                showCaptureResult();
                break;
            }

            case H_FINISH: { // 게임 끝
                processGameEnd();
                break;
            }

            default: {
                break;
            }
        }
    }

    private void showExampleImage() {
        modelWrapper.setVisibility(View.VISIBLE);
        modelCaptureStandByWrapper.setVisibility(View.GONE);
        modelCaptureResultWrapper.setVisibility(View.GONE);
        // The title colours are reset here because showCaptureStandByView() greys out a used
        // model's title during the previous round.
        imModelTitleText.setTextColor(YFaceApp.getColorFromResId(R.color.yellow_1));
        yourModelTitleText.setTextColor(YFaceApp.getColorFromResId(R.color.green_1));
        cameraWrapper.setVisibility(View.GONE);

        descriptionText.setText(R.string.face_game_description_situation);
        exampleImage.setVisibility(View.VISIBLE);
        modelRecycler.setVisibility(View.GONE);

        // The problem picture also goes into the hidden coverImage, whose drawing cache is later
        // drawn over each photo in MergeImageTask.
        coverImage.setImageBitmap(problemList.get(gamePlayCount).resourceBitmap);
        exampleImage.setImageBitmap(problemList.get(gamePlayCount).resourceBitmap);
        // problemShowingTime is in seconds and may be fractional. For example, 2.5 becomes a 2500
        // ms delay.
        showExampleHandler.postDelayed(showExampleRunnable, (int) (getGameOption().problemShowingTime * 1000.0));
    }

    private void showProblemImage() {
        descriptionText.setText(R.string.face_game_description_problem);
        exampleImage.setVisibility(View.GONE);
        modelRecycler.setVisibility(View.VISIBLE);

        // Round 0's faces were already given to the adapter in setView(), so only later rounds
        // copy their faces into the adapter's list.
        if (gamePlayCount > 0 && gamePlayCount < exampleList.size()) {
            faceAdapter.getItemList().clear();
            faceAdapter.getItemList().addAll(exampleList.get(gamePlayCount));
            faceAdapter.notifyDataSetChanged();
        }

        // Both timers start together. The prompt appears at promptTime seconds and the round times
        // out at gameTime seconds, unless onItemClick cancels both first.
        showPromptHandler.postDelayed(showPromptRunnable, getGameOption().promptTime * 1000);
        showProblemHandler.postDelayed(showProblemRunnable, getGameOption().gameTime * 1000);
    }

    private void showCorrectionForWrong() {
        descriptionText.setText(R.string.face_game_description_correction);

        // Finds where the problem's emotion sits in this round's shuffled faces. The adapter list
        // holds the same faces in the same order, so that position marks the right item. The
        // highlight stays for two seconds before capture standby.
        int position = 0;
        for (Face face : exampleList.get(gamePlayCount)) {
            if (face.emotion == problemList.get(gamePlayCount).emotion)
                break;
            position++;
        }
        Face face = faceAdapter.getItemList().get(position);
        face.isAnswer = true;

        faceAdapter.notifyItemChanged(position);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!gameRunning)
                    return;

                gameState = GameState.E_CAPTURE_STANDBY;
                step();
            }
        }, 2000);
    }

    @Override
    public void onItemClick(int position) {
        // Taps count only while waiting for an answer, so a face tapped during feedback or capture
        // is ignored.
        if (gameState == GameState.C_WAIT_USER_INPUT) {

            SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);

            // The answer is appended, which keeps answerList index equal to gamePlayCount since
            // exactly one entry is added per round.
            answerList.add(exampleList.get(gamePlayCount).get(position));
            userAnswerEmotionList.add(exampleList.get(gamePlayCount).get(position).emotion.toString());

            // Both timers are cancelled so the timeout cannot add a second answer or play the
            // prompt sound after the tap.
            showProblemHandler.removeCallbacks(showProblemRunnable);
            showPromptHandler.removeCallbacks(showPromptRunnable);

            gameState = GameState.D_SHOW_CORRECTION;
            step();
        }
    }

    @Override
    public void onClick(View view) {
        // The three state checks run one after another on the same click. Choosing a model here
        // switches to F_CAPTURE, but its button id matches no capture case below, so nothing else
        // happens.
        if (gameState == GameState.E_CAPTURE_STANDBY) {
            final int id = view.getId();
            switch (id) {
                case R.id.im_model_button: {
                    // The model already captured this round cannot be chosen again, so the second
                    // photo has to use the other model.
                    if (currentModel != IM_MODEL) {
                        SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                        currentModel = IM_MODEL;
                        gameState = GameState.F_CAPTURE;
                        step();
                    }
                    break;
                }

                case R.id.your_model_button: {
                    if (currentModel != YOUR_MODEL) {
                        SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                        currentModel = YOUR_MODEL;
                        gameState = GameState.F_CAPTURE;
                        step();
                    }
                    break;
                }
            }
        }

        if (gameState == GameState.F_CAPTURE) {
            switch (view.getId()) {
                case R.id.capture_button: {
                    if (camera != null && safeToTakePicture) {
                        try {
                            // Cleared before takePicture so repeated taps cannot start a second
                            // capture. It is restored if the call throws, or after the shot is
                            // shown.
                            safeToTakePicture = false;
                            camera.takePicture(shutterCallback, mPictureCallback, jpegCallback);
                        } catch (Exception e) {
                            safeToTakePicture = true;

                            YFaceLog.e(FaceGameActivity.class, e);

                            new CloudDialog(this, null, getString(R.string.face_game_description_camera_error),
                                    new CloudDialog.SingleButtonClickListener() {
                                        @Override
                                        public void onClick(CloudDialog dialog) {
                                            dialog.dismiss();

                                            cameraInit();
                                        }
                                    }
                            ).show();
                        }
                    }
                    break;
                }

                case R.id.change_facing_button: {
                    if (camera != null && safeToPreview) {
                        safeToPreview = false;
                        safeToTakePicture = false;

                        // Toggles between the back and front camera before reopening it through
                        // cameraInit().
                        cameraFacing = (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) ?
                                Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;

                        cameraView.setVisibility(View.GONE);
                        cameraInit();
                        cameraView.setVisibility(View.VISIBLE);

                        if (camera != null) {
                            // The callback sets safeToPreview again on the first frame from the
                            // new camera, which allows the next switch.
                            camera.setPreviewCallback(previewCallback);
                        }
                    }
                    break;
                }

                case R.id.ok_button: {
                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);

                    if (rawImage != null) {
                        // The photo as shown in tempResultImage and the cover picture are read
                        // from their drawing caches. MergeImageTask draws the second over the
                        // first.
                        Bitmap[] bitmaps = new Bitmap[] {tempResultImage.getDrawingCache(), coverImage.getDrawingCache()};
                        new MergeImageTask().execute(bitmaps);
                    }
                    break;
                }

                case R.id.retry_button: {
                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);

                    // Retake reopens the camera and hides the previous shot along with its OK and
                    // retry options.
                    cameraInit();
                    cameraView.setVisibility(View.VISIBLE);

                    captureDescription.setVisibility(View.GONE);
                    tempResultImage.setVisibility(View.GONE);
                    optionWrapper.setVisibility(View.GONE);
                    break;
                }

                default: {
                    break;
                }
            }
        }

        // The preference can be picked once per round. After that, isImageClick stays set until
        // selectImageRunnable resets it.
        if (gameState == GameState.G_CAPTURE_RESULT && !isImageClick) {
            final int id = view.getId();
            switch (id) {
                case R.id.im_model_image: {
                    isImageClick = true;
                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);

                    modelCaptureResultDescription.setText(R.string.face_game_description_prefer_me);
                    imModelImageWrapper.setBackgroundColor(YFaceApp.getColorFromResId(R.color.red_1));

                    imGoodCount++;
                    break;
                }

                case R.id.your_model_image: {
                    isImageClick = true;
                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);

                    modelCaptureResultDescription.setText(R.string.face_game_description_prefer_you);
                    yourModelImageWrapper.setBackgroundColor(YFaceApp.getColorFromResId(R.color.red_1));

                    yourGoodCount++;
                    break;
                }
            }

            // The one-second delay lets the red highlight and the preference text show before the
            // next round starts.
            selectImageHandler.postDelayed(selectImageRunnable, 1000);
        }
    }

    private void showCorrection() {
        // Stops the prompt sound in case it is still playing when the round ends.
        SoundEffects.getInstance().stop(SoundEffects.Type.TIME_PROMPT_6S);

        // If no answer or problem exists for this index, the feedback is skipped and the next step
        // is posted at once.
        if (gamePlayCount < 0 || gamePlayCount >= answerList.size() || gamePlayCount >= problemList.size()) {
            correctionHandler.post(correctionRunnable);
        } else {
            // A timeout answer has a null emotion, so it fails the first test and lands in the
            // second branch. Any other mismatch is a wrong answer. A timeout waits 2000 ms to
            // allow its shake animation, while the other outcomes wait 1000 ms.
            if (answerList.get(gamePlayCount).emotion == problemList.get(gamePlayCount).emotion) {
                SoundEffects.getInstance().play(SoundEffects.Type.ANSWER_CORRECT);

                correctionRecyclerView.setCorrection(gamePlayCount, Correction.CORRECT);
                correctionImage.setImageResource(R.drawable.response_correct);
                descriptionText.setText(R.string.face_game_correct);
                correctionHandler.postDelayed(correctionRunnable, 1000);
                result[gamePlayCount] = true;
            } else if (answerList.get(gamePlayCount).emotion == null) {
                SoundEffects.getInstance().play(SoundEffects.Type.TIME_OVER);

                VibratorUtil.getInstance().vibrate();
                correctionRecyclerView.setCorrection(gamePlayCount, Correction.INCORRECT);
                correctionImage.setImageResource(R.drawable.clock);
                descriptionText.setText(R.string.face_game_timeout);
                YoYo.with(Techniques.Shake).duration(1900).playOn(findViewById(R.id.correction_image));
                correctionHandler.postDelayed(correctionRunnable, 2000);
                result[gamePlayCount] = false;
            } else {
                SoundEffects.getInstance().play(SoundEffects.Type.ANSWER_WRONG);

                VibratorUtil.getInstance().vibrate();
                correctionRecyclerView.setCorrection(gamePlayCount, Correction.INCORRECT);
                correctionImage.setImageResource(R.drawable.response_wrong);
                descriptionText.setText(R.string.face_game_incorrect);
                correctionHandler.postDelayed(correctionRunnable, 1000);
                result[gamePlayCount] = false;
            }
            correctionImage.setVisibility(View.VISIBLE);
        }
    }

    private void showCaptureStandByView() {
        // With no photo yet, both model buttons are live. After one photo, that model's button and
        // title are greyed out and the text asks for the other pose.
        if (currentModel == 0) {
            modelCaptureStandByDescriptionText.setText(R.string.face_game_description_do_camera);
            imModelButton.setImageResource(R.drawable.face_im_model_button);
            yourModelButton.setImageResource(R.drawable.face_partner_model_button);
        } else if (currentModel == 1) {
            modelCaptureStandByDescriptionText.setText(R.string.face_game_description_face_you);
            imModelButton.setImageResource(R.drawable.face_im_model_button_disable);
            imModelTitleText.setTextColor(YFaceApp.getColorFromResId(R.color.gray_1));
        } else {
            modelCaptureStandByDescriptionText.setText(R.string.face_game_description_face_me);
            yourModelButton.setImageResource(R.drawable.face_partner_model_button_disable);
            yourModelTitleText.setTextColor(YFaceApp.getColorFromResId(R.color.gray_1));
        }

        modelCaptureStandByWrapper.setVisibility(View.VISIBLE);

        modelWrapper.setVisibility(View.GONE);
        cameraWrapper.setVisibility(View.GONE);
        modelCaptureResultWrapper.setVisibility(View.GONE);

        captureDescription.setVisibility(View.GONE);
    }

    private void showCaptureView() {
        // The camera is opened before the camera view is shown. Preview starts once the surface
        // reports itself through the SurfaceHolder callbacks.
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

    private void showCaptureResult() {
        // Reached only after both model slots hold a merged photo. The player then taps the one
        // they prefer.
        modelCaptureResultDescription.setText(R.string.face_game_description_prefer_who);

        modelWrapper.setVisibility(View.GONE);
        optionWrapper.setVisibility(View.GONE);
        modelCaptureStandByWrapper.setVisibility(View.GONE);

        modelCaptureResultWrapper.setVisibility(View.VISIBLE);

        cameraWrapper.setVisibility(View.GONE);
    }

    private void generateGameData() {
        Random random = new Random();

        problemList = new ArrayList<>();
        exampleList = new ArrayList<>();
        answerList = new ArrayList<>();

        ArrayList<Integer> problemEmotionList = new ArrayList<>();

        // Picks a distinct emotion for each round by retrying. i-- repeats the iteration whenever
        // the drawn emotion is already used, so playCount must be at most EMOTION_COUNT or the
        // loop never ends.
        for (int i = 0; i < getGameOption().playCount; i++) {
            int emotion = random.nextInt(EMOTION_COUNT) + 1;
            if (!problemEmotionList.contains(emotion)) {
                problemEmotionList.add(emotion);
                Face problemFace = new Face(Face.Emotion.fromRawValue(emotion),
                        game.getGameResourceBitmap(
                                getProblemImageName(Face.Emotion.fromRawValue(emotion), random.nextInt(EMOTION_IMAGE_COUNT) + 1)
                        )
                );
                problemList.add(problemFace);
            } else {
                i--;
            }
        }

        // Each round's choices start with its problem emotion, then add exampleCount - 1 other
        // distinct emotions before shuffling. For example, with exampleCount 3 and problem 4, the
        // list might be [4, 2, 6] before the shuffle. exampleCount must not exceed EMOTION_COUNT.
        for (int i = 0; i < getGameOption().playCount; i++) {
            ArrayList<Integer> exampleEmotionList = new ArrayList<>();
            exampleEmotionList.add(problemEmotionList.get(i));
            for (int j = 0; j < getGameOption().exampleCount - 1; j++) {
                // nextInt gives 0 to 5 and the pre-increment in the while test turns it into 1 to
                // 6. Any value already in the list is redrawn and incremented again.
                int emotion = random.nextInt(EMOTION_COUNT);
                while (exampleEmotionList.contains(++emotion)) {
                    emotion = random.nextInt(EMOTION_COUNT);
                }
                exampleEmotionList.add(emotion);
            }

            ArrayList<Face> faceList = new ArrayList<>();
            for (Integer emotion : exampleEmotionList) {
                Face face = new Face(Face.Emotion.fromRawValue(emotion),
                        game.getGameResourceBitmap(
                                getFaceImageName(Face.Emotion.fromRawValue(emotion), random.nextInt(EMOTION_IMAGE_COUNT) + 1)
                        )
                );
                faceList.add(face);
            }

            Collections.shuffle(faceList);
            exampleList.add(faceList);
        }
    }

    private String getProblemImageName(Face.Emotion emotion, int num) {
        // Problem pictures carry language-specific text, so the file prefix depends on whether the
        // app uses Korean. The lower-cased emotion name and the variant number complete the name,
        // as in face_<emotion>_7.png.
        if (YFaceApp.isUsingKoreanLanguage())
            return "face_" + emotion.toString().toLowerCase() + "_" + num + ".png";
        else
            return "face_eng_" + emotion.toString().toLowerCase() + "_" + num + ".png";
    }

    private String getFaceImageName(Face.Emotion emotion, int number) {
        // Answer faces use the emotion's numeric value rather than its name, so one set of files
        // serves every language.
        return "f_" + emotion.getValue() + "_" + number + ".png";
    }

    // Capture
    private void cameraInit() {
        try {
            // Opens the camera chosen by cameraFacing and registers this activity for surface
            // events, so surfaceCreated and surfaceChanged attach it to the preview.
            camera = Camera.open(cameraFacing);
            cameraHolder = cameraView.getHolder();
            cameraHolder.addCallback(this);
            cameraHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        } catch (Exception e) {
            YFaceLog.e(FaceGameActivity.class, e);

            // On failure, any camera that was opened is released. The error dialog's button calls
            // cameraInit() again, so retries go on for as long as the user keeps confirming.
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }

            new CloudDialog(this, null, getString(R.string.face_game_description_camera_error),
                    new CloudDialog.SingleButtonClickListener() {
                        @Override
                        public void onClick(CloudDialog dialog) {
                            dialog.dismiss();

                            cameraInit();
                        }
                    }
            ).show();
        }
    }

    private boolean[] getResult() {
        correctCount = 0;
        // Counts correct rounds, averages response times over playCount and derives accuracy. For
        // example, with playCount 3, times 2000, 3000 and 4000 ms, and 2 correct answers, the
        // average is 3000 ms, wrongCount is 1 and accuracy is about 0.667.
        for (boolean truth : result) {
            if (truth) {
                correctCount++;
            }
        }

        for (long responseTime: responseTimeList) {
            averageResponseTime += responseTime;
        }

        for ( Face face : problemList){
            originAnswerEmotionList.add(face.emotion.toString());
        }
        // The star is earned when the correct count reaches earnStarCount. With earnStarCount 2,
        // two correct answers are enough.
        obtainStar = getGameOption().earnStarCount <= correctCount;
        averageResponseTime /= getGameOption().playCount;

        wrongCount = getGameOption().playCount - correctCount;
        accuracy = correctCount / (double) getGameOption().playCount;

        return result;
    }

    //카메라 미리보기 시퀀스 시작
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (camera != null) {
                // The camera is attached as soon as the surface exists. surfaceChanged then stops
                // and restarts the preview with tuned parameters.
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (IOException e) {
            YFaceLog.e(FaceGameActivity.class, e);
        }
    }

    //미리보기 크기가 변경 등 작업
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        //미리보기 표면이 없거나 카메라가 없으면 중단.
        if (cameraHolder.getSurface() == null || camera == null) {
            return;
        }
        try {
            // Preview must be stopped before parameters change. The error is only logged, since
            // the preview may not have been running.
            camera.stopPreview();
        } catch (Exception e) {
            YFaceLog.e(FaceGameActivity.class, e);
        }

        Camera.Parameters param = camera.getParameters();
        // Autofocus is used only where supported. The picture size is set to the preview size only
        // if the camera lists that exact size, so photos match the preview's shape when possible.
        if (param.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            param.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        if (param.getSupportedPictureSizes().contains(param.getPreviewSize())) {
            param.setPictureSize(param.getPreviewSize().width, param.getPreviewSize().height);
        }
        camera.setParameters(param);

        //미리보기 시작
        try {
            camera.setPreviewDisplay(cameraHolder);
            camera.startPreview();
            // Capturing is allowed only after the preview has restarted successfully.
            safeToTakePicture = true;
        } catch (Exception e) {
            YFaceLog.e(FaceGameActivity.class, e);
        }
    }

    //카메라 미리보기가 비활성화되어 더이상 표시되지 않을 경우
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releases the camera when the surface goes away so it is not held after the view is
        // hidden or the activity stops.
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            safeToPreview = true;
        }
    };

    /**
     * The shutter and raw-picture callbacks are empty. Only jpegCallback handles the taken
     * picture.
     */
    Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        public void onShutter() {
        }
    };

    Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] data, Camera camera) {
        }
    };

    Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
        public void onPictureTaken(final byte[] data, Camera camera) {
            // The OK and retry options appear at once. Decoding runs off the main thread in
            // ShowImageTask, which also sets safeToTakePicture again. A null result skips decoding
            // and re-enables capture here.
            rawImage = data;

            optionWrapper.setVisibility(View.VISIBLE);
            captureDescription.setVisibility(View.VISIBLE);

            if (data != null) {
                new ShowImageTask().execute(data);
            } else {
                tempResultImage.setVisibility(View.VISIBLE);
                cameraView.setVisibility(View.GONE);
                safeToTakePicture = true;
            }
        }
    };

    class ShowImageTask extends AsyncTask<byte[], Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(byte[]... data) {
            // Back-camera shots are scaled to 1920 by 1080. Front-camera shots keep their size but
            // are flipped horizontally by the -1 x scale, so they look like the mirrored preview.
            Bitmap bmp = BitmapFactory.decodeByteArray(data[0], 0, data[0].length);
            if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return Bitmap.createScaledBitmap(bmp, 1920, 1080, true);
            } else {
                Matrix mtx = new Matrix();
                mtx.setScale(-1, 1);

                return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mtx, true);
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // FIT_XY stretches the shot to the view, so the drawing cache read by the OK button
            // has the view's size, the same as the cover image drawn over it.
            tempResultImage.setScaleType(ImageView.ScaleType.FIT_XY);
            tempResultImage.setImageBitmap(result);
            tempResultImage.setVisibility(View.VISIBLE);
            cameraView.setVisibility(View.GONE);
            safeToTakePicture = true;
        }
    }

    class MergeImageTask extends AsyncTask<Bitmap, Void, Bitmap> {

        LoadingDialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = LoadingDialog.show(FaceGameActivity.this);
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            try {
                Bitmap combinedImage;
                Bitmap capture;
                Bitmap model;

                // A mutable ARGB_8888 copy of the photo is made so the cover picture can be drawn
                // onto it at the top-left corner without changing the source bitmap.
                combinedImage = bitmaps[0].copy(Bitmap.Config.ARGB_8888, true);
                model = bitmaps[1];
                capture = model;

                Canvas canvas = new Canvas(combinedImage);
                canvas.drawBitmap(capture, 0f, 0f, null);

                // The plain photo is saved and its file recorded for the result screen. The
                // combined image is saved with the other flag value and is not recorded.
                File captureImage = CaptureUtil.saveBitmapInGallery(bitmaps[0], false);
                userCaptureImageList.add(captureImage);

                CaptureUtil.saveBitmapInGallery(combinedImage, true);

                return combinedImage;
            } catch (Exception e) {
                YFaceLog.e(FaceGameInstructionActivity.class, e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            // The loading dialog is dismissed whatever the outcome. On a null result, nothing else
            // changes and the state stays F_CAPTURE.
            YFaceApp.dismissLoadingDialogSafely(loadingDialog);

            if (bitmap != null) {
                // The merged image fills the slot of the model just captured. Once both slots are
                // filled the game moves to the preference choice, otherwise back to standby for
                // the other model.
                switch (currentModel) {
                    case IM_MODEL: {
                        imModelImage.setImageBitmap(bitmap);
                        break;
                    }

                    case YOUR_MODEL: {
                        yourModelImage.setImageBitmap(bitmap);
                        break;
                    }
                }

                if (imModelImage.getDrawable() != null && yourModelImage.getDrawable() != null)
                    gameState = GameState.G_CAPTURE_RESULT;
                else
                    gameState = GameState.E_CAPTURE_STANDBY;

                // Discarding both caches makes the next OK press read fresh bitmaps of the new
                // photo instead of the old ones.
                coverImage.destroyDrawingCache();
                tempResultImage.destroyDrawingCache();

                step();
            }
        }
    }

    @Override
    protected void processGameEnd() {
        // getResult() fills the counts, average and accuracy fields that the DTO constructor reads
        // next, so it has to run first.
        boolean[] result = getResult();
        FaceGameDto faceGameDto = new FaceGameDto(correctCount, wrongCount, accuracy, getGameOption().playCount,
                originAnswerEmotionList, userAnswerEmotionList, imGoodCount, yourGoodCount, responseTimeList, averageResponseTime, obtainStar, getGameOption());
        // The captured photo files go to the result screen with a JPEG MIME type.
        moveToGameResult(result, faceGameDto, "image/jpg", userCaptureImageList);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The camera is reopened only if the player left while the capture view was showing.
        if (cameraView.getVisibility() == View.VISIBLE)
            cameraInit();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The camera is released on pause so it is not held while the activity is in the
        // background.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Letters give the order of the screens. D2 is an extra practice-only step between correction
     * and capture standby.
     */
    public enum GameState {
        A_INIT,
        B_SHOW_EXAMPLE_IMAGE,
        C_WAIT_USER_INPUT,
        D_SHOW_CORRECTION,
        D2_SHOW_CORRECTION_FOR_WRONG,
        E_CAPTURE_STANDBY,
        F_CAPTURE,
        G_CAPTURE_RESULT,
        H_FINISH
    }
}
