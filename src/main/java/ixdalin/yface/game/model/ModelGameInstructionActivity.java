/*
 * Runs the instruction (tutorial) round of the model game as a state machine: each GameState value
 * maps to one screen in step(), and handlers, click callbacks and camera callbacks move gameState
 * forward and call step() again. The player sees a problem picture, then picks the matching
 * picture from a horizontal list. Next the player takes two camera shots, one per model button,
 * and each shot has the problem picture drawn over it in a background task. After that the player
 * picks a result and reads two tutorial pages before processGameInstructionEnd() runs. The lists
 * problemList, exampleList and answerList are all indexed by gamePlayCount, which this round only
 * advances once, at the very end.
 */
package ixdalin.yface.game.model;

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
import android.view.ViewGroup;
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
import java.util.List;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;
import ixdalin.yface.game.activity.GameInstructionActivity;
import ixdalin.yface.game.correction.Correction;
import ixdalin.yface.game.correction.CorrectionRecyclerView;
import ixdalin.yface.main.view.CloudDialog;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.YFaceLog;

/**
 * Listens to list item taps (onItemClick), view clicks (onClick) and the camera preview surface
 * (surfaceCreated/Changed/Destroyed), and all three feed the same gameState machine.
 */
public class ModelGameInstructionActivity extends GameInstructionActivity implements ModelAdapter.OnItemClickListener, View.OnClickListener, SurfaceHolder.Callback {

    //게임에 사용되는 옵션들
    public ModelOption modelOption = new ModelOption(3, 2, 4, 2, 2, 2);

    /**
     * Each handler is paired with the runnable below it and delays a state change; each runnable
     * returns early when gameRunning is false, so a delayed step never fires after play has
     * stopped.
     */
    private Handler showExampleHandler;
    private Runnable showExampleRunnable;
    private Handler correctionHandler;
    private Runnable correctionRunnable;
    private Handler selectImageHandler;
    private Runnable selectImageRunnable;


    /**
     * One problem picture per round, indexed by gamePlayCount; generateGameData fills only index
     * 0.
     */
    private ArrayList<Model> problemList;
    /**
     * For each round, the candidate pictures shown in modelRecycler; the correct one shares its
     * index with the problem picture.
     */
    private ArrayList<ArrayList<Model>> exampleList;
    /**
     * Receives only correct picks from onItemClick, so showCorrection can read
     * answerList.get(gamePlayCount) once D_SHOW_CORRECTION is reached.
     */
    private ArrayList<Model> answerList;


    private ModelAdapter modelAdapter;

    private final int REQUEST_CODE_STORAGE_PERMS = 1;

    //변수
    private GameState gameState = GameState.A_INIT;
    private ImageView coverImage;
    //인자 변수
    private int gamePlayCount;
    //카메라 변수
    private boolean safeToTakePicture = false;
    /**
     * Cleared on a facing switch and set again by previewCallback on the first preview frame, so
     * the facing button is ignored until the new camera actually delivers frames.
     */
    private boolean safeToPreview = true;

    //카메라 변수
    private byte[] rawImage;
    /**
     * Passed to Camera.open; toggled between 0 (back) and 1 (front) by the facing button, and it
     * decides whether ShowImageTask scales or mirrors the shot.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * 0 means no model chosen yet, 1 is IM_MODEL and 2 is YOUR_MODEL; MergeImageTask uses it to
     * pick which result slot receives the merged shot.
     */
    private int currentModel;

    //뷰
    private LinearLayout optionWrapper;
    private ImageButton facingChangeButton;
    private RelativeLayout correctionDescriptionWrapper;
    LinearLayout correctionDescriptionTextWrapper;
    LinearLayout earnStarDescriptionWrapper;

    private FrameLayout modelWrapper;
    private RecyclerView modelRecycler;
    private TextView descriptionText;
    private ImageView exampleImage;
    private ImageView promptImage;

    private ImageView correctionImage;
    CorrectionRecyclerView correctionRecyclerView;

