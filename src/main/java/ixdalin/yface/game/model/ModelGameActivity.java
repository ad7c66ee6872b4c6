/*
 * Runs a picture-matching and photo game as a state machine driven by step() and the gameState
 * field. Each round shows a problem image, then a horizontal list of choices that holds exactly
 * one matching model. The answer is scored, and the user then takes two camera photos with the
 * problem image drawn over each. Finally the user votes for one of the two photos. Delayed Handler
 * runnables and camera and AsyncTask callbacks set the next state and call step() again. Rounds
 * repeat until playCount is reached, and then the collected scores, timings, votes and saved photo
 * files go to the result screen.
 */
package ixdalin.yface.game.model;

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
import ixdalin.yface.game.face.FaceGameInstructionActivity;
import ixdalin.yface.main.view.CloudDialog;
import ixdalin.yface.main.view.LoadingDialog;
import ixdalin.yface.util.CaptureUtil;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.VibratorUtil;
import ixdalin.yface.util.YFaceLog;

public class ModelGameActivity extends GameActivity implements ModelAdapter.OnItemClickListener, View.OnClickListener, SurfaceHolder.Callback {
    /**
     * Starts at A_INIT so the step() call in onCreate runs init() and builds the handlers before
     * the layout callback starts round one.
     */
    private GameState gameState = GameState.A_INIT;
    private FrameLayout modelWrapper;
    private TextView descriptionText;
    private ImageView exampleImage;
    private RecyclerView modelRecycler;
    private ModelAdapter modelAdapter;
    private ImageView promptImage;
    private CorrectionRecyclerView correctionRecyclerView;
    private ImageView correctionImage;

    private RelativeLayout modelCaptureStandByWrapper;
    private TextView modelCaptureStandByDescriptionText;
    private ImageButton imModelButton;
    private TextView imModelTitleText;
    private TextView yourModelTitleText;
    private ImageButton yourModelButton;

    private ImageView captureButton;
    private Button okButton;
    private Button retryButton;
    private ImageButton facingChangeButton;
    private TextView captureDescription;
    private LinearLayout cameraWrapper;
    private SurfaceView cameraView;
    private ImageView tempResultImage;
    private LinearLayout optionWrapper;
    private ImageView coverImage;

    private RelativeLayout modelCaptureResultWrapper;
    private TextView modelCaptureResultDescription;
    private LinearLayout imModelImageWrapper;
    private ImageView imModelImage;
    private LinearLayout yourModelImageWrapper;
    private ImageView yourModelImage;

    /**
     * One entry per answered or timed-out round, in milliseconds, measured from entering
     * C_WAIT_USER_INPUT to entering D_SHOW_CORRECTION.
     */
    private List<Long> responseTimeList;
    /**
     * One shuffled row of choices per round, indexed by gamePlayCount; each row contains that
     * round's problem id.
     */
    private ArrayList<ArrayList<Model>> exampleList;
    /**
     * Kept index-aligned with rounds: a tap adds the chosen model, and a timeout adds a
     * placeholder with index -1.
     */
    private ArrayList<Model> answerList;
    /**
     * Problem model per round, with distinct ids drawn from 1 to MODEL_COUNT.
     */
    private ArrayList<Model> problemList;

    private boolean[] result; //정답 여부 기록
    private int correctCount; //정답 카운트
    private int wrongCount; //오답 카운트
    private double accuracy; //정확도
    private long averageResponseTime; //평균 반응시간
    private long currentStartTime; // 하나의 문항이 시작된 시간
    /**
     * Filled only at the end by getResult from problemList, so it lines up with
     * userAnswerGestureList, which holds -1 for timeouts.
     */
    private ArrayList<Integer> originAnswerGestureList;
    private ArrayList<Integer> userAnswerGestureList;
    /**
     * Receives the file of each uncovered photo that MergeImageTask saves, two per completed
     * round.
     */
    private ArrayList<File> userCaptureImageList;
    private int imGoodCount;
    private int yourGoodCount;

