/*
 * Runs a scripted tutorial for the eye game. A face image looks in a direction, and the user taps
 * the matching direction button to build one word part by part. Progress is a GameState value
 * advanced by step(), which is driven by the first layout pass, timed Handler callbacks and
 * onClick. smallIndex and largeIndex track the current part and syllable and are shared by step,
 * showFace and onClick. generateGameData must run before any tutorial state, because step and
 * showFace read originList, and the last state calls processGameInstructionEnd.
 */
package ixdalin.yface.game.eye;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ixdalin.yface.R;
import ixdalin.yface.game.activity.GameInstructionActivity;
import ixdalin.yface.game.correction.Correction;
import ixdalin.yface.game.correction.CorrectionRecyclerView;
import ixdalin.yface.util.SoundEffects;

public class EyeGameInstructionActivity extends GameInstructionActivity implements View.OnClickListener {
    /**
     * The direction values run clockwise from LEFT_UP at 0 to LEFT at 7. They index answerButtons,
     * answerWrapper and faceBitmapList, so the face image loaded with suffix i is the one shown
     * for direction i.
     */
    private static final int UP = 1;
    private static final int LEFT_UP = 0;
    private static final int RIGHT_UP = 2;
    private static final int LEFT = 7;
    private static final int DOWN = 5;
    private static final int LEFT_DOWN = 6;
    private static final int RIGHT_DOWN = 4;
    private static final int RIGHT = 3;
    private static final int DIRECTION_COUNT = 8;
    private static final int IMAGE_POOL_SIZE = 5;

    /**
     * States advance strictly in declaration order. step() has no case for A_INIT, so nothing
     * happens until the layout listener moves the state to TUTORIAL_1.
     */
    private static enum GameState {
        A_INIT,
        TUTORIAL_1,
        TUTORIAL_2,
        TUTORIAL_3,
        TUTORIAL_4,
        TUTORIAL_5,
        TUTORIAL_6,
        TUTORIAL_7,
        D_FINISH
    }
    /**
     * Only earnStarCount is read in this class, in TUTORIAL_7, to decide how many correction slots
     * are marked correct.
     */
    private EyeOption eyeOption = new EyeOption(1, 1.3, DIRECTION_COUNT, 2, DIRECTION_COUNT, 10);
    private GameState gameState = GameState.A_INIT;

    /**
     * smallIndex is the part position within the current syllable (0 to 2), turned into a map key
     * by KoreanDivider.getKey. largeIndex is the syllable position within the word.
     */
    private int smallIndex;
    private int largeIndex;

    private Bitmap[] faceBitmapList;
    private ArrayList<String> originAnswerList;
    /**
     * originList and wrongList each hold one entry per word. Each entry is a list of syllables,
     * and each syllable maps a part key to a Word. wrongList has the same shape and supplies the
     * Word used when a tap does not match.
     */
    private ArrayList<List<Map<String, Word>>> originList;
    private ArrayList<List<Map<String, Word>>> wrongList;
    /**
     * Holds the word the user has built so far, one map per syllable. It is created lazily in
     * showFace.
     */
    private List<Map<String, Word>> curWordList;

    private TextView descriptionText;
    private TextView systemAnswerText;
    private TextView resultText;
    private ImageView tutorialImage;
    private ImageView tutorialHandImage;
    private ImageButton tutorialNextButton;
    private ImageView[] answerButtons;
    private ImageView problemImage;

    private CorrectionRecyclerView correctionRecyclerView;

    private FrameLayout eyeWrapper;
    private FrameLayout problemImageWrapper;
    private FrameLayout systemAnswerWrapper;
    private RelativeLayout correctionDescriptionWrapper;
    private LinearLayout correctionDescriptionTextWrapper;
    private LinearLayout earnStarDescriptionWrapper;
    private LinearLayout problemWrapper;

