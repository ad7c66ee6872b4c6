/*
 * Runs a timed English word game in which the player spells a hidden word by matching the gaze
 * direction of a face image, one letter slot at a time. generateGameData picks the words and gives
 * each letter a random direction from a set chosen by the option's directionCount, and it also
 * loads the eight face bitmaps. A GameState field drives step(). After the layout pass sizes the
 * views, each slot goes through B_SHOW_FACE and then WAIT_USER_INPUT. It ends with a click or a
 * timeout, and after the last slot the round goes to C_SHOW_CORRECTION. After playCount rounds,
 * D_FINISH computes the statistics and hands them to the result screen.
 */
package ixdalin.yface.game.eye;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import ixdalin.yface.R;
import ixdalin.yface.game.activity.GameActivity;
import ixdalin.yface.game.correction.Correction;
import ixdalin.yface.game.correction.CorrectionRecyclerView;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.VibratorUtil;

public class EngEyeGameActivity extends GameActivity implements View.OnClickListener{

    /**
     * Directions are numbered clockwise from upper-left, so even values are the four diagonals and
     * odd values are the four straight directions; generateDirection relies on this when it draws
     * a diagonal with nextInt(4) * 2.
     */
    private static final int LEFT_UP = 0;
    private static final int UP = 1;
    private static final int RIGHT_UP = 2;
    private static final int RIGHT = 3;
    private static final int RIGHT_DOWN = 4;
    private static final int DOWN = 5;
    private static final int LEFT_DOWN = 6;
    private static final int LEFT = 7;

    private static final int DIRECTION_COUNT = 8;
    /**
     * Number of face image sets; generateDirection draws a set number from 1 to this value.
     */
    private static final int IMAGE_POOL_SIZE = 5;

    /**
     * Only A_INIT, B_SHOW_FACE, C_SHOW_CORRECTION and D_FINISH trigger work in step();
     * WAIT_USER_INPUT only gates onClick, so that clicks count while a face is shown.
     */
    private enum GameState {
        A_INIT,
        B_SHOW_FACE,
        WAIT_USER_INPUT,
        C_SHOW_CORRECTION,
        D_FINISH
    }

    /**
     * Index of the current round; it also indexes result, originAnswerList, originList and
     * wrongList.
     */
    private int gamePlayCount;

    /**
     * One flag per round, set in showCorrection and read by the sound and vibration feedback and
     * by getResult.
     */
    private boolean[] result;

    private ArrayList<String> originAnswerList;
    private ArrayList<String> userAnswerList;

    /**
     * Per round, the divided word as a list of slot maps; each map is read through its first
     * entry, which holds the letter key and its Word with the assigned direction.
     */
    private ArrayList<List<Map<String, Word>>> originList;
    /**
     * Parallel to originList; the entry at the same round and slot is what gets written into the
     * player's word when the click is wrong.
     */
    private ArrayList<List<Map<String, Word>>> wrongList;
    /**
     * The player's word for the current round, one map per slot; showFace appends an empty map
     * before each slot is asked, and correctionRunnable clears it between rounds.
     */
    private List<Map<String, Word>> curWordList;
    private Map.Entry<String, Word> curEntry;
    private Map.Entry<String, Word> curWrongEntry;
    private int curWordIndex = 0;

    /**
     * Totals count every slot whose key equals "a_ja" (ignoring case) as a consonant and every
     * other slot as a vowel, whether it was answered right, wrong or timed out.
     */
    private int totalConsonantsCount;
    private int totalVowelsCount;
    private int correctConsonantsCount;
    private int correctVowelsCount;

    private List<Long> responseTimeList;
    private long currentStartTime;
    private long averageResponseTime;

    /**
     * Per direction name, correct answers divided by the times that direction was assigned; it is
     * filled only in getResult.
     */
    private Map<String, Double> directionCountAnswerAccuracyMap;
    /**
     * Both lists have DIRECTION_COUNT entries indexed by direction constant: correct clicks per
     * direction and letters assigned per direction.
     */
    private List<Integer> directionCountAnswerCountList;
    private List<Integer> directionCountList;
    private ArrayList<Integer> directionList;
    private Bitmap[] faceBitmapList;

    private int correctCount;
    private int wrongCount;
    private double accuracy;
    private double consonantsAccuracy;
    private double vowelsAccuracy;