    private Handler selectImageHandler;
    private Runnable selectImageRunnable;

    private Handler showExampleHandler;
    private Runnable showExampleRunnable;

    private Handler showProblemHandler;
    private Runnable showProblemRunnable;

    private Handler showPromptHandler;
    private Runnable showPromptRunnable;

    private Handler correctionHandler;
    private Runnable correctionRunnable;

    /**
     * 0 means neither photo of this round is taken yet; otherwise it holds IM_MODEL or YOUR_MODEL
     * for the photo being or last captured. selectImageRunnable resets it to 0.
     */
    private int currentModel;
    private int gamePlayCount;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Set true once surfaceChanged has started a preview or a captured shot has been handled, and
     * false while a takePicture call is pending, so that double taps cannot overlap captures.
     */
    private boolean safeToTakePicture = false;
    /**
     * Blocks repeated facing switches until previewCallback sees a frame from the newly opened
     * camera.
     */
    private boolean safeToPreview = true;
    /**
     * Allows only one vote per result screen; selectImageRunnable clears it for the next round.
     */
    private boolean isImageClick = false;

    private static final int IM_MODEL = 1;
    private static final int YOUR_MODEL = 2;

    /**
     * Ids are drawn from 1 to this value by rejection sampling, so playCount and exampleCount must
     * not exceed it, or generateGameData never finishes.
     */
    private static final int MODEL_COUNT = 60;