    private FrameLayout[] answerWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_eye_instruction);

        largeIndex = 0;
        smallIndex = 0;

        // The data must exist before setView, because the layout listener registered there calls
        // step() and reads originList. The step() call below runs while the state is still A_INIT,
        // so it does nothing.
        generateGameData();
        setView();
        step();

    }

    private void setView() {
        answerButtons = new ImageView[DIRECTION_COUNT];
        answerWrapper = new FrameLayout[DIRECTION_COUNT];

        descriptionText = (TextView) findViewById(R.id.description_text);
        resultText = (TextView) findViewById(R.id.result_text);
        eyeWrapper = (FrameLayout) findViewById(R.id.eye_wrapper);
        problemImage = (ImageView) findViewById(R.id.eye_problem_image);
        problemImageWrapper = (FrameLayout) findViewById(R.id.eye_problem_wrapper);
        problemWrapper = (LinearLayout) findViewById(R.id.problem_wrapper);
        systemAnswerWrapper = (FrameLayout) findViewById(R.id.system_answer_wrapper);
        systemAnswerText = (TextView) findViewById(R.id.system_answer_text);

        tutorialImage = (ImageView) findViewById(R.id.tutorial_image);

        correctionRecyclerView = (CorrectionRecyclerView) findViewById(R.id.correction_recycler_view);

        answerButtons[LEFT] = (ImageView) findViewById(R.id.left_button);
        answerButtons[RIGHT] = (ImageView) findViewById(R.id.right_button);
        answerButtons[UP] = (ImageView) findViewById(R.id.up_button);
        answerButtons[DOWN] = (ImageView) findViewById(R.id.down_button);
        answerButtons[LEFT_UP] = (ImageView) findViewById(R.id.left_up_button);
        answerButtons[RIGHT_UP] = (ImageView) findViewById(R.id.right_up_button);
        answerButtons[LEFT_DOWN] = (ImageView) findViewById(R.id.left_down_button);
        answerButtons[RIGHT_DOWN] = (ImageView) findViewById(R.id.right_down_button);

        answerWrapper[LEFT] = (FrameLayout) findViewById(R.id.left_wrapper);
        answerWrapper[RIGHT] = (FrameLayout) findViewById(R.id.right_wrapper);
        answerWrapper[UP] = (FrameLayout) findViewById(R.id.up_wrapper);
        answerWrapper[DOWN] = (FrameLayout) findViewById(R.id.down_wrapper);
        answerWrapper[LEFT_UP] = (FrameLayout) findViewById(R.id.left_up_wrapper);
        answerWrapper[RIGHT_UP] = (FrameLayout) findViewById(R.id.right_up_wrapper);
        answerWrapper[LEFT_DOWN] = (FrameLayout) findViewById(R.id.left_down_wrapper);
        answerWrapper[RIGHT_DOWN] = (FrameLayout) findViewById(R.id.right_down_wrapper);

        tutorialNextButton = (ImageButton) findViewById(R.id.tutorial_next_button);

        correctionDescriptionWrapper = (RelativeLayout) findViewById(R.id.correction_description_wrapper);
        correctionDescriptionTextWrapper = (LinearLayout) findViewById(R.id.correction_description_text_wrapper);
        earnStarDescriptionWrapper = (LinearLayout) findViewById(R.id.earn_star_description_text_wrapper);

        for (ImageView view : answerButtons) {
            view.setOnClickListener(this);
        }

        tutorialNextButton.setOnClickListener(this);

        // Button sizes depend on eyeWrapper's measured height, so they are set on the first layout
        // pass; the listener removes itself so it runs only once. For example, a height of 900
        // gives 300x300 wrappers and a 300x300 problem image, with 180x180 buttons centred inside
        // them. Starting TUTORIAL_1 only from here means TUTORIAL_2 can read real on-screen button
        // rectangles.
        eyeWrapper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                eyeWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        eyeWrapper.getHeight() / 3, eyeWrapper.getHeight() / 3
                );
                for (FrameLayout layout : answerWrapper) {
                    layout.setLayoutParams(param);
                }

                problemImageWrapper.setLayoutParams(param);

                FrameLayout.LayoutParams buttonParam = new FrameLayout.LayoutParams(
                        eyeWrapper.getHeight() / 5, eyeWrapper.getHeight() / 5, Gravity.CENTER
                );

                for (ImageView button : answerButtons) {
                    button.setLayoutParams(buttonParam);
                }

                FrameLayout.LayoutParams imageParam = new FrameLayout.LayoutParams(
                        eyeWrapper.getHeight() / 3, eyeWrapper.getHeight() / 3
                );

                problemImage.setLayoutParams(imageParam);
                gameState = GameState.TUTORIAL_1;
                step();
            }
        });
        // Ten correction slots are prepared here, and TUTORIAL_7 later marks the first
        // earnStarCount of them correct.
        correctionRecyclerView.initCorrections(10);
    }

    private void step() {
        switch (gameState) {
            case TUTORIAL_1:
                descriptionText.setText(R.string.eye_game_instruction_description_init);
                tutorialImage.setVisibility(View.VISIBLE);
                // After 2 seconds the tutorial image is hidden and TUTORIAL_2 begins. The
                // gameRunning check stops this delayed advance once the game is no longer running.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!gameRunning) return;
                        tutorialImage.setVisibility(View.GONE);
                        gameState = GameState.TUTORIAL_2;
                        step();
                    }
                }, 2000);
                break;
            case TUTORIAL_3:
                descriptionText.setText(R.string.eye_game_instruction_description_word_show);
                // tutorialHandImage is first created in TUTORIAL_2, so this state relies on coming
                // after it.
                tutorialHandImage.setVisibility(View.GONE);

                // Shows the word built so far, including the part that was just tapped.
                resultText.setText(KoreanDivider.combination(curWordList));


                // After a 1.3 second pause the tutorial moves on to ask for the next part.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!gameRunning) return;
                        gameState = GameState.TUTORIAL_4;
                        step();
                    }
                }, 1300);
                break;
            case TUTORIAL_2:
            case TUTORIAL_4:
                tutorialNextButton.setVisibility(View.GONE);

                // Both states set up the pointing hand in the same way, and only the instruction
                // text differs between them.
                if (gameState == GameState.TUTORIAL_2) {
                    descriptionText.setText(R.string.eye_game_instruction_description_touch);
                } else if (gameState == GameState.TUTORIAL_4) {
                    descriptionText.setText(R.string.eye_game_instruction_description_find);
                }

                // Finds the button for the current part's direction in word 0 and takes its
                // rectangle in screen coordinates.
                Rect rect = new Rect();
                answerButtons[originList.get(0).get(largeIndex).get(KoreanDivider.getKey(smallIndex)).direction]
                        .getGlobalVisibleRect(rect);

                // A new hand view is added on each pass. The one from TUTORIAL_2 stays in
                // eyeWrapper and was hidden in TUTORIAL_3.
                tutorialHandImage = new ImageView(this);
                tutorialHandImage.setImageResource(R.drawable.touch_right);

                FrameLayout.LayoutParams handParam = new FrameLayout.LayoutParams(rect.width(), rect.height());
                // The hand is the button's size and is shifted up and left by half the button. For
                // example, a 180-wide, 180-high button at left 600 and top 400 gives margins of
                // 510 and 310.
                handParam.setMargins(rect.left - rect.width() / 2, rect.top - rect.height() / 2, 0, 0);
                tutorialHandImage.setLayoutParams(handParam);

                eyeWrapper.addView(tutorialHandImage);

                showFace();
                break;
            case TUTORIAL_5:
                descriptionText.setText(R.string.eye_game_instruction_description_complete);
                tutorialNextButton.setVisibility(View.VISIBLE);
                // Swaps the problem area for the answer area; systemAnswerText was already filled
                // with the word in showFace.
                tutorialHandImage.setVisibility(View.GONE);
                problemWrapper.setVisibility(View.GONE);
                systemAnswerWrapper.setVisibility(View.VISIBLE);
                tutorialNextButton.setVisibility(View.VISIBLE);
                break;
            case TUTORIAL_6:
                correctionDescriptionWrapper.setVisibility(View.VISIBLE);
                correctionDescriptionTextWrapper.setVisibility(View.VISIBLE);
                earnStarDescriptionWrapper.setVisibility(View.GONE);
                break;
            case TUTORIAL_7:
                earnStarDescriptionWrapper.setVisibility(View.VISIBLE);
                correctionDescriptionTextWrapper.setVisibility(View.GONE);

                earnStarDescriptionWrapper.setVisibility(View.VISIBLE);
                // Fills the first earnStarCount slots with CORRECT to show how many correct
                // answers are needed to earn the star.
                for (int i = 0; i < eyeOption.earnStarCount; i++) {
                    correctionRecyclerView.setCorrection(i, Correction.CORRECT);
                }
                break;
            case D_FINISH:
                processGameInstructionEnd();
                break;
        }
    }

    /**
     * Appends a fresh syllable map whenever smallIndex is 0, so curWordList.get(largeIndex) exists
     * before onClick writes to it. In this tutorial, TUTORIAL_2 runs with smallIndex 0 and adds
     * the map, while TUTORIAL_4 runs with smallIndex 1 and reuses it.
     */
    private void showFace() {
        if (curWordList == null) {
            curWordList = new ArrayList<>();
        }
        if (smallIndex == 0) {
            curWordList.add(new HashMap<String, Word>());
        }
        systemAnswerText.setText(originAnswerList.get(0));

        systemAnswerWrapper.setVisibility(View.GONE);
        problemWrapper.setVisibility(View.VISIBLE);
        problemImage.setVisibility(View.VISIBLE);
        // Shows the face image whose index equals the direction of the current part.
        problemImage.setImageBitmap(faceBitmapList[originList.get(0).get(largeIndex).get(KoreanDivider.getKey(smallIndex)).direction]);

        resultText.setText(KoreanDivider.combination(curWordList));
    }

    @Override
    public void onClick(View v) {
        // The next button only advances the three explanation states and is ignored in every other
        // state. It then falls through to the answer check below, which matches nothing because
        // the state is no longer TUTORIAL_2 or TUTORIAL_4.
        if(v.getId() == R.id.tutorial_next_button){
            SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
            switch (gameState) {
                case TUTORIAL_5:
                    gameState = GameState.TUTORIAL_6;
                    step();
                    break;
                case TUTORIAL_6:
                    gameState = GameState.TUTORIAL_7;
                    step();
                    break;
                case TUTORIAL_7:
                    gameState = GameState.D_FINISH;
                    step();
                    break;
            }
        }

        // In TUTORIAL_2 every button plays the click sound, but only the right button is accepted.
        // In TUTORIAL_4 only the left button is accepted, with no sound. Any other tap leaves
        // userAnswer at -1, so the tutorial waits.
        int userAnswer = -1;
        if (gameState == GameState.TUTORIAL_2) {
            SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
            if (v.getId() == R.id.right_button) {
                userAnswer = RIGHT;
            }
        } else if (gameState == GameState.TUTORIAL_4 && v.getId() == R.id.left_button) {
            userAnswer = LEFT;
        }
        if ((gameState == GameState.TUTORIAL_2 && userAnswer == RIGHT) || (gameState == GameState.TUTORIAL_4 && userAnswer == LEFT)) {
            // Records the origin Word for this part when the tap matches its direction; otherwise
            // the Word at the same position in wrongList is recorded.
            if (userAnswer == originList.get(0).get(largeIndex).get(KoreanDivider.getKey(smallIndex)).direction) {
                curWordList.get(largeIndex).put(KoreanDivider.getKey(smallIndex), originList.get(0).get(largeIndex).get(KoreanDivider.getKey(smallIndex)));
            } else {
                curWordList.get(largeIndex).put(KoreanDivider.getKey(smallIndex), wrongList.get(0).get(largeIndex).get(KoreanDivider.getKey(smallIndex)));
            }

            // Moves to the next part. When smallIndex reaches 2 and the third part's character is
            // 0, the syllable is finished and the next one starts; otherwise the syllable ends
            // after its third part. This reads the third-part key, which generateGameData
            // guarantees is present.
            smallIndex++;
            if (smallIndex == 2 && originList.get(0).get(largeIndex).get(KoreanDivider.getKey(smallIndex)).character == 0) {
                smallIndex = 0;
                largeIndex++;
            } else if (smallIndex >= 3) {
                smallIndex = 0;
                largeIndex++;
            }

            // Each accepted tap advances exactly one step: TUTORIAL_2 goes to TUTORIAL_3, and
            // TUTORIAL_4 goes to TUTORIAL_5.
            if (gameState == GameState.TUTORIAL_2) {
                gameState = GameState.TUTORIAL_3;
                step();
            } else if (gameState == GameState.TUTORIAL_4) {
                gameState = GameState.TUTORIAL_5;
                step();
            }
        }
    }

    private void generateGameData() {
        originAnswerList = new ArrayList<>();
        originList = new ArrayList<>();
        wrongList = new ArrayList<>();
        faceBitmapList = new Bitmap[DIRECTION_COUNT];
        for (int i = 0; i < DIRECTION_COUNT; i++) {
            // Loads one face image per direction, with file suffixes 0 to 7 matching the direction
            // values.
            faceBitmapList[i] = game.getGameResourceBitmap("eye_talk_m01_" + i + ".png");
        }

        String[] list = {
                "소"
        };
        for (int i = 0; i < list.length; i++) {
            String word = list[i];
            originAnswerList.add(word);
            KoreanDivider divider = new KoreanDivider(word).divide();

            // Fixes the tutorial's answers: the first part is RIGHT and the second is LEFT, which
            // are the only buttons onClick accepts. The third part gets -1, which is not a button
            // index, and the tutorial ends after the second tap, so the third part is never shown.
            // Each syllable map must contain all three keys, or these lines throw.
            for (Map<String, Word> syllable : divider.originList) {
                syllable.get("a_cho").direction = RIGHT;
                syllable.get("b_jun").direction = LEFT;
                syllable.get("c_jon").direction = -1;
            }
            // Only index 0 of originList, wrongList and originAnswerList is read elsewhere in this
            // class.
            originList.add(divider.originList);
            wrongList.add(divider.wrongList);
        }
    }
}