    private Handler showFaceHandler;
    private Handler userInputHandler;
    private Handler correctionHandler;
    private Handler correctionImageHandler;

    private Runnable showFaceRunnable;
    private Runnable userInputRunnable;
    private Runnable correctionRunnable;
    private Runnable correctionImageRunnable;

    private GameState gameState = GameState.A_INIT;

    private ImageView[] answerButtons;
    private FrameLayout[] answerWrapper;
    private FrameLayout problemImageWrapper;
    private FrameLayout systemAnswerWrapper;
    private LinearLayout problemWrapper;
    private ImageView problemImage;
    private ImageView correctionImage;
    private FrameLayout eyeWrapper;
    private TextView descriptionText;
    private TextView resultText;
    private TextView systemAnswerText;

    private CorrectionRecyclerView correctionRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: generateGameData builds directionList before setView, and step() runs
        // init in the A_INIT state, which needs both directionList and the buttons found in
        // setView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_eye);
        generateGameData();
        setView();
        step();
    }

    @Override
    protected EyeOption getGameOption(){
        return (EyeOption) super.getGameOption();
    }

    @Override
    protected void setView() {
        answerButtons = new ImageView[DIRECTION_COUNT];
        answerWrapper = new FrameLayout[DIRECTION_COUNT];

        descriptionText = findViewById(R.id.description_text);
        resultText = findViewById(R.id.result_text);
        eyeWrapper = findViewById(R.id.eye_wrapper);
        problemImage = findViewById(R.id.eye_problem_image);
        correctionImage = findViewById(R.id.correction_image);
        problemImageWrapper = findViewById(R.id.eye_problem_wrapper);
        problemWrapper = findViewById(R.id.problem_wrapper);
        systemAnswerWrapper = findViewById(R.id.system_answer_wrapper);
        systemAnswerText = findViewById(R.id.system_answer_text);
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

        for (ImageView button : answerButtons){
            button.setOnClickListener(this);
        }

        // The correction strip is sized to one entry per round and is shown only when practiceType
        // is NONE.
        correctionRecyclerView.initCorrections(getGameOption().playCount);
        if(practiceType == PracticeType.NONE){
            correctionRecyclerView.setVisibility(View.VISIBLE);
        }else{
            correctionRecyclerView.setVisibility(View.INVISIBLE);
        }

        // Sizes are derived from the wrapper's measured height, which is known only after layout.
        // The listener removes itself so it runs once, then starts the first face. With a height
        // of 900, the wrappers become 300 by 300 and the buttons 180 by 180.
        eyeWrapper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                eyeWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                LinearLayout.LayoutParams imageWrapperParams = new LinearLayout.LayoutParams(eyeWrapper.getHeight()/3, eyeWrapper.getHeight()/3);
                for (FrameLayout wrapper : answerWrapper) wrapper.setLayoutParams(imageWrapperParams);
                problemImageWrapper.setLayoutParams(imageWrapperParams);

                FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(eyeWrapper.getHeight()/5, eyeWrapper.getHeight()/5, Gravity.CENTER);
                for (ImageView imageView : answerButtons) imageView.setLayoutParams(imageParams);

                problemImage.setLayoutParams(new FrameLayout.LayoutParams(eyeWrapper.getHeight()/3, eyeWrapper.getHeight()/3));

                gameState = GameState.B_SHOW_FACE;
                step();
            }
        });
    }

    @Override
    protected void step() {
        // WAIT_USER_INPUT and any other state fall through to default and do nothing.
        switch (gameState){
            case A_INIT:
                init();
                break;

            case B_SHOW_FACE:
                showFace();
                break;

            case C_SHOW_CORRECTION:
                showCorrection();
                // The elapsed time runs from the round's start to the answer of its last slot. The
                // start is set on the first showFace call for round one and by correctionRunnable
                // for later rounds.
                responseTimeList.add(System.currentTimeMillis() - currentStartTime);
                break;

            case D_FINISH:
                processGameEnd();
                break;

            default:break;
        }
    }

    private void init() {
        responseTimeList = new ArrayList<>();
        // Hides the buttons for directions this game never assigns, so that only usable answers
        // appear.
        for(int i = 0; i < DIRECTION_COUNT; i++){
            if(!directionList.contains(i)){
                answerButtons[i].setVisibility(View.INVISIBLE);
            }
        }

        result = new boolean[getGameOption().playCount];

        // Handlers are kept as fields so that onClick can cancel the pending hide and timeout
        // runnables for the slot just answered.
        showFaceHandler = new Handler();
        userInputHandler = new Handler();
        correctionHandler = new Handler();
        correctionImageHandler = new Handler();

        // Hides the face after showImageTime; the slot keeps waiting for a click until the
        // timeout.
        showFaceRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;

                problemImage.setVisibility(View.INVISIBLE);
            }
        };

        // Timeout for a slot with no click. It fills the slot with a blank Word and counts it in
        // the totals but not as correct. Then it advances exactly as onClick does, either to the
        // next slot or to correction after the last slot.
        userInputRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;

                curWordList.get(curWordIndex).put(EnglishDivider.getKey(curWordIndex), new Word(' '));
                if (curEntry.getKey().equalsIgnoreCase("a_ja")) {
                    totalConsonantsCount++;
                } else {
                    totalVowelsCount++;
                }
                curWordIndex++;

                if (originList.get(gamePlayCount).size() <= curWordIndex) {
                    curWordIndex = 0;
                    gameState = GameState.C_SHOW_CORRECTION;
                } else {
                    gameState = GameState.B_SHOW_FACE;
                }
                step();
            }
        };

        // Runs 2 s after correction starts. It resets the per-round display, starts the next
        // round's timer and increments gamePlayCount, then either starts the next round or
        // finishes once playCount rounds are done.
        correctionRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;

                resultText.setText("");
                curWordList.clear();
                currentStartTime = System.currentTimeMillis();

                correctionImage.setVisibility(View.GONE);

                gamePlayCount++;

                if (gamePlayCount >= getGameOption().playCount){
                    gameState = GameState.D_FINISH;
                }else{
                    gameState = GameState.B_SHOW_FACE;
                }
                step();
            }
        };

        // Runs 1 s after correction starts and gives sound feedback; a wrong round also vibrates.
        // It reads result for the current round before correctionRunnable increments
        // gamePlayCount.
        correctionImageRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;

                if (result[gamePlayCount]) {
                    SoundEffects.getInstance().play(SoundEffects.Type.ANSWER_CORRECT);
                }
                else {
                    SoundEffects.getInstance().play(SoundEffects.Type.ANSWER_WRONG);
                    VibratorUtil.getInstance().vibrate();
                }
                correctionImage.setVisibility(View.VISIBLE);
            }
        };
    }

    private void showFace() {
        // curWordList is null only before the first slot of the game; later rounds reuse the
        // cleared list, and their start time comes from correctionRunnable.
        if (curWordList == null) {
            curWordList = new ArrayList<>();
            currentStartTime = System.currentTimeMillis();
        }

        // One new empty map per slot, so curWordList.get(curWordIndex) always exists when onClick
        // or the timeout writes the answer.
        curWordList.add(new HashMap<String, Word>());
        descriptionText.setText(R.string.eye_game_description_touch);
        systemAnswerText.setText(originAnswerList.get(gamePlayCount));

        systemAnswerWrapper.setVisibility(View.GONE);
        problemWrapper.setVisibility(View.VISIBLE);

        // The face stays hidden for 200 ms and then appears; clicks are ignored until the state
        // becomes WAIT_USER_INPUT inside the delayed runnable.
        problemImage.setVisibility(View.INVISIBLE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;

                gameState = GameState.WAIT_USER_INPUT;

                problemImage.setVisibility(View.VISIBLE);

                // The correct and wrong entries for this slot are both fetched now, so onClick can
                // write either one without looking them up again.
                curEntry = originList.get(gamePlayCount).get(curWordIndex).entrySet().iterator().next();
                curWrongEntry = wrongList.get(gamePlayCount).get(curWordIndex).entrySet().iterator().next();

                problemImage.setImageBitmap(faceBitmapList[curEntry.getValue().direction]);

                // Shows the letters built so far; the current slot's map is still empty at this
                // point.
                resultText.setText(EnglishDivider.combination(curWordList));

                // Times are option values in seconds, converted to milliseconds; with
                // showImageTime 1.5 and gameTime 3, the face hides at 1500 ms and the slot times
                // out at 3000 ms.
                showFaceHandler.postDelayed(showFaceRunnable,(int)(getGameOption().showImageTime*1000));
                userInputHandler.postDelayed(userInputRunnable,(int)(getGameOption().gameTime*1000));

                // The state is now WAIT_USER_INPUT, so this step() call does nothing.
                step();
            }
        },200);
    }

    private void showCorrection() {
        resultText.setText(EnglishDivider.combination(curWordList));

        // The round is correct only if the combined word equals the chosen answer exactly; a
        // single wrong or timed-out slot makes it incorrect.
        if(EnglishDivider.combination(curWordList).equals(originAnswerList.get(gamePlayCount))){
            correctionRecyclerView.setCorrection(gamePlayCount, Correction.CORRECT);
            correctionImage.setImageResource(R.drawable.response_correct);
            descriptionText.setText(R.string.eye_game_correct);
            result[gamePlayCount] = true;
        } else {
            correctionRecyclerView.setCorrection(gamePlayCount, Correction.INCORRECT);
            correctionImage.setImageResource(R.drawable.response_wrong);
            descriptionText.setText(R.string.eye_game_incorrect);
            // On a wrong round, the face area is swapped for the correct answer text that showFace
            // already set.
            systemAnswerWrapper.setVisibility(View.VISIBLE);
            problemWrapper.setVisibility(View.GONE);
            result[gamePlayCount] = false;
        }
        userAnswerList.add(EnglishDivider.combination(curWordList));

        // Feedback comes at 1 s and the move to the next round at 2 s.
        correctionImageHandler.postDelayed(correctionImageRunnable, 1000);
        correctionHandler.postDelayed(correctionRunnable,2000);
    }

    @Override
    public void onClick(View view) {
        synchronized (this) {
            // Clicks outside WAIT_USER_INPUT are dropped, which covers the 200 ms before the face
            // appears, the correction screen and the time after the last slot.
            if (gameState == GameState.WAIT_USER_INPUT) {

                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);

                // An unmatched view leaves d at -1, which never equals an assigned direction, so
                // it is scored as wrong.
                int d = -1;
                switch (view.getId()){
                    case R.id.left_button:      d = LEFT;       break;
                    case R.id.right_button:     d = RIGHT;      break;
                    case R.id.up_button:        d = UP;         break;
                    case R.id.down_button:      d = DOWN;       break;
                    case R.id.left_up_button:   d = LEFT_UP;    break;
                    case R.id.right_up_button:  d = RIGHT_UP;   break;
                    case R.id.left_down_button: d = LEFT_DOWN;  break;
                    case R.id.right_down_button:d = RIGHT_DOWN; break;
                }

                if (d == curEntry.getValue().direction) {
                    curWordList.get(curWordIndex).put(curEntry.getKey(), curEntry.getValue());

                    if (curEntry.getKey().equalsIgnoreCase("a_ja")) {
                        correctConsonantsCount++;
                    } else {
                        correctVowelsCount++;
                    }

                    // Counts correct clicks per direction; getResult divides this by
                    // directionCountList.
                    int i = directionCountAnswerCountList.get(d) + 1;
                    directionCountAnswerCountList.set(d, i);
                    Log.d("click","correct");
                } else {
                    curWordList.get(curWordIndex).put(curWrongEntry.getKey(), curWrongEntry.getValue());
                    Log.d("click","wrong");
                }

                if (curEntry.getKey().equalsIgnoreCase("a_ja")) {
                    totalConsonantsCount++;
                } else {
                    totalVowelsCount++;
                }

                curWordIndex++;

                if (originList.get(gamePlayCount).size() <= curWordIndex) {
                    curWordIndex = 0;
                    gameState = GameState.C_SHOW_CORRECTION;
                } else {
                    gameState = GameState.B_SHOW_FACE;
                }

                // Cancels this slot's pending hide and timeout; otherwise the timeout would later
                // fill and advance a slot that is already answered.
                showFaceHandler.removeCallbacks(showFaceRunnable);
                userInputHandler.removeCallbacks(userInputRunnable);

                step();
            }
        }
    }

    private void generateGameData() {
        Random random = new Random();
        String answer;

        originAnswerList = new ArrayList<>();
        userAnswerList = new ArrayList<>();
        originList = new ArrayList<>();
        wrongList = new ArrayList<>();

        generateDirection(getGameOption());

        // The level picks a word list through getWordsIndex.
        String[] words = EyeOption.EN_WORDS[getWordsIndex(getGameOption().level)];

        for (int i = 0; i < getGameOption().playCount; i++) {
            answer = words[random.nextInt(words.length)];
            // Redraws until the word is new, so no word repeats across rounds.
            while(originAnswerList.contains(answer))
                answer = words[random.nextInt(words.length)];
            originAnswerList.add(answer);
            EnglishDivider ed = new EnglishDivider(answer).divide();

            for(Map<String, Word> map : ed.originList){
                for(Word word : map.values()){
                    // Each letter gets a random direction from the allowed set, and
                    // directionCountList tallies how often each direction was assigned over all
                    // rounds.
                    int d = directionList.get(random.nextInt(directionList.size()));
                    word.direction = d;

                    int j = directionCountList.get(d) + 1;
                    directionCountList.set(d, j);

                }
            }
            originList.add(ed.originList);
            wrongList.add(ed.wrongList);
        }
    }

    /**
     * Groups levels into word lists: levels 2 to 4 use list 1, 5 to 7 list 2, 8 to 10 list 3, 11
     * to 13 list 4 and 14 to 15 list 5. Any other level, such as 1, uses list 0.
     */
    private int getWordsIndex(int level){
        switch (level){
            case 2: case 3: case 4:
                return 1;

            case 5: case 6: case 7:
                return 2;

            case 8: case 9: case 10:
                return 3;

            case 11: case 12: case 13:
                return 4;

            case 14: case 15:
                return 5;

            default:
                return 0;
        }
    }

    /**
     * Fills the statistic fields that processGameEnd passes on and returns the per-round flags.
     */
    private boolean[] getResult(){
        correctCount = 0;
        for (boolean b : result){
            if (b) correctCount++;
        }

        for (long lg : responseTimeList){
            averageResponseTime += lg;
        }
        // Average over rounds; with three rounds of 4000, 5000 and 6000 ms, the sum 15000 divided
        // by 3 gives 5000.
        averageResponseTime = averageResponseTime / getGameOption().playCount;

        /* GameActivity */
        obtainStar = getGameOption().earnStarCount <= correctCount;

        // When the correct count is zero, the accuracy field keeps its default of 0.0. For
        // example, 3 correct out of 4 gives an accuracy of 0.75.
        wrongCount = getGameOption().playCount - correctCount;
        if (correctCount != 0)
            accuracy = (double)correctCount / getGameOption().playCount;

        // A nonzero correct count implies a nonzero total, so these divisions always have a
        // positive divisor.
        if (correctConsonantsCount != 0)
            consonantsAccuracy = (double) correctConsonantsCount / totalConsonantsCount;

        if (correctVowelsCount != 0)
            vowelsAccuracy = (double) correctVowelsCount / totalVowelsCount;

        for(int i = 0; i < DIRECTION_COUNT; i++){
            // Directions never assigned are left out of the map, which avoids dividing by zero.
            // For example, 2 correct out of 5 assignments for UP stores 0.4 under "UP".
            if (directionCountList.get(i) !=0){
                directionCountAnswerAccuracyMap.put(getDirectionName(i),
                        (double)directionCountAnswerCountList.get(i) / directionCountList.get(i));
            }
        }

        return result;
    }

    /**
     * Java evaluates arguments left to right, so getResult() runs first and fills correctCount,
     * accuracy and the other fields before the DTO reads them.
     */
    @Override
    protected void processGameEnd(){
        /* GameActivity */
        moveToGameResult(getResult(), new EyeGameDto(
                correctCount, wrongCount, accuracy, getGameOption().playCount,
                originAnswerList, userAnswerList,
                totalConsonantsCount, totalVowelsCount, correctConsonantsCount, correctVowelsCount,
                consonantsAccuracy, vowelsAccuracy,
                directionCountAnswerAccuracyMap, responseTimeList, averageResponseTime,
                obtainStar, getGameOption()));
    }

    private void generateDirection(EyeOption option) {

        Random random = new Random();

        directionList = new ArrayList<>();
        directionCountList = new ArrayList<>();
        directionCountAnswerCountList = new ArrayList<>();
        directionCountAnswerAccuracyMap = new HashMap<>();

        faceBitmapList = new Bitmap[DIRECTION_COUNT];

        // One of IMAGE_POOL_SIZE sets and a gender letter are chosen at random. The eight bitmaps
        // are named by direction index, for example eye_talk_m03_4.png for set 3 and direction 4,
        // and faceBitmapList is indexed by direction constant.
        int r = random.nextInt(IMAGE_POOL_SIZE) + 1;
        String gender = random.nextBoolean() ? "m" : "w";

        for (int i =0; i < DIRECTION_COUNT; i++) {
            StringBuilder name = new StringBuilder();
            name.append("eye_talk_").append(gender).append("0").append(r).append("_").append(i).append(".png");
            faceBitmapList[i] = game.getGameResourceBitmap(name.toString());
        }

        // Zeroed counters for all eight directions, so the lists can be indexed by any direction
        // constant.
        for(int i = 0; i < DIRECTION_COUNT; i++){
            directionCountList.add(0);
            directionCountAnswerCountList.add(0);
        }

        // Builds the allowed directions from directionCount. A count of 2 uses one axis, 3 uses
        // the straight four minus one at random and 4 uses the straight four. Counts 5 to 7 add
        // one to three distinct random diagonals, and 8 uses all directions.
        switch (option.directionCount){
            case 2:
                if(random.nextBoolean()){
                    directionList.add(UP);
                    directionList.add(DOWN);
                } else {
                    directionList.add(LEFT);
                    directionList.add(RIGHT);
                }
                break;

            case 3:
                directionList.add(UP);
                directionList.add(DOWN);
                directionList.add(LEFT);
                directionList.add(RIGHT);

                directionList.remove(random.nextInt(directionList.size()));
                break;

            case 4:
                directionList.add(UP);
                directionList.add(DOWN);
                directionList.add(LEFT);
                directionList.add(RIGHT);
                break;

            case 5:
                directionList.add(UP);
                directionList.add(DOWN);
                directionList.add(LEFT);
                directionList.add(RIGHT);
                // Adds one diagonal, since nextInt(4) * 2 gives 0, 2, 4 or 6, which are LEFT_UP,
                // RIGHT_UP, RIGHT_DOWN and LEFT_DOWN.
                directionList.add(random.nextInt(4) * 2);
                break;

            case 6:
                directionList.add(UP);
                directionList.add(DOWN);
                directionList.add(LEFT);
                directionList.add(RIGHT);

                for(int i = 0; i < 2; i++){
                    int tmp = random.nextInt(4) * 2;
                    // Redraws until the diagonal is not already in the list, so no direction is
                    // added twice.
                    while(directionList.contains(tmp))
                        tmp = random.nextInt(4) * 2;
                    directionList.add(tmp);
                }
                break;

            case 7:
                directionList.add(UP);
                directionList.add(DOWN);
                directionList.add(LEFT);
                directionList.add(RIGHT);

                for(int i = 0; i < 3; i++){
                    int tmp = random.nextInt(4) * 2;
                    while(directionList.contains(tmp))
                        tmp = random.nextInt(4) * 2;
                    directionList.add(tmp);
                }
                break;

            case 8:
                directionList.add(UP);
                directionList.add(DOWN);
                directionList.add(LEFT);
                directionList.add(RIGHT);
                directionList.add(RIGHT_UP);
                directionList.add(RIGHT_DOWN);
                directionList.add(LEFT_UP);
                directionList.add(LEFT_DOWN);
                break;
        }
    }

    /**
     * Turns a direction constant into the key used in directionCountAnswerAccuracyMap.
     */
    private String getDirectionName(int directionNum){
        switch (directionNum){
            case LEFT_UP: return "LEFT_UP";
            case UP: return "UP";
            case RIGHT_UP: return "RIGHT_UP";
            case RIGHT: return "RIGHT";
            case RIGHT_DOWN: return "RIGHT_DOWN";
            case DOWN: return "DOWN";
            case LEFT_DOWN: return "LEFT_DOWN";
            case LEFT: return "LEFT";
        }
        return "FUCK_YOU";
    }
}