    private Camera camera;
    private SurfaceHolder cameraHolder;
    /**
     * JPEG bytes of the last capture; the ok button does nothing while it is null.
     */
    private byte[] rawImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_model);
        // Only registers views and a layout listener here; the following step() runs init()
        // synchronously, before that listener fires on a later layout pass.
        setView();
        step();
    }

    @Override
    protected ModelOption getGameOption() {
        return (ModelOption) super.getGameOption();
    }

    @Override
    protected void setView() {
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
        imModelTitleText = findViewById(R.id.im_model_title_text);
        yourModelTitleText = findViewById(R.id.your_model_title_text);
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

        // Drawing caches let the ok button take the photo and overlay exactly as the two views
        // display them.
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

        // One correction slot per round, shown only outside practice mode.
        correctionRecyclerView.initCorrections(getGameOption().playCount);
        if (practiceType == PracticeType.NONE) {
            correctionRecyclerView.setVisibility(View.VISIBLE);
        } else {
            correctionRecyclerView.setVisibility(View.GONE);
        }

        // The adapter needs the wrapper's measured width and height, which are only known after
        // the first layout.
        modelWrapper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so later layouts do not regenerate the game data and restart
                // round one.
                modelWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                LinearLayoutManager layoutManager = new LinearLayoutManager(ModelGameActivity.this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                // Must run before the adapter is built, because the adapter takes row 0 of
                // exampleList.
                generateGameData();
                modelAdapter = new ModelAdapter(ModelGameActivity.this, exampleList.get(gamePlayCount),
                        modelWrapper.getWidth(), modelWrapper.getHeight());
                modelAdapter.setOnItemClickListener(ModelGameActivity.this);
                modelRecycler.setAdapter(modelAdapter);
                modelRecycler.setLayoutManager(layoutManager);
                modelAdapter.notifyDataSetChanged();

                gameState = GameState.B_SHOW_EXAMPLE_IMAGE;
                step();
            }
        });
    }

    private void init() {
        result = new boolean[getGameOption().playCount];
        originAnswerGestureList = new ArrayList<>();
        userAnswerGestureList = new ArrayList<>();
        userCaptureImageList = new ArrayList<>();
        responseTimeList = new ArrayList<>();
        showExampleHandler = new Handler();
        showProblemHandler = new Handler();
        showPromptHandler = new Handler();
        correctionHandler = new Handler();
        selectImageHandler = new Handler();
        showExampleRunnable = new Runnable() {
            @Override
            public void run() {
                // The same guard appears in each runnable below, so delayed callbacks posted
                // before the game stopped cannot drive the state machine.
                if (!gameRunning) return;
                gameState = GameState.C_WAIT_USER_INPUT;
                step();
            }
        };

        showProblemRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;
                // Only true on timeout, because a tap has already added this round's answer; the
                // -1 placeholder keeps the lists aligned, and showCorrection reports it as a
                // timeout.
                if (answerList.size() <= gamePlayCount) {
                    answerList.add(new Model(-1, null));
                    userAnswerGestureList.add(-1);
                }
                promptImage.setVisibility(View.GONE);
                gameState = GameState.D_SHOW_CORRECTION;
                step();
            }
        };

        // Fires promptTime seconds into the choice phase unless onItemClick cancels it first.
        showPromptRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;
                SoundEffects.getInstance().play(SoundEffects.Type.TIME_PROMPT_6S);
                promptImage.setVisibility(View.VISIBLE);
            }
        };

        correctionRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;
                promptImage.setVisibility(View.GONE);
                correctionImage.setVisibility(View.GONE);
                // Outside practice every result goes straight to capture. In practice a wrong pick
                // or a timeout (index -1, which never equals a problem id) first shows the right
                // choice through D2.
                if (practiceType == PracticeType.NONE) {
                    gameState = GameState.E_CAPTURE_STANDBY;
                } else {
                    if (answerList.get(gamePlayCount).index != problemList.get(gamePlayCount).index) {
                        gameState = GameState.D2_SHOW_CORRECTION_FOR_WRONG;
                    } else {
                        gameState = GameState.E_CAPTURE_STANDBY;
                    }
                }
                step();
            }
        };

        // Posted one second after a vote; it clears both photos and highlights, then advances the
        // round.
        selectImageRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;
                isImageClick = false;
                currentModel = 0;
                imModelImage.setImageDrawable(null);
                yourModelImage.setImageDrawable(null);
                imModelImageWrapper.setBackgroundColor(Color.TRANSPARENT);
                yourModelImageWrapper.setBackgroundColor(Color.TRANSPARENT);

                // With playCount 5, finishing the fifth round raises gamePlayCount to 5, which
                // ends the game; otherwise the next round starts at B.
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
        // Each state method prepares its views and schedules or waits for the event that sets the
        // next state.
        switch (gameState) {
            case A_INIT:
                init();
                break;
            case B_SHOW_EXAMPLE_IMAGE:
                showExampleImage();
                break;
            case C_WAIT_USER_INPUT:
                showProblemImage();
                // Started only after the choices are visible, so the response time excludes the
                // example phase.
                currentStartTime = System.currentTimeMillis();
                break;
            case D_SHOW_CORRECTION:
                showCorrection();
                // Taken after showCorrection; for a timeout it comes to about gameTime seconds.
                responseTimeList.add(System.currentTimeMillis() - currentStartTime);
                break;
            case D2_SHOW_CORRECTION_FOR_WRONG:
                showCorrectionForWrong();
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
            case H_FINISH:
                processGameEnd();
                break;
        }
    }

    private void showExampleImage() {
        modelWrapper.setVisibility(View.VISIBLE);
        modelCaptureStandByWrapper.setVisibility(View.GONE);
        modelCaptureResultWrapper.setVisibility(View.GONE);
        // Restores both title colours, which capture standby greys out once a photo is taken.
        imModelTitleText.setTextColor(YFaceApp.getColorFromResId(R.color.yellow_1));
        yourModelTitleText.setTextColor(YFaceApp.getColorFromResId(R.color.green_1));
        cameraWrapper.setVisibility(View.GONE);
        descriptionText.setText(R.string.face_game_description_situation);
        exampleImage.setVisibility(View.VISIBLE);
        modelRecycler.setVisibility(View.GONE);
        // The problem bitmap also becomes the cover overlay that MergeImageTask draws over this
        // round's photos.
        coverImage.setImageBitmap(problemList.get(gamePlayCount).resourceBitmap);
        exampleImage.setImageBitmap(problemList.get(gamePlayCount).resourceBitmap);
        // The delay is in seconds, scaled and truncated to milliseconds, so 2.5 gives 2500 ms.
        showExampleHandler.postDelayed(showExampleRunnable, (int) (getGameOption().problemShowingTime * 1000));
    }

    private void showProblemImage() {
        descriptionText.setText(R.string.model_game_description_problem);
        exampleImage.setVisibility(View.GONE);
        modelRecycler.setVisibility(View.VISIBLE);
        // Row 0 was handed to the adapter at construction, so only later rounds replace the
        // adapter's items.
        if (gamePlayCount > 0 && gamePlayCount < exampleList.size()) {
            modelAdapter.getItemList().clear();
            modelAdapter.getItemList().addAll(exampleList.get(gamePlayCount));
            modelAdapter.notifyDataSetChanged();
        }
        // Both timers run from the same moment; a tap cancels both in onItemClick.
        showPromptHandler.postDelayed(showPromptRunnable, getGameOption().promptTime * 1000);
        showProblemHandler.postDelayed(showProblemRunnable, getGameOption().gameTime * 1000);
    }

    private void showCorrectionForWrong() {
        descriptionText.setText(R.string.model_game_description_correction);
        // Finds where the problem's id sits in this round's shuffled row. For row ids 17, 4, 33
        // with problem id 4, the count stops at 1. The row always contains the id, so the loop
        // breaks before passing the end.
        int answerIndex = 0;
        for (Model model : exampleList.get(gamePlayCount)) {
            if (model.index != problemList.get(gamePlayCount).index) {
                answerIndex++;
            } else {
                break;
            }
        }
        // Marks the item so the adapter can highlight the correct choice; after two seconds the
        // flow moves on to capture standby.
        modelAdapter.getItemList().get(answerIndex).isAnswer = true;
        modelAdapter.notifyItemChanged(answerIndex);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;
                gameState = GameState.E_CAPTURE_STANDBY;
                step();
            }
        }, 2000);
    }

    @Override
    public void onItemClick(int position) {
        // Taps outside the choice phase are ignored, so the adapter cannot record a second answer
        // for a round.
        if (gameState == GameState.C_WAIT_USER_INPUT) {
            answerList.add(exampleList.get(gamePlayCount).get(position));
            userAnswerGestureList.add(exampleList.get(gamePlayCount).get(position).index);
            // Cancels the pending timeout and prompt, so no -1 placeholder is added and no prompt
            // appears after a real answer.
            showProblemHandler.removeCallbacks(showProblemRunnable);
            showPromptHandler.removeCallbacks(showPromptRunnable);
            gameState = GameState.D_SHOW_CORRECTION;
            step();
        }
    }

    @Override
    public void onClick(View v) {
        // The three state checks are separate ifs, so a standby click that moves to F_CAPTURE is
        // re-checked below; the standby button ids match no capture case, so it has no further
        // effect.
        if (gameState == GameState.E_CAPTURE_STANDBY) {
            switch (v.getId()) {
                case R.id.im_model_button:
                    // A second press of the model already being captured is ignored.
                    if (currentModel != IM_MODEL) {
                        SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                        currentModel = IM_MODEL;
                        gameState = GameState.F_CAPTURE;
                        step();
                    }
                    break;
                case R.id.your_model_button:
                    if (currentModel != YOUR_MODEL) {
                        SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                        currentModel = YOUR_MODEL;
                        gameState = GameState.F_CAPTURE;
                        step();
                    }
                    break;
            }
        }

        if (gameState == GameState.F_CAPTURE) {
            switch (v.getId()) {
                case R.id.capture_button:
                    if (camera != null && safeToTakePicture) {
                        try {
                            // Cleared before the call, so a second tap before the JPEG arrives is
                            // ignored.
                            safeToTakePicture = false;
                            camera.takePicture(shutterCallback, rawCallback, jpegCallback);
                        } catch (Exception e) {
                            // Restores capture on failure and offers a dialog whose button reopens
                            // the camera.
                            safeToTakePicture = true;
                            YFaceLog.e(ModelGameActivity.class, e);
                            new CloudDialog(ModelGameActivity.this, null, getString(R.string.face_game_description_camera_error), new CloudDialog.SingleButtonClickListener() {
                                @Override
                                public void onClick(CloudDialog cloudDialog) {
                                    cloudDialog.dismiss();
                                    cameraInit();
                                }
                            }).show();
                        }
                    }
                    break;
                case R.id.change_facing_button:
                    if (camera != null && safeToPreview) {
                        safeToPreview = false;
                        safeToTakePicture = false;
                        // Toggles between the back and front camera; safeToPreview comes back only
                        // when the new camera delivers a preview frame.
                        cameraFacing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
                        cameraView.setVisibility(View.GONE);
                        cameraInit();
                        cameraView.setVisibility(View.VISIBLE);
                        if (camera != null) {
                            camera.setPreviewCallback(previewCallback);
                        }
                    }
                    break;
                case R.id.ok_button:
                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                    if (rawImage != null) {
                        // Index 0 is the displayed photo and index 1 the cover overlay;
                        // MergeImageTask draws the second over a copy of the first.
                        Bitmap bmp[] = new Bitmap[2];
                        bmp[0] = tempResultImage.getDrawingCache();
                        bmp[1] = coverImage.getDrawingCache();
                        new MergeImageTask().execute(bmp);
                    }
                    break;
                case R.id.retry_button:
                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                    // Reopens the camera and hides the previous shot and the ok/retry options.
                    cameraInit();
                    cameraView.setVisibility(View.VISIBLE);
                    captureDescription.setVisibility(View.GONE);
                    tempResultImage.setVisibility(View.GONE);
                    optionWrapper.setVisibility(View.GONE);
                    break;
            }
        }
        // Each vote raises one preference counter and highlights the chosen photo, and the round
        // ends one second later.
        if (gameState == GameState.G_CAPTURE_RESULT && !isImageClick) {
            switch (v.getId()) {
                case R.id.im_model_image:
                    isImageClick = true;
                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                    modelCaptureResultDescription.setText(R.string.model_game_description_prefer_me);
                    imModelImageWrapper.setBackgroundColor(YFaceApp.getColorFromResId(R.color.red_1));
                    imGoodCount++;
                    break;
                case R.id.your_model_image:
                    isImageClick = true;
                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                    modelCaptureResultDescription.setText(R.string.model_game_description_prefer_you);
                    yourModelImageWrapper.setBackgroundColor(YFaceApp.getColorFromResId(R.color.red_1));
                    yourGoodCount++;
                    break;
            }
            selectImageHandler.postDelayed(selectImageRunnable, 1000);
        }
    }

    private void showCorrection() {
        // Stops the prompt sound in case the prompt was already playing when the answer or timeout
        // arrived.
        SoundEffects.getInstance().stop(SoundEffects.Type.TIME_PROMPT_6S);
        // Three outcomes: a matching id is correct (1 s), -1 is a timeout with a 1.9 s shake (2
        // s), and anything else is wrong (1 s). The delay then runs correctionRunnable.
        if (gamePlayCount >= 0 && gamePlayCount < answerList.size() && gamePlayCount < problemList.size()) {
            if (answerList.get(gamePlayCount).index == problemList.get(gamePlayCount).index) {
                correctionRecyclerView.setCorrection(gamePlayCount, Correction.CORRECT);
                SoundEffects.getInstance().play(SoundEffects.Type.ANSWER_CORRECT);
                correctionImage.setImageResource(R.drawable.response_correct);
                descriptionText.setText(R.string.face_game_correct);
                result[gamePlayCount] = true;
                correctionHandler.postDelayed(correctionRunnable, 1000);
            } else if (answerList.get(gamePlayCount).index == -1) {
                correctionRecyclerView.setCorrection(gamePlayCount, Correction.INCORRECT);
                SoundEffects.getInstance().play(SoundEffects.Type.TIME_OVER);
                VibratorUtil.getInstance().vibrate();
                correctionImage.setImageResource(R.drawable.clock);
                descriptionText.setText(R.string.face_game_timeout);
                result[gamePlayCount] = false;
                YoYo.with(Techniques.Shake)
                        .duration(1900)
                        .playOn(findViewById(R.id.correction_image));
                correctionHandler.postDelayed(correctionRunnable, 2000);
            } else {
                correctionRecyclerView.setCorrection(gamePlayCount, Correction.INCORRECT);
                SoundEffects.getInstance().play(SoundEffects.Type.ANSWER_WRONG);
                VibratorUtil.getInstance().vibrate();
                correctionImage.setImageResource(R.drawable.response_wrong);
                descriptionText.setText(R.string.face_game_incorrect);
                result[gamePlayCount] = false;
                correctionHandler.postDelayed(correctionRunnable, 1000);
            }
        }
        correctionImage.setVisibility(View.VISIBLE);
    }

    private void showCaptureStandByView() {
        // 0 means no photo yet and both buttons enabled; 1 means the IM_MODEL photo is done so its
        // button is disabled; otherwise the YOUR_MODEL photo is done. Once both photos exist,
        // MergeImageTask goes to G instead of here.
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
        // Opening the camera here only registers the surface callbacks; the preview starts in
        // surfaceCreated or surfaceChanged.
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
        modelCaptureResultDescription.setText(R.string.model_game_description_prefer_who);
        modelWrapper.setVisibility(View.GONE);
        optionWrapper.setVisibility(View.GONE);
        modelCaptureStandByWrapper.setVisibility(View.GONE);
        modelCaptureResultWrapper.setVisibility(View.VISIBLE);
        cameraWrapper.setVisibility(View.GONE);
    }

    /**
     * Tallies final scores once, from processGameEnd. Response times 1200, 1500 and 1601 with
     * playCount 3 give (4301)/3 = 1433 by long division. A star is earned when correctCount
     * reaches earnStarCount, and 4 correct of 5 gives accuracy 0.8. The loop variable shadows the
     * field, and the field array is what is returned.
     */
    private boolean[] getResult() {
        correctCount = 0;
        for (boolean result : this.result) {
            if (result) {
                correctCount++;
            }
        }

        for (long time : responseTimeList) {
            // Adds onto the field, which starts at 0; calling this method a second time would
            // double count.
            averageResponseTime += time;
        }

        for (Model model : problemList) {
            originAnswerGestureList.add(model.index);
        }

        obtainStar = getGameOption().earnStarCount <= correctCount;
        averageResponseTime = averageResponseTime / getGameOption().playCount;
        wrongCount = getGameOption().playCount - correctCount;
        accuracy = correctCount / (double) getGameOption().playCount;

        return result;
    }

    /**
     * Problem ids are distinct across rounds. Each row starts with its problem id and adds
     * exampleCount-1 other ids that are distinct within the row, then is shuffled, so rows may
     * share ids with each other.
     */
    private void generateGameData() {
        Random random = new Random();
        problemList = new ArrayList<>();
        exampleList = new ArrayList<>();
        answerList = new ArrayList<>();

        ArrayList<Integer> random1 = new ArrayList<>();
        for (int i = 0; i < getGameOption().playCount; i++) {
            int rand = random.nextInt(MODEL_COUNT) + 1;
            while (random1.contains(rand)) {
                rand = random.nextInt(MODEL_COUNT) + 1;
            }
            random1.add(rand);
            // Problems load the "_1" image of a model id, while the choices load the "_2" image of
            // the same id.
            problemList.add(new Model(rand, game.getGameResourceBitmap(getProblemImageName(rand))));
        }
        for (int x = 0; x < getGameOption().playCount; x++) {
            ArrayList<Integer> random2 = new ArrayList<>();
            random2.add(random1.get(x));
            for (int i = 0; i < getGameOption().exampleCount - 1; i++) {
                int rand = random.nextInt(MODEL_COUNT) + 1;
                while (random2.contains(rand)) {
                    rand = random.nextInt(MODEL_COUNT) + 1;
                }
                random2.add(rand);
            }
            ArrayList<Model> row = new ArrayList<>();
            for (int result : random2) {
                row.add(new Model(result, game.getGameResourceBitmap(getModelImageName(result))));
            }
            Collections.shuffle(row);
            exampleList.add(row);
        }
    }

    private String getProblemImageName(int num) {
        return "model_" + num + "_1.png";
    }

    private String getModelImageName(int num) {
        return "model_" + num + "_2.png";
    }

    private void cameraInit() {
        try {
            // Opens the camera for the current facing; on failure, any opened camera is released
            // and a dialog offers to try again.
            camera = Camera.open(cameraFacing);
            cameraHolder = cameraView.getHolder();
            cameraHolder.addCallback(this);
            cameraHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        } catch (Exception e) {
            YFaceLog.e(ModelGameActivity.class, e);
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
            new CloudDialog(ModelGameActivity.this, null, getString(R.string.face_game_description_camera_error), new CloudDialog.SingleButtonClickListener() {
                @Override
                public void onClick(CloudDialog cloudDialog) {
                    cloudDialog.dismiss();
                    cameraInit();
                }
            }).show();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            if (camera != null) {
                // Binds the preview to the new surface; capture stays disabled until
                // surfaceChanged finishes its setup.
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            }
        } catch (IOException e) {
            YFaceLog.e(ModelGameActivity.class, e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        if (cameraHolder.getSurface() == null) {
            return;
        }
        if (camera == null) {
            return;
        }
        try {
            // The preview must be stopped before parameters change; if stopping fails, only a log
            // line is written.
            camera.stopPreview();
        } catch (Exception e) {
            YFaceLog.e(ModelGameActivity.class, e);
        }
        Camera.Parameters parameters = camera.getParameters();
        // Auto focus is set only when the device lists it.
        if (parameters.getSupportedFocusModes().contains(android.hardware.Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        // Matches the picture size to the preview size when supported, so the shot has the same
        // shape as the preview the user framed.
        if (parameters.getSupportedPictureSizes().contains(parameters.getPreviewSize())) {
            parameters.setPictureSize(parameters.getPreviewSize().width, parameters.getPreviewSize().height);
        }
        camera.setParameters(parameters);
        try {
            camera.setPreviewDisplay(cameraHolder);
            camera.startPreview();
            safeToTakePicture = true;
        } catch (Exception e) {
            YFaceLog.e(ModelGameActivity.class, e);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Releases the camera when the surface goes away; cameraInit opens it again later.
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
            // The first frame from the reopened camera allows the next facing switch.
            safeToPreview = true;
        }
    };

    Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        public void onShutter() {

        }
    };

    Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] data, Camera camera) {

        }
    };

    Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] data, Camera camera) {
            // Kept for the ok button's null check; decoding runs off the UI thread in
            // ShowImageTask.
            rawImage = data;
            optionWrapper.setVisibility(View.VISIBLE);
            captureDescription.setVisibility(View.VISIBLE);
            if (data != null) {
                new ShowImageTask().execute(data);
            } else {
                // With no data the previous image view is shown and capture is re-enabled, so the
                // user can retry.
                tempResultImage.setVisibility(View.VISIBLE);
                cameraView.setVisibility(View.GONE);
                safeToTakePicture = true;
            }
        }
    };

    class ShowImageTask extends AsyncTask<byte[], Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(byte[]... data) {
            // Back-camera shots are scaled to 1920 by 1080. Front-camera shots keep their size and
            // are mirrored horizontally by the -1 x-scale.
            Bitmap resultImage = BitmapFactory.decodeByteArray(data[0], 0, data[0].length);
            if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return Bitmap.createScaledBitmap(resultImage, 1920, 1080, true);
            } else {
                Matrix matrix = new Matrix();
                matrix.setScale(-1f, 1f);
                return Bitmap.createBitmap(resultImage, 0, 0, resultImage.getWidth(), resultImage.getHeight(), matrix, true);
            }
        }

        @Override
        protected void onPostExecute(Bitmap bmp) {
            super.onPostExecute(bmp);
            // FIT_XY stretches the shot over the whole view, so the drawing cache read by the ok
            // button covers the view exactly.
            tempResultImage.setScaleType(ImageView.ScaleType.FIT_XY);
            tempResultImage.setImageBitmap(bmp);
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
            loadingDialog = LoadingDialog.show(ModelGameActivity.this);
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            try {
                // A mutable ARGB_8888 copy is needed because a Canvas draws only on a mutable
                // bitmap, and the displayed cache stays untouched.
                Bitmap result = bitmaps[0].copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(result);
                canvas.drawBitmap(bitmaps[1], 0, 0, null);
                // The uncovered photo's saved file goes into the result list; the composite is
                // saved too, but its file is not kept.
                userCaptureImageList.add(CaptureUtil.saveBitmapInGallery(bitmaps[0], false));
                CaptureUtil.saveBitmapInGallery(result, true);
                return result;
            } catch (Exception e) {
                YFaceLog.e(FaceGameInstructionActivity.class, e);
            }
            // A null result leaves the user on the capture view with no state change.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            YFaceApp.dismissLoadingDialogSafely(loadingDialog);
            if (bitmap != null) {
                switch (currentModel) {

                    case IM_MODEL:
                        imModelImage.setImageBitmap(bitmap);
                        break;
                    case YOUR_MODEL:
                        yourModelImage.setImageBitmap(bitmap);
                        break;
                }
                // If one slot is still empty, the flow returns to standby for the other photo;
                // with both filled it moves to the vote.
                if (imModelImage.getDrawable() == null || yourModelImage.getDrawable() == null) {
                    gameState = GameState.E_CAPTURE_STANDBY;
                } else {
                    gameState = GameState.G_CAPTURE_RESULT;
                }
                // Dropped so the next getDrawingCache call rebuilds from the next round's content.
                coverImage.destroyDrawingCache();
                tempResultImage.destroyDrawingCache();
                step();
            }
        }
    }

    @Override
    protected void processGameEnd() {
        // getResult is the first argument, so Java evaluates it before the DTO reads the counts it
        // fills in.
        moveToGameResult(getResult(), new ModelGameDto(correctCount, wrongCount, accuracy, getGameOption().playCount,
                responseTimeList, averageResponseTime, originAnswerGestureList, userAnswerGestureList, imGoodCount, yourGoodCount, obtainStar, getGameOption()), "image/jpg", userCaptureImageList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause released the camera, so it is reopened only when the capture view is still
        // showing.
        if (cameraView.getVisibility() == View.VISIBLE) {
            cameraInit();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera while paused and nulls the field, so callbacks and button handlers
        // see no camera.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Rounds run B through G, with D2 only in practice after a wrong pick or timeout; G returns to
     * B until H ends the game.
     */
    public enum GameState {
        A_INIT, B_SHOW_EXAMPLE_IMAGE, C_WAIT_USER_INPUT, D_SHOW_CORRECTION, D2_SHOW_CORRECTION_FOR_WRONG, E_CAPTURE_STANDBY, F_CAPTURE, G_CAPTURE_RESULT, H_FINISH
    }

}
