/*
 * Runs a scripted tutorial for the English eye game. The player sees a face image chosen by the
 * expected direction, taps the matching arrow, and the answered letters build up the word shown as
 * the result. onCreate prepares the data for the single word "so", binds the views, and waits for
 * the first layout pass, which sizes the arrow cells and starts the tutorial. Progress is a state
 * machine: step renders the current GameState, while delayed runnables and onClick move gameState
 * forward and call step again. The last states explain the correction marks before
 * processGameInstructionEnd is called.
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

public class EngEyeGameInstructionActivity extends GameInstructionActivity implements View.OnClickListener {

    /**
     * Number of arrow buttons; also the length of the view arrays and of the face bitmap table,
     * all indexed by the direction constants below.
     */
    private static final int DIRECTION_COUNT = 8;
    /**
     * Direction indices run clockwise from the upper left, 0 to 7. They index answerButtons,
     * answerWrapper and faceBitmapList, and are the values stored in Word.direction.
     */
    private static final int LEFT_UP = 0, UP = 1, RIGHT_UP = 2, RIGHT = 3, RIGHT_DOWN = 4,
            DOWN = 5, LEFT_DOWN = 6, LEFT = 7;
    private static final int IMAGE_POOL_SIZE = 5;

    /**
     * States advance in declaration order. A_INIT holds until the first layout pass, TUTORIAL_1
     * and TUTORIAL_3 advance on timers, TUTORIAL_2 and TUTORIAL_4 on an arrow tap, and TUTORIAL_5
     * to TUTORIAL_7 on the next button.
     */
    private enum GameState {
        A_INIT, TUTORIAL_1, TUTORIAL_2, TUTORIAL_3, TUTORIAL_4, TUTORIAL_5, TUTORIAL_6, TUTORIAL_7, D_FINISH;
    }

    private ImageButton tutorialNextButton;
    private TextView resultText;
    private ImageView[] answerButtons;
    private FrameLayout[] answerWrapper;
    private FrameLayout eyeWrapper;
    private ImageView problemImage;
    private FrameLayout problemImageWrapper, systemAnswerWrapper;
    private LinearLayout problemWrapper;
    private CorrectionRecyclerView correctionRecyclerView;
    private TextView systemAnswerText;
    private TextView descriptionText;
    private RelativeLayout correctionDescriptionWrapper;
    private LinearLayout correctionDescriptionTextWrapper, earnStarDescriptionWrapper;
    private ImageView tutorialImage, tutorialHandImage;

    /**
     * Only earnStarCount is read in this activity, to decide how many marks TUTORIAL_7 turns
     * green.
     */
    private EyeOption eyeOption = new EyeOption(1, 1.3, 8, 2.0, 8, 10);
    private GameState gameState = GameState.A_INIT;
    /**
     * Index of the letter currently asked for. It selects the entry from originList and wrongList
     * and the slot in curWordList, and it advances once per accepted tap.
     */
    private int curWordIndex = 0;

    /**
     * Outer index is the word, and only index 0 is used here. The inner list holds one
     * single-entry map per letter, keyed by consonant or vowel; wrongList has the same shape with
     * a different letter of the same kind.
     */
    private ArrayList<List<Map<String, Word>>> originList, wrongList;
    private ArrayList<String> originAnswerList;

    /**
     * Letters answered so far, one map per question, rendered through EnglishDivider.combination.
     */
    private List<Map<String, Word>> curWordList;
    /**
     * Correct and alternative letter for the current index; the alternative is stored when the
     * tapped direction does not match.
     */
    private Map.Entry<String, Word> curEntry, curWrongEntry;
    private Bitmap[] faceBitmapList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_eye_instruction);

        // Word data is built before any view work, since showFace reads originList, wrongList and
        // faceBitmapList once the tutorial starts.
        generateGameData();

        setView();

        // gameState is still A_INIT here, which no case handles, so nothing is shown until the
        // layout listener switches to TUTORIAL_1.
        step();
    }

    private void setView() {
        answerButtons = new ImageView[DIRECTION_COUNT];
        answerWrapper = new FrameLayout[DIRECTION_COUNT];
        descriptionText = findViewById(R.id.description_text);
        resultText = findViewById(R.id.result_text);
        eyeWrapper = findViewById(R.id.eye_wrapper);
        problemImage = findViewById(R.id.eye_problem_image);
        problemImageWrapper = findViewById(R.id.eye_problem_wrapper);
        problemWrapper = findViewById(R.id.problem_wrapper);
        systemAnswerWrapper = findViewById(R.id.system_answer_wrapper);
        systemAnswerText = findViewById(R.id.system_answer_text);
        tutorialImage = findViewById(R.id.tutorial_image);
        correctionRecyclerView = findViewById(R.id.correction_recycler_view);

        answerButtons[LEFT] = findViewById(R.id.left_button);
        answerButtons[RIGHT] = findViewById(R.id.right_button);
        answerButtons[UP] = findViewById(R.id.up_button);
        answerButtons[DOWN] = findViewById(R.id.down_button);
        answerButtons[LEFT_UP] = findViewById(R.id.left_up_button);
        answerButtons[RIGHT_UP] = findViewById(R.id.right_up_button);
        answerButtons[LEFT_DOWN] = findViewById(R.id.left_down_button);
        answerButtons[RIGHT_DOWN] = findViewById(R.id.right_down_button);

        answerWrapper[LEFT] = findViewById(R.id.left_wrapper);
        answerWrapper[RIGHT] = findViewById(R.id.right_wrapper);
        answerWrapper[UP] = findViewById(R.id.up_wrapper);
        answerWrapper[DOWN] = findViewById(R.id.down_wrapper);
        answerWrapper[LEFT_UP] = findViewById(R.id.left_up_wrapper);
        answerWrapper[RIGHT_UP] = findViewById(R.id.right_up_wrapper);
        answerWrapper[LEFT_DOWN] = findViewById(R.id.left_down_wrapper);
        answerWrapper[RIGHT_DOWN] = findViewById(R.id.right_down_wrapper);

        tutorialNextButton = findViewById(R.id.tutorial_next_button);
        correctionDescriptionWrapper = findViewById(R.id.correction_description_wrapper);
        correctionDescriptionTextWrapper = findViewById(R.id.correction_description_text_wrapper);
        earnStarDescriptionWrapper = findViewById(R.id.earn_star_description_text_wrapper);

        // All eight arrows share this activity as their listener; onClick tells them apart by view
        // id.
        for (ImageView button : answerButtons)
            button.setOnClickListener(this);
        tutorialNextButton.setOnClickListener(this);

        // Sizes depend on eyeWrapper's measured height, which is only known after layout. The
        // listener removes itself first so it runs just once.
        eyeWrapper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                eyeWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Each arrow cell and the centre problem cell get a square one third of the
                // height, and buttons inside a fifth; e.g. a height of 600 px gives 200 px cells
                // and 120 px buttons.
                LinearLayout.LayoutParams answerParams = new LinearLayout.LayoutParams(eyeWrapper.getHeight() / 3, eyeWrapper.getHeight() / 3);
                for (FrameLayout wrapper : answerWrapper)
                    wrapper.setLayoutParams(answerParams);
                problemImageWrapper.setLayoutParams(answerParams);

                FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(eyeWrapper.getHeight() / 5, eyeWrapper.getHeight() / 5, Gravity.CENTER);
                for (ImageView button : answerButtons)
                    button.setLayoutParams(buttonParams);
                problemImage.setLayoutParams(new FrameLayout.LayoutParams(eyeWrapper.getHeight() / 3, eyeWrapper.getHeight() / 3));

                // The tutorial starts only after sizing, so the hand pointer in TUTORIAL_2
                // measures the buttons at their final size.
                gameState = GameState.TUTORIAL_1;
                step();
            }
        });
        // Ten blank marks, all on one row because 10 is the column cap.
        correctionRecyclerView.initCorrections(10);
    }

    /**
     * Renders the current state. It only moves gameState forward through the timers it posts; taps
     * move it in onClick.
     */
    private void step() {
        switch (gameState) {
            case TUTORIAL_1:
                descriptionText.setText(R.string.eye_game_instruction_description_init);
                tutorialImage.setVisibility(View.VISIBLE);

                // After 2000 ms the intro image hides and TUTORIAL_2 begins. The gameRunning check
                // skips this when it is false.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!gameRunning)
                            return;
                        tutorialImage.setVisibility(View.GONE);
                        gameState = GameState.TUTORIAL_2;
                        step();
                    }
                }, 2000);

                break;
            case TUTORIAL_2:
            case TUTORIAL_4:
                // showFace appends a new empty slot and loads curEntry for curWordIndex, so it
                // must run before the hand is placed on that entry's button.
                showFace();

                tutorialNextButton.setVisibility(View.GONE);

                if (gameState == GameState.TUTORIAL_2)
                    descriptionText.setText(R.string.eye_game_instruction_description_touch);
                else if (gameState == GameState.TUTORIAL_4)
                    descriptionText.setText(R.string.eye_game_instruction_description_find);

                Rect globalRect = new Rect();
                // Screen rectangle of the arrow for the expected letter: RIGHT for 's' and LEFT
                // for 'o', as set in generateGameData.
                answerButtons[curEntry.getValue().direction].getGlobalVisibleRect(globalRect);

                // A new hand view is created on each visit. The one added in TUTORIAL_2 stays in
                // eyeWrapper and is only hidden in TUTORIAL_3.
                tutorialHandImage = new ImageView(this);
                tutorialHandImage.setImageResource(R.drawable.touch_right);

                FrameLayout.LayoutParams tutorialHandImageParams = new FrameLayout.LayoutParams(globalRect.width(), globalRect.height());
                // Offsets the hand half a button up and left of the button's global corner; e.g. a
                // 120 px button at (300, 500) gives margins (240, 440).
                tutorialHandImageParams.setMargins(globalRect.left - globalRect.width() / 2, globalRect.top - globalRect.height() / 2, 0, 0);
                tutorialHandImage.setLayoutParams(tutorialHandImageParams);
                eyeWrapper.addView(tutorialHandImage);
                break;
            case TUTORIAL_3:
                descriptionText.setText(R.string.eye_game_instruction_description_word_show);
                tutorialHandImage.setVisibility(View.GONE);
                // Shows the letters answered so far, e.g. "s" after the first tap.
                resultText.setText(EnglishDivider.combination(curWordList));

                // The partial word stays for 1300 ms, then the second letter is asked.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!gameRunning)
                            return;
                        gameState = GameState.TUTORIAL_4;
                        step();
                    }
                }, 1300);
                break;
            case TUTORIAL_5:
                descriptionText.setText(R.string.eye_game_instruction_description_complete);
                tutorialNextButton.setVisibility(View.VISIBLE);
                tutorialHandImage.setVisibility(View.GONE);

                // Swaps the question area for the full answer text that showFace loaded earlier.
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
                // Marks the first earnStarCount cells green to show how a star is earned. Each
                // index must stay below the 10 cells created in setView.
                for (int i = 0; i < eyeOption.earnStarCount; i++)
                    correctionRecyclerView.setCorrection(i, Correction.CORRECT);
                break;
            case D_FINISH:
                processGameInstructionEnd();
                break;
        }
    }

    /**
     * Prepares the next question. It adds an empty answer slot, then reads the correct and
     * alternative letters at curWordIndex from word 0. The slot count must stay at curWordIndex +
     * 1, because onClick writes to curWordList.get(curWordIndex).
     */
    private void showFace() {
        if (curWordList == null)
            curWordList = new ArrayList<>();
        curWordList.add(new HashMap<String, Word>());

        // Loads the full answer "so" into the answer panel, which stays hidden until TUTORIAL_5.
        systemAnswerText.setText(originAnswerList.get(0));
        systemAnswerWrapper.setVisibility(View.GONE);
        problemWrapper.setVisibility(View.VISIBLE);
        curEntry = originList.get(0).get(curWordIndex).entrySet().iterator().next();
        curWrongEntry = wrongList.get(0).get(curWordIndex).entrySet().iterator().next();

        // The face image index is the expected direction, so each direction has its own face
        // picture.
        problemImage.setImageBitmap(faceBitmapList[curEntry.getValue().direction]);
        // The new slot is still empty, so the shown text does not change until a tap fills it.
        resultText.setText(EnglishDivider.combination(curWordList));
    }

    @Override
    public void onClick(View v) {
        // The next button advances only the three explanation states; in any other state it just
        // plays the click sound.
        if (v.getId() == R.id.tutorial_next_button) {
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

        // Each tap stage accepts a single button: RIGHT in TUTORIAL_2 and LEFT in TUTORIAL_4. Any
        // other tap leaves selectedIndex at -1 and changes nothing. Only TUTORIAL_2 plays the
        // click sound, and it does so for any button tapped.
        int selectedIndex = -1;
        if (gameState == GameState.TUTORIAL_2) {
            SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
            if (v.getId() == R.id.right_button)
                selectedIndex = RIGHT;
        } else if (gameState == GameState.TUTORIAL_4) {
            if (v.getId() == R.id.left_button)
                selectedIndex = LEFT;
        }
        if (gameState == GameState.TUTORIAL_2 && selectedIndex == RIGHT || gameState == GameState.TUTORIAL_4 && selectedIndex == LEFT) {
            // With the directions from generateGameData, the accepted tap always equals curEntry's
            // direction ('s' is RIGHT, 'o' is LEFT), so the correct letter is the one stored.
            if (selectedIndex == curEntry.getValue().direction)
                curWordList.get(curWordIndex).put(curEntry.getKey(), curEntry.getValue());
            else
                curWordList.get(curWordIndex).put(curWrongEntry.getKey(), curWrongEntry.getValue());
            // The index advances before step, so the next showFace reads the following letter.
            curWordIndex++;

            if (gameState == GameState.TUTORIAL_2) {
                gameState = GameState.TUTORIAL_3;
                step();
            } else if (gameState == GameState.TUTORIAL_4) {
                gameState = GameState.TUTORIAL_5;
                step();
            }
        }
    }

    /**
     * Builds the tutorial's single word. It loads eight face bitmaps by direction, splits "so"
     * into letters with alternatives, and gives each consonant the RIGHT direction and each vowel
     * LEFT.
     */
    private void generateGameData() {
        originAnswerList = new ArrayList<>();
        originList = new ArrayList<>();
        wrongList = new ArrayList<>();
        faceBitmapList = new Bitmap[DIRECTION_COUNT];
        for (int i = 0; i < DIRECTION_COUNT; i++)
            faceBitmapList[i] = game.getGameResourceBitmap("eye_talk_m01_" + i + ".png");

        String[] strList = {"so"};
        for (int i = 0; i < strList.length; i++) {
            String answer = strList[i];
            originAnswerList.add(answer);
            EnglishDivider english = new EnglishDivider(answer).divide();
            // Directions are set only on originList; wrongList entries are not given one here.
            for (Map<String, Word> wordMap : english.originList) {
                if (wordMap.containsKey(EnglishDivider.KEY_JA))
                    wordMap.get(EnglishDivider.KEY_JA).direction = RIGHT;
                else if (wordMap.containsKey(EnglishDivider.KEY_MO))
                    wordMap.get(EnglishDivider.KEY_MO).direction = LEFT;
            }

            originList.add(english.originList);
            wrongList.add(english.wrongList);
        }
    }
}