    private RelativeLayout modelCaptureStandByWrapper;
    private ImageButton imModelButton;
    private ImageButton yourModelButton;
    private ImageView yourModelImage;
    private LinearLayout yourModelImageWrapper;
    private ImageView imModelImage;
    private LinearLayout imModelImageWrapper;
    private TextView captureDescription;
    private LinearLayout cameraWrapper;
    private SurfaceView cameraView;
    private ImageView tempResultImage;
    private TextView modelCaptureStandByDescriptionText;
    private TextView modelCaptureResultDescription;
    private RelativeLayout modelCaptureResultWrapper;
    private TextView imModelTitleText;
    private TextView yourModelTitleText;
    private ImageView tutorialHandImage;
    private ImageButton tutorialNextButton;

    //카메라 변수
    private Camera camera;
    private SurfaceHolder cameraHolder;

    /**
     * The first step() runs while gameState is A_INIT, so the handlers and runnables exist before
     * setView installs the layout listener that needs them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_model_instruction);

        step();
        setView();
    }

    /**
     * Looks up every view, wires all clicks to this activity's onClick, and defers the game data
     * and list adapter until the first layout pass has given modelWrapper a real size.
     */
    private void setView() {
        ImageView captureButton = findViewById(R.id.capture_button);
        Button okButton = findViewById(R.id.ok_button);
        Button retryButton = findViewById(R.id.retry_button);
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

        imModelTitleText = findViewById(R.id.im_model_title_text);
        yourModelTitleText = findViewById(R.id.your_model_title_text);

        captureDescription = findViewById(R.id.capture_description);
        cameraWrapper = findViewById(R.id.camera_wrapper);
        cameraView = findViewById(R.id.camera_view);
        tempResultImage = findViewById(R.id.temp_result_image);

        optionWrapper = findViewById(R.id.option_wrapper);
        coverImage = findViewById(R.id.cover_image);
        facingChangeButton = findViewById(R.id.change_facing_button);

        modelCaptureResultWrapper = findViewById(R.id.model_capture_result_wrapper);
        modelCaptureResultDescription = findViewById(R.id.model_capture_result_description);

        imModelImageWrapper = findViewById(R.id.im_model_image_wrapper);
        imModelImage = findViewById(R.id.im_model_image);
        yourModelImageWrapper = findViewById(R.id.your_model_image_wrapper);
        yourModelImage = findViewById(R.id.your_model_image);

        tutorialNextButton = findViewById(R.id.tutorial_next_button);

        correctionDescriptionWrapper = findViewById(R.id.correction_description_wrapper);
        correctionDescriptionTextWrapper = findViewById(R.id.correction_description_text_wrapper);
        earnStarDescriptionWrapper = findViewById(R.id.earn_star_description_text_wrapper);


        // Prepares two correction slots; TUTORIAL_2 later marks both of them correct.
        correctionRecyclerView.initCorrections(2);

        tutorialNextButton.setOnClickListener(this);

        // Drawing caches are kept on both images so the OK button can pass their rendered bitmaps
        // to MergeImageTask.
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

        //WIDTH, HEIGHT 값을 사용하려면 레이아웃이 끝난 후 가져와야 한다.
        modelWrapper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed straight away so this set-up runs only once, even though global layout
                // fires again on later layout changes.
                modelWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(ModelGameInstructionActivity.this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                // Must run before the adapter is built, because the adapter is handed
                // exampleList.get(gamePlayCount), which is 0 at this point.
                generateGameData();;

                // The wrapper's measured width and height are passed in so the adapter can size
                // its items; they are still 0 before layout, which is why this runs here.
                modelAdapter = new ModelAdapter(ModelGameInstructionActivity.this, exampleList.get(gamePlayCount), modelWrapper.getWidth(), modelWrapper.getHeight());
                modelAdapter.setOnItemClickListener(ModelGameInstructionActivity.this);
                modelRecycler.setAdapter(modelAdapter);
                modelRecycler.setLayoutManager(layoutManager);
                modelAdapter.notifyDataSetChanged();

                // Data and list are ready, so the machine moves from A_INIT to showing the problem
                // picture.
                gameState = GameState.B_SHOW_EXAMPLE_IMAGE;
                step();

            }
        });
    }

    /**
     * Creates the three handlers and the runnables they post; each runnable is one delayed
     * transition (B to C, D to E, G to TUTORIAL_1).
     */
    private void init() {
        showExampleHandler = new Handler();
        correctionHandler = new Handler();
        selectImageHandler = new Handler();

        // Posted by showExampleImage once the problem picture has been on screen long enough; it
        // switches to the picking screen.
        showExampleRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) {
                    return;
                }
                gameState = GameState.C_WAIT_USER_INPUT;
                step();
            }
        };

        // Posted one second after a correct pick; it hides the prompt and verdict images and opens
        // the capture standby screen.
        correctionRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) {
                    return;
                }

                promptImage.setVisibility(View.GONE);
                correctionImage.setVisibility(View.GONE);
                gameState = GameState.E_CAPTURE_STANDBY;
                step();
            }
        };

        // Posted one second after a tap on the result screen; it clears both result slots and
        // their highlights so currentModel starts again from 0.
        selectImageRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) {
                    return;
                }
                currentModel = 0;
                imModelImage.setImageDrawable(null);
                yourModelImage.setImageDrawable(null);
                imModelImageWrapper.setBackgroundColor(Color.TRANSPARENT);
                yourModelImageWrapper.setBackgroundColor(Color.TRANSPARENT);
                // Advances the round before the tutorial pages; nothing in this flow reads the
                // lists at the new index afterwards.
                gamePlayCount++;
                modelCaptureResultWrapper.setVisibility(View.GONE);


                gameState = GameState.TUTORIAL_1;
                step();

            }
        };
    }

    /**
     * Draws the screen for the current gameState; every transition sets gameState first and then
     * calls this, so the state value alone decides what is shown.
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

            // First tutorial page: hides the pointer hand and shows the correction description
            // with the next button; onClick moves on to TUTORIAL_2.
            case TUTORIAL_1:
                tutorialHandImage.setVisibility(View.GONE);
                tutorialNextButton.setVisibility(View.VISIBLE);
                correctionDescriptionWrapper.setVisibility(View.VISIBLE);
                correctionDescriptionTextWrapper.setVisibility(View.VISIBLE);
                earnStarDescriptionWrapper.setVisibility(View.GONE);
                break;

            // Second tutorial page: swaps the correction text for the star description and fills
            // the correction slots.
            case TUTORIAL_2:
                earnStarDescriptionWrapper.setVisibility(View.VISIBLE);
                correctionDescriptionTextWrapper.setVisibility(View.GONE);
                earnStarDescriptionWrapper.setVisibility(View.VISIBLE);
                // Two iterations, matching the two slots created by initCorrections(2) in setView.
                for(int i = 0 ; i < 2 ; i++) {
                    correctionRecyclerView.setCorrection(i, Correction.CORRECT);
                }
                break;

            // Hands control to processGameInstructionEnd() once the second tutorial page is
            // dismissed.
            case H_FINISH:
                processGameInstructionEnd();
                break;

            default:
                break;
        }
    }

    /**
     * Hides the capture and camera screens and shows only the problem picture, in both coverImage
     * and exampleImage.
     */
    private void showExampleImage() {
        modelWrapper.setVisibility(View.VISIBLE);
        modelCaptureStandByWrapper.setVisibility(View.GONE);
        modelCaptureResultWrapper.setVisibility(View.GONE);
        cameraWrapper.setVisibility(View.GONE);

        descriptionText.setText(R.string.face_game_description_situation);
        exampleImage.setVisibility(View.VISIBLE);
        modelRecycler.setVisibility(View.GONE);
        // coverImage receives the same problem bitmap; its drawing cache is later drawn over the
        // captured photo in MergeImageTask.
        coverImage.setImageBitmap(problemList.get(gamePlayCount).resourceBitmap);
        exampleImage.setImageBitmap(problemList.get(gamePlayCount).resourceBitmap);
        // problemShowingTime is in seconds; multiplying by 1000 gives the millisecond delay, for
        // example 2 s becomes 2000 ms before showExampleRunnable fires.
        showExampleHandler.postDelayed(showExampleRunnable, (int)(modelOption.problemShowingTime * 1000));
    }

    /**
     * Replaces the example picture with the candidate list, then adds a pointing hand over the
     * first candidate after a short delay.
     */
    private void showProblemImage() {
        descriptionText.setText(R.string.model_game_description_problem);
        exampleImage.setVisibility(View.GONE);
        modelRecycler.setVisibility(View.VISIBLE);

        // The 300 ms delay gives the list time to lay out its children so getChildAt(0) and its
        // screen rectangle are available.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) {
                    return;
                }

                Rect clickedViewRect = new Rect();
                // Child 0 is the first candidate; with the data from generateGameData it carries
                // index 1, the same as the problem, so the hand points at the right answer.
                modelRecycler.getChildAt(0).getGlobalVisibleRect(clickedViewRect);

                tutorialHandImage = new ImageView(ModelGameInstructionActivity.this);
                tutorialHandImage.setImageResource(R.drawable.touch_right);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // Puts the hand at the item's left edge and its vertical middle, for example a
                // rect with left 100, top 400 and height 200 gives margins 100 and 500.
                layoutParams.setMargins(clickedViewRect.left, clickedViewRect.top + clickedViewRect.height() / 2, 0, 0);
                tutorialHandImage.setLayoutParams(layoutParams);
                modelWrapper.addView(tutorialHandImage);
            }
        }, 300);
    }

    /**
     * Accepts taps only while waiting for input, and wrong picks are ignored, so the player stays
     * on the list until the matching picture is chosen.
     */
    @Override
    public void onItemClick(int position) {
        if (gameState != GameState.C_WAIT_USER_INPUT) {
            return;
        }

        // A pick is correct when the candidate's index equals the problem's index for the current
        // round.
        if (exampleList.get(gamePlayCount).get(position).index == problemList.get(gamePlayCount).index) {
            if (tutorialHandImage != null) {
                tutorialHandImage.setVisibility(View.GONE);
            }
            // Only correct picks are stored, which keeps answerList in step with problemList for
            // showCorrection.
            answerList.add(exampleList.get(gamePlayCount).get(position));
            gameState = GameState.D_SHOW_CORRECTION;
            step();
        }
    }

    /**
     * Handles clicks for several states in turn; each block checks gameState again, so a
     * transition made in an earlier block can let a later block act on the same click.
     */
    @Override
    public void onClick(View v) {
        if (gameState == GameState.E_CAPTURE_STANDBY) {
            switch (v.getId()) {
                case R.id.im_model_button:
                    // Taken only when no model has been chosen yet (currentModel 0); it selects
                    // IM_MODEL and opens the camera.
                    if (currentModel != 1) {
                        if (currentModel == 0) {
                            SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                            currentModel = 1;
                            gameState = GameState.F_CAPTURE;
                            step();
                        }
                    }
                    break;

                case R.id.your_model_button:
                    // Both checks together pass only when currentModel is 1, so YOUR_MODEL can be
                    // chosen only after the IM_MODEL shot has been taken.
                    if (currentModel != 2) {
                        if (currentModel != 0) {
                            SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                            currentModel = 2;
                            gameState = GameState.F_CAPTURE;
                            step();
                        }
                    }
                    break;
            }
        }

        if (gameState == GameState.F_CAPTURE) {
            switch (v.getId()) {
                case R.id.capture_button:
                    // Needs an open camera and a restarted preview; the flag is cleared before
                    // takePicture so repeated taps do nothing until the shot comes back.
                    if (camera != null && safeToTakePicture) {
                        try {
                            safeToTakePicture = false;
                            camera.takePicture(shutterCallback, rawCallback, jpegCallback);
                        } catch (Exception e) {
                            // On failure the flag is restored and a dialog offers to reopen the
                            // camera through cameraInit().
                            safeToTakePicture = true;
                            YFaceLog.e(ModelGameInstructionActivity.class, e);

                            new CloudDialog(this, null, getString(R.string.face_game_description_camera_error), new CloudDialog.SingleButtonClickListener() {
                                @Override
                                public void onClick(CloudDialog cloudDialog) {
                                    cloudDialog.dismiss();
                                    cameraInit();
                                }
                            }).show();
                        }
                    }
                    break;

                case R.id.ok_button:
                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                    // rawImage is set only by jpegCallback, so OK does nothing until a shot has
                    // actually been taken.
                    if (rawImage != null) {
                        // The rendered shot comes first and the problem picture second;
                        // MergeImageTask draws the second over a copy of the first.
                        Bitmap[] param = {tempResultImage.getDrawingCache(), coverImage.getDrawingCache()};
                        new MergeImageTask().execute(param);
                    }
                    break;

                // Reopens the camera and goes back from the shot to the live preview, hiding the
                // OK/retry options.
                case R.id.retry_button:
                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                    cameraInit();
                    cameraView.setVisibility(View.VISIBLE);
                    captureDescription.setVisibility(View.GONE);
                    tempResultImage.setVisibility(View.GONE);
                    optionWrapper.setVisibility(View.GONE);
                    break;

                case R.id.change_facing_button:
                    // safeToPreview blocks a second switch until previewCallback reports a frame
                    // from the camera just opened.
                    if (camera != null && safeToPreview) {
                        safeToPreview = false;
                        safeToTakePicture = false;
                        // Flips between the back (0) and front (1) camera ids used by Camera.open.
                        cameraFacing = cameraFacing == 0 ? 1 : 0;

                        cameraView.setVisibility(View.GONE);
                        cameraInit();
                        cameraView.setVisibility(View.VISIBLE);

                        // cameraInit can leave camera null after a failure, so the callback is
                        // attached only when a camera was opened.
                        if (camera != null) {
                            camera.setPreviewCallback(previewCallback);
                        }
                    }
                    break;
            }
        }

        // On the result screen, tapping the IM_MODEL image highlights it and shows the preference
        // text.
        if (gameState == GameState.G_CAPTURE_RESULT) {
            if (v.getId() == R.id.im_model_image) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                modelCaptureResultDescription.setVisibility(View.VISIBLE);
                modelCaptureResultDescription.setText(R.string.model_game_description_prefer_me);
                imModelImageWrapper.setBackgroundColor(YFaceApp.getColorFromResId(R.color.red_1));
            }

            // This is posted for any click received in this state, so any tap here leads to
            // selectImageRunnable one second later.
            selectImageHandler.postDelayed(selectImageRunnable, 1000);
        }

        // Each press of the tutorial next button advances one page: TUTORIAL_1 to TUTORIAL_2 to
        // H_FINISH.
        if (gameState == GameState.TUTORIAL_1) {
            if (v.getId() == R.id.tutorial_next_button) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                gameState = GameState.TUTORIAL_2;
                step();

            }
        } else if(gameState == GameState.TUTORIAL_2){
            if (v.getId() == R.id.tutorial_next_button) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                gameState = GameState.H_FINISH;
                step();
            }
        }

    }

    /**
     * Shows the correct verdict for the current round and schedules the move to capture standby;
     * the verdict image is made visible in either case.
     */
    private void showCorrection() {
        if (answerList.get(gamePlayCount).index == problemList.get(gamePlayCount).index) {
            SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
            correctionImage.setImageResource(R.drawable.response_correct);
            descriptionText.setText(R.string.face_game_correct);

            // One second lets the verdict stay on screen before correctionRunnable hides it.
            correctionHandler.postDelayed(correctionRunnable, 1000);
        }
        correctionImage.setVisibility(View.VISIBLE);
    }

    /**
     * Draws the standby screen in three variants chosen by currentModel, and each time hides the
     * list, camera and result screens.
     */
    private void showCaptureStandByView() {
        // No shot yet: both buttons are enabled and a hand is placed over the IM_MODEL button
        // after 300 ms, once the button has been laid out.
        if (currentModel == 0) {
            modelCaptureStandByDescriptionText.setText(R.string.face_game_instruction_description_do_camera);
            imModelButton.setImageResource(R.drawable.face_im_model_button);
            yourModelButton.setImageResource(R.drawable.face_partner_model_button);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!gameRunning) {
                        return;
                    }

                    Rect clickedViewRect = new Rect();
                    imModelButton.getGlobalVisibleRect(clickedViewRect);

                    tutorialHandImage = new ImageView(ModelGameInstructionActivity.this);
                    tutorialHandImage.setImageResource(R.drawable.touch_right);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    // Shifts the hand a third of the button width to the left of it and down to
                    // its middle, for example left 300, width 150, top 600, height 100 gives
                    // margins 250 and 650.
                    layoutParams.setMargins(clickedViewRect.left - clickedViewRect.width() / 3, clickedViewRect.top + clickedViewRect.height() / 2, 0, 0);
                    modelCaptureStandByWrapper.addView(tutorialHandImage, layoutParams);
                }
            }, 300);
        } else if (currentModel == 1) {
            // IM_MODEL has been shot: the first hand is hidden, the IM_MODEL button is drawn
            // disabled and greyed, and a new hand points at the YOUR_MODEL button.
            tutorialHandImage.setVisibility(View.GONE);
            modelCaptureStandByDescriptionText.setText(R.string.face_game_instruction_face_you);
            imModelButton.setImageResource(R.drawable.face_im_model_button_disable);
            imModelTitleText.setTextColor(YFaceApp.getColorFromResId(R.color.gray_1));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!gameRunning) {
                        return;
                    }

                    Rect clickedViewRect = new Rect();
                    yourModelButton.getGlobalVisibleRect(clickedViewRect);

                    tutorialHandImage = new ImageView(ModelGameInstructionActivity.this);
                    tutorialHandImage.setImageResource(R.drawable.touch_left);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    // Places this hand from the button's horizontal middle and its vertical
                    // middle.
                    layoutParams.setMargins(clickedViewRect.left + clickedViewRect.width() / 2, clickedViewRect.top + clickedViewRect.height() / 2, 0, 0);
                    modelCaptureStandByWrapper.addView(tutorialHandImage, layoutParams);
                }
            }, 300);
        } else {
            // Any other value of currentModel: the YOUR_MODEL button is drawn disabled and greyed.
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

    /**
     * Opens the camera first, so the surface callbacks registered by cameraInit can start the
     * preview once cameraView is visible.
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
     * Shows both merged shots side by side and, after 300 ms, places a hand over the IM_MODEL
     * image so the player taps it.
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
                if (!gameRunning) {
                    return;
                }

                Rect clickedViewRect = new Rect();
                imModelImage.getGlobalVisibleRect(clickedViewRect);

                tutorialHandImage = new ImageView(ModelGameInstructionActivity.this);
                tutorialHandImage.setImageResource(R.drawable.touch_right);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                // Starts the hand a third of the way across the image and at its vertical middle.
                layoutParams.setMargins(clickedViewRect.left + clickedViewRect.width() / 3, clickedViewRect.top + clickedViewRect.height() / 2, 0, 0);
                modelCaptureResultWrapper.addView(tutorialHandImage, layoutParams);
            }
        }, 300);
    }

    /**
     * Builds the data for one round: one problem picture and three candidates, of which only
     * candidate 1 matches the problem's index 1.
     */
    private void generateGameData() {
        problemList = new ArrayList<>();
        exampleList = new ArrayList<>();
        answerList = new ArrayList<>();

        ArrayList<Model> option = new ArrayList<>();

        // The problem picture and the candidate pictures come from separate image names built by
        // the helpers below.
        problemList.add(new Model(1, game.getGameResourceBitmap(getProblemImageName(1))));
        option.add(new Model(1, game.getGameResourceBitmap(getModelImageName(1))));
        option.add(new Model(2, game.getGameResourceBitmap(getModelImageName(2))));
        option.add(new Model(3, game.getGameResourceBitmap(getModelImageName(3))));
        exampleList.add(option);

    }

    /**
     * Builds the problem picture's name, for example index 1 gives model_1_1.png.
     */
    private String getProblemImageName(int index) {
        return "model_" + index + "_1" + ".png";
    }

    /**
     * Builds a candidate picture's name, for example index 2 gives model_2_2.png.
     */
    private String getModelImageName(int index) {
        return "model_" + index + "_2" + ".png";
    }

    /**
     * Opens the camera chosen by cameraFacing and registers this activity on the preview surface;
     * the preview itself starts from the surface callbacks.
     */
    private void cameraInit() {
        try {
            this.camera = Camera.open(cameraFacing);
            cameraHolder = cameraView.getHolder();
            cameraHolder.addCallback(this);
            cameraHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        } catch (Exception e) {
            YFaceLog.e(ModelGameInstructionActivity.class, e);
            // If anything failed after the camera had opened, it is stopped and released so a
            // later Camera.open can get it again.
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }

            // The dialog's only button retries cameraInit(), so the player can try again until the
            // camera opens.
            new CloudDialog(this, null, getString(R.string.face_game_description_camera_error), new CloudDialog.SingleButtonClickListener() {
                @Override
                public void onClick(CloudDialog cloudDialog) {
                    cloudDialog.dismiss();
                    cameraInit();
                }
            }).show();
        }
    }

    /**
     * Starts the preview as soon as the surface exists, but only if cameraInit has already opened
     * a camera.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (camera != null) {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (IOException e) {
            YFaceLog.e(ModelGameInstructionActivity.class, e);
        }
    }

    /**
     * Restarts the preview with auto focus and a matching picture size, and only then marks the
     * camera ready for takePicture.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Nothing can be drawn before the surface exists, so the call is ignored until then.
        if (cameraHolder.getSurface() == null) {
            return;
        }

        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception e) {
                YFaceLog.e(ModelGameInstructionActivity.class, e);
            }

            // Auto focus is set only when the camera lists it, because setParameters can fail on
            // an unsupported mode.
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }

            // The picture size is set to the preview size only when that size is in the supported
            // picture list, so shots keep the preview's shape, for example 1280x720.
            List<Camera.Size> sizeList = parameters.getSupportedPictureSizes();
            if (sizeList.contains(parameters.getPreviewSize())) {
                parameters.setPictureSize(parameters.getPreviewSize().width, parameters.getPreviewSize().height);
            }
            camera.setParameters(parameters);

            try {
                camera.setPreviewDisplay(cameraHolder);
                camera.startPreview();
                // Reached only when the preview has restarted; a failure leaves the flag unchanged
                // and the capture button stays inactive.
                safeToTakePicture = true;
            } catch (Exception e) {
                YFaceLog.e(ModelGameInstructionActivity.class, e);
            }
        }
    }

    /**
     * Releases the camera when the preview surface goes away and nulls the field so later code
     * sees that no camera is open.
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
     * onPause releases the camera, so it is reopened here when the player returns to a screen that
     * shows the live preview.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (cameraView.getVisibility() == View.VISIBLE) {
            cameraInit();
        }
    }

    /**
     * Releases the camera while the activity is paused so it is not held in the background.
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

    private boolean[] getResult() {
        return new boolean[1];
    }

    /**
     * Fires for each preview frame; the first one after a facing switch re-enables the facing
     * button.
     */
    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            safeToPreview = true;
        }
    };

    Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {

        }
    };

    Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

        }
    };

    /**
     * Receives the JPEG shot, shows the OK/retry options and decodes the image off the main
     * thread.
     */
    Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // Stored before the null check so the OK button can test it; a null shot leaves the OK
            // button inactive.
            rawImage = data;
            optionWrapper.setVisibility(View.VISIBLE);
            captureDescription.setVisibility(View.VISIBLE);
            if (data != null) {
                new ShowImageTask().execute(data);
            } else {
                // With no image data, the preview is still replaced by the result view and capture
                // is re-enabled so the player can retry.
                tempResultImage.setVisibility(View.VISIBLE);
                cameraView.setVisibility(View.GONE);
                safeToTakePicture = true;
            }
        }
    };

    private void refreshGallery(File file) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(file));
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Decodes the JPEG in the background and hands the bitmap to the UI thread, where it replaces
     * the live preview.
     */
    class ShowImageTask extends AsyncTask<byte[], Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(byte[]... params) {
            Bitmap rawBitmap = BitmapFactory.decodeByteArray(params[0], 0, params[0].length);
            // Back-camera shots are scaled to exactly 1920x1080; front-camera shots keep their
            // size and are only mirrored.
            if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return Bitmap.createScaledBitmap(rawBitmap, 1920, 1080, true);
            } else {
                Matrix matrix = new Matrix();
                // An x scale of -1 flips the image horizontally, so a 640-pixel-wide shot maps x 0
                // to x 639.
                matrix.setScale(-1, 1);
                return Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.getWidth(), rawBitmap.getHeight(), matrix, true);
            }
        }

        /**
         * Shows the shot stretched to fill the view with FIT_XY and re-enables capture, which was
         * disabled when takePicture started.
         */
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            tempResultImage.setScaleType(ImageView.ScaleType.FIT_XY);
            tempResultImage.setImageBitmap(bitmap);
            tempResultImage.setVisibility(View.VISIBLE);
            cameraView.setVisibility(View.GONE);
            safeToTakePicture = true;
        }
    }

    /**
     * Takes the rendered shot and the cover image's cache, draws the cover over the shot, and
     * stores the result in the slot for currentModel.
     */
    class MergeImageTask extends AsyncTask<Bitmap, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            try {
                // The copy gives a mutable ARGB_8888 bitmap, which a Canvas needs in order to draw
                // on it.
                Bitmap bitmap = params[0].copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(bitmap);
                // The cover is drawn at the top-left corner with no scaling, so it covers the shot
                // only as far as its own size reaches.
                canvas.drawBitmap(params[1], 0, 0, null);
                return bitmap;
            } catch (Exception e) {
                YFaceLog.e(ModelGameInstructionActivity.class, e);
            }
            return null;
        }

        /**
         * A null bitmap means the merge failed; in that case the state stays F_CAPTURE and the
         * player can take another shot.
         */
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                // currentModel 1 fills the IM_MODEL image and 2 fills the YOUR_MODEL image; any
                // other value fills neither.
                switch (currentModel) {
                    case IM_MODEL:
                        imModelImage.setImageBitmap(bitmap);
                        break;

                    case YOUR_MODEL:
                        yourModelImage.setImageBitmap(bitmap);
                        break;
                }

                // Goes back to standby until both slots hold a shot, for example after the
                // IM_MODEL shot only that slot is filled, so the player is sent to pick YOUR_MODEL
                // next.
                if (imModelImage.getDrawable() == null || yourModelImage.getDrawable() == null) {
                    gameState = GameState.E_CAPTURE_STANDBY;
                } else {
                    gameState = GameState.G_CAPTURE_RESULT;
                }
                step();
            }
        }
    }

    /**
     * Match the currentModel values 1 and 2 set by the two model buttons in onClick.
     */
    private final static int IM_MODEL = 1;
    private final static int YOUR_MODEL = 2;

    /**
     * Screens of the instruction round in the order they normally occur; step() maps each value to
     * its screen, and A_INIT is the state at construction time.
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

}
