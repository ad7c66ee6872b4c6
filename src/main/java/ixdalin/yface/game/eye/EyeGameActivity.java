/*
 * Runs a round-based game where a face looks in one of several directions and the player taps the
 * matching direction button, building each target word part by part. Words, the parts of each
 * word, a random direction for each part and a wrong-answer part for each position are all
 * generated in onCreate. step() then dispatches on gameState, and delayed Runnables on main-thread
 * Handlers move the game from showing a face, to waiting for input, to scoring the word, and then
 * to the next round or the end. largeIndex and smallIndex are cursors into the current word that
 * both the tap handler and the timeout runnable share and advance the same way. At the end the
 * counts, per-direction accuracies and response times go into an EyeGameDto for the result screen.
 */
package ixdalin.yface.game.eye;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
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

public class EyeGameActivity extends GameActivity implements View.OnClickListener{
    /**
     * Direction codes run clockwise from upper-left, so even values are the four diagonals and odd
     * values the four straight directions. They index answerButtons, answerWrapper, faceBitmapList
     * and both per-direction count lists.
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
     * Number of face image sets to choose from; generateDirection draws one set number from 1 up
     * to this value.
     */
    private static final int IMAGE_POOL_SIZE = 5;

    /**
     * Phases that step() dispatches on. WAIT_USER_INPUT has no case there, so calling step() in
     * that phase does nothing and the round waits for a tap or the timeout.
     */
    private enum GameState {
        A_INIT,
        B_SHOW_FACE,
        WAIT_USER_INPUT,
        C_SHOW_CORRECTION,
        D_FINISH,
    }

    private GameState gameState = GameState.A_INIT;

    /**
     * Each Handler and Runnable is created in init(). The input runnable and the face-hide
     * runnable are cancelled in onClick when the player answers before they fire.
     */
    private Handler showFaceHandler;
    private Runnable showFaceRunnable;
    private Handler userInputHandler;
    private Runnable userInputRunnable;
    private Handler correctionHandler;
    private Runnable correctionRunnable;
    private Handler correctionImageHandler;
    private Runnable correctionImageRunnable;

    private LinearLayout problemWrapper;
    private FrameLayout problemImageWrapper;
    private FrameLayout systemAnswerWrapper;
    private TextView systemAnswerText;

    private ImageView[] answerButtons;
    private FrameLayout[] answerWrapper;
    private TextView descriptionText;

    private TextView resultText;
    private FrameLayout eyeWrapper;
    private ImageView problemImage;
    private Bitmap[] faceBitmapList;
    private CorrectionRecyclerView correctionRecyclerView;
    private ImageView correctionImage;

    /**
     * Holds one entry per round. showCorrection sets it, and correctionImageRunnable and getResult
     * read it.
     */
    private boolean[] result;
    private int correctCount;
    private int wrongCount;
    private double accuracy;
    private long averageResponseTime;
    private int totalConsonantsCount;
    private int totalVowelsCount;
    private int correctConsonantsCount;
    private int correctVowelsCount;
    private double consonantsAccuracy;
    private double vowelsAccuracy;
    /**
     * Indexed by direction code: how many parts were asked with that direction, and how many of
     * those were answered correctly.
     */
    private List<Integer> directionCountList;
    private List<Integer> directionCountAnswerCountList;
    private Map<String, Double> directionCountAnswerAccuracyMap;

    private ArrayList<String> originAnswerList;
    private ArrayList<String> userAnswerList;

    private List<Long> responseTimeList;
    private long currentStartTime;

    private int gamePlayCount;
    /**
     * Cursor into the current word: largeIndex picks the group map, and smallIndex picks the key
     * in that group through KoreanDivider.getKey, from 0 up to 2.
     */
    private int largeIndex = 0;
    private int smallIndex = 0;

    /**
     * Per round, these hold the parts with their assigned directions, and the parts written in
     * place of the correct one when the player taps a wrong direction.
     */
    private ArrayList<List<Map<String, Word>>> originList;
    private ArrayList<List<Map<String, Word>>> wrongList;

    /**
     * The player's answer for the current round, with one map per group, filled part by part. It
     * is null until the first showFace and is cleared between rounds.
     */
    private List<Map<String, Word>> curWordList;
    /**
     * Direction codes in play for this game, chosen by generateDirection; every part gets its
     * direction from this list.
     */
    private ArrayList<Integer> directionList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_eye);
        // Game data must exist before setView and init run, because init reads directionList to
        // hide the unused buttons.
        generateGameData();
        setView();
        // gameState is still A_INIT here, so this call runs init(); the first face appears only
        // after layout, from the listener in setView.
        step();
    }

    @Override
    protected EyeOption getGameOption() {
        return (EyeOption) super.getGameOption();
    }

    @Override
    protected void setView() {
        answerButtons = new ImageView[DIRECTION_COUNT];
        answerWrapper = new FrameLayout[DIRECTION_COUNT];

        descriptionText = (TextView) findViewById(R.id.description_text);
        resultText = (TextView) findViewById(R.id.result_text);
        eyeWrapper = (FrameLayout) findViewById(R.id.eye_wrapper);
        problemImage = (ImageView) findViewById(R.id.eye_problem_image);
        correctionImage = (ImageView) findViewById(R.id.correction_image);
        problemImageWrapper = (FrameLayout) findViewById(R.id.eye_problem_wrapper);
        problemWrapper = (LinearLayout) findViewById(R.id.problem_wrapper);
        systemAnswerWrapper = (FrameLayout) findViewById(R.id.system_answer_wrapper);
        systemAnswerText = (TextView) findViewById(R.id.system_answer_text);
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

        for (ImageView answerButton : answerButtons) {
            answerButton.setOnClickListener(this);
        }

        correctionRecyclerView.initCorrections(getGameOption().playCount);
        // The per-round correct/incorrect strip is shown only outside practice.
        if (practiceType == PracticeType.NONE) {
            correctionRecyclerView.setVisibility(View.VISIBLE);
        } else {
            correctionRecyclerView.setVisibility(View.INVISIBLE);
        }

        // View sizes are known only after the first layout pass, so the cells are sized here. The
        // listener removes itself first so it runs once, then starts the first face.
        eyeWrapper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                eyeWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Each answer cell and the face cell take a third of the wrapper height, and the
                // buttons a fifth; e.g. a height of 900 gives 300-pixel cells and 180-pixel
                // buttons.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(eyeWrapper.getHeight()/3, eyeWrapper.getHeight()/3);

                for (FrameLayout anAnswerWrapper : answerWrapper) {
                    anAnswerWrapper.setLayoutParams(params);
                }

                problemImageWrapper.setLayoutParams(params);

                FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(eyeWrapper.getHeight()/5, eyeWrapper.getHeight()/5, Gravity.CENTER);

                for (ImageView answerButton : answerButtons) {
                    answerButton.setLayoutParams(buttonParams);
                }

                problemImage.setLayoutParams(new FrameLayout.LayoutParams(eyeWrapper.getHeight()/3, eyeWrapper.getHeight()/3));

                // Switching to B_SHOW_FACE here, not in init, keeps the first face from showing
                // before the cells are sized.
                gameState = GameState.B_SHOW_FACE;
                step();
            }
        });
    }

    @Override
    protected void step() {
        switch (gameState) {
            case A_INIT:
                init();
                break;
            case B_SHOW_FACE:
                showFace();
                break;
            // A round's response time runs from currentStartTime to the moment the word is
            // complete. currentStartTime is set at the first face, or when the previous round's
            // correction ended.
            case C_SHOW_CORRECTION:
                showCorrection();

                responseTimeList.add(System.currentTimeMillis() - currentStartTime);
                break;
            case D_FINISH:
                processGameEnd();
                break;
        }
    }

    private void init() {
        responseTimeList = new ArrayList<>();

        for(int i=0;i<DIRECTION_COUNT;i++) {
            // Buttons for directions that no part can use are hidden, but they keep their space in
            // the grid.
            if (directionList.contains(i)) continue;
            answerButtons[i].setVisibility(View.INVISIBLE);
        }

        // Sized to playCount; gamePlayCount indexes it and stays below playCount until D_FINISH.
        result = new boolean[getGameOption().playCount];

        showFaceHandler = new Handler();
        userInputHandler = new Handler();
        correctionHandler = new Handler();
        correctionImageHandler = new Handler();

        showFaceRunnable = new Runnable() {
            @Override
            public void run() {
                // Each runnable returns early once gameRunning is false, so posts still pending
                // when the game stops change nothing.
                if(!gameRunning) return;
                problemImage.setVisibility(View.INVISIBLE);
            }
        };

        // Fires when the answer time runs out with no tap. The part is stored as Word(-1), counted
        // in the totals but never as correct, and the cursor advances just as in onClick.
        userInputRunnable = new Runnable() {
            @Override
            public void run() {
                if(!gameRunning) return;

                curWordList.get(largeIndex).put(KoreanDivider.getKey(smallIndex), new Word(-1));
                if(KoreanDivider.getKey(smallIndex).equalsIgnoreCase("a_cho")||KoreanDivider.getKey(smallIndex).equalsIgnoreCase("c_jon"))
                    totalConsonantsCount++;
                else
                    totalVowelsCount++;
                smallIndex++;

                // A group has at most three parts, and a part at key index 2 whose character is 0
                // is skipped. E.g. in a group whose third part is empty, answering smallIndex 1
                // moves to the next group with smallIndex 0.
                if(smallIndex==2&&originList.get(gamePlayCount).get(largeIndex).get(KoreanDivider.getKey(smallIndex)).character==0) {
                    smallIndex=0;
                    largeIndex++;
                }else if(smallIndex>=3) {
                    smallIndex=0;
                    largeIndex++;
                }

                // Once largeIndex passes the last group, the word is complete and the cursors are
                // reset for the next round.
                if(originList.get(gamePlayCount).size()<=largeIndex) {
                    largeIndex=0;
                    smallIndex=0;
                    gameState = GameState.C_SHOW_CORRECTION;
                }else{
                    gameState = GameState.B_SHOW_FACE;
                }

                step();
            }
        };

        // Runs two seconds after scoring: clears the answer, restarts the response timer, and
        // either starts the next round or finishes after playCount rounds.
        correctionRunnable = new Runnable() {
            @Override
            public void run() {
                if(!gameRunning) return;
                resultText.setText("");
                curWordList.clear();
                currentStartTime = System.currentTimeMillis();
                correctionImage.setVisibility(View.GONE);
                gamePlayCount++;
                if(gamePlayCount>= getGameOption().playCount) {
                    gameState = GameState.D_FINISH;
                }else{
                    gameState = GameState.B_SHOW_FACE;
                }
                step();
            }
        };

        // Runs one second after scoring, before correctionRunnable increments gamePlayCount, so
        // result[gamePlayCount] still refers to the round just scored.
        correctionImageRunnable = new Runnable() {
            @Override
            public void run() {
                if(!gameRunning) return;

                if(result[gamePlayCount]) {
                    SoundEffects.getInstance().play(SoundEffects.Type.ANSWER_CORRECT);
                }else{
                    SoundEffects.getInstance().play(SoundEffects.Type.ANSWER_WRONG);
                    VibratorUtil.getInstance().vibrate();
                }

                correctionImage.setVisibility(View.VISIBLE);
            }
        };
    }

    private void showFace() {
        // Only the very first call finds curWordList null. Later rounds reuse the cleared list and
        // get their start time from correctionRunnable.
        if(curWordList==null) {
            curWordList = new ArrayList<>();
            currentStartTime = System.currentTimeMillis();
        }
        // A new group map is added only when a group starts, so curWordList grows in step with
        // largeIndex.
        if(smallIndex==0) {
            curWordList.add(new HashMap<String, Word>());
        }

        descriptionText.setText(R.string.eye_game_description_touch);
        systemAnswerText.setText(originAnswerList.get(gamePlayCount));

        systemAnswerWrapper.setVisibility(View.GONE);
        problemWrapper.setVisibility(View.VISIBLE);
        problemImage.setVisibility(View.INVISIBLE);

        // The face stays hidden for 200 ms first. Taps are ignored until this runnable sets
        // WAIT_USER_INPUT.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!gameRunning) return;
                gameState = GameState.WAIT_USER_INPUT;
                problemImage.setVisibility(View.VISIBLE);
                // The bitmap shown is the one for the current part's assigned direction.
                problemImage.setImageBitmap(faceBitmapList[originList.get(gamePlayCount).get(largeIndex).get(KoreanDivider.getKey(smallIndex)).direction]);

                resultText.setText(KoreanDivider.combination(curWordList));
                // Two timers start together: the face hides after showImageTime seconds, and the
                // part is given up after gameTime seconds. E.g. a value of 1.5 becomes 1500 ms.
                showFaceHandler.postDelayed(showFaceRunnable, (int)(getGameOption().showImageTime*1000.0));
                userInputHandler.postDelayed(userInputRunnable, (int)(getGameOption().gameTime*1000.0));
                // With the state now WAIT_USER_INPUT, this step() call matches no case and does
                // nothing.
                step();
            }
        }, 200L);
    }

    private void showCorrection() {
        resultText.setText(KoreanDivider.combination(curWordList));
        // The round counts as correct only if the combined answer string equals the target word
        // exactly. On a miss, the target word, set into systemAnswerText by showFace, is shown in
        // place of the problem area.
        if(KoreanDivider.combination(curWordList).equals(originAnswerList.get(gamePlayCount))) {
            correctionRecyclerView.setCorrection(gamePlayCount, Correction.CORRECT);
            correctionImage.setImageResource(R.drawable.response_correct);
            descriptionText.setText(R.string.eye_game_correct);
            result[gamePlayCount] = true;
        }else{
            correctionRecyclerView.setCorrection(gamePlayCount, Correction.INCORRECT);
            correctionImage.setImageResource(R.drawable.response_wrong);
            descriptionText.setText(R.string.eye_game_incorrect);
            systemAnswerWrapper.setVisibility(View.VISIBLE);
            problemWrapper.setVisibility(View.GONE);
            result[gamePlayCount] = false;
        }

        userAnswerList.add(KoreanDivider.combination(curWordList));

        // The feedback sound and image come after 1 s and the next round after 2 s; both delays
        // are measured from now.
        correctionImageHandler.postDelayed(correctionImageRunnable, 1000L);
        correctionHandler.postDelayed(correctionRunnable, 2000L);
    }

    @Override
    public void onClick(View view) {
        synchronized (this) {
            // Taps outside the input window are ignored, including during the 200 ms gap, during
            // scoring and after the end.
            if(gameState==GameState.WAIT_USER_INPUT) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);

                int dir;

                switch (view.getId()) {
                    case R.id.left_up_button:
                        dir = LEFT_UP;
                        break;
                    case R.id.up_button:
                        dir = UP;
                        break;
                    case R.id.right_up_button:
                        dir = RIGHT_UP;
                        break;
                    case R.id.right_button:
                        dir = RIGHT;
                        break;
                    case R.id.right_down_button:
                        dir = RIGHT_DOWN;
                        break;
                    case R.id.down_button:
                        dir = DOWN;
                        break;
                    case R.id.left_down_button:
                        dir = LEFT_DOWN;
                        break;
                    case R.id.left_button:
                        dir = LEFT;
                        break;
                    default:
                        // Any other view gets -1, which matches no part direction, so the tap
                        // scores as wrong.
                        dir=-1;
                }

                // A correct tap stores the original part. A wrong tap stores the wrongList part at
                // the same position, so the combined answer differs from the target word.
                if(dir==originList.get(gamePlayCount).get(largeIndex).get(KoreanDivider.getKey(smallIndex)).direction) {
                    curWordList.get(largeIndex).put(KoreanDivider.getKey(smallIndex), originList.get(gamePlayCount).get(largeIndex).get(KoreanDivider.getKey(smallIndex)));

                    if(KoreanDivider.getKey(smallIndex).equalsIgnoreCase("a_cho")||KoreanDivider.getKey(smallIndex).equalsIgnoreCase("c_jon"))
                        correctConsonantsCount++;
                    else
                        correctVowelsCount++;

                    // Only correct taps are counted per direction; directionCountList, filled in
                    // generateGameData, holds how often each direction was asked.
                    directionCountAnswerCountList.set(dir, directionCountAnswerCountList.get(dir)+1);
                }else{
                    curWordList.get(largeIndex).put(KoreanDivider.getKey(smallIndex), wrongList.get(gamePlayCount).get(largeIndex).get(KoreanDivider.getKey(smallIndex)));
                }

                // Totals count every part asked; userInputRunnable adds the parts that timed out.
                if(KoreanDivider.getKey(smallIndex).equalsIgnoreCase("a_cho")||KoreanDivider.getKey(smallIndex).equalsIgnoreCase("c_jon"))
                    totalConsonantsCount++;
                else
                    totalVowelsCount++;

                // Same cursor advance as in userInputRunnable; the two must match so that a tap
                // and a timeout move through the word the same way.
                smallIndex++;

                if(smallIndex==2&&originList.get(gamePlayCount).get(largeIndex).get(KoreanDivider.getKey(smallIndex)).character==0) {
                    smallIndex=0;
                    largeIndex++;
                }else if(smallIndex>=3) {
                    smallIndex=0;
                    largeIndex++;
                }

                if(originList.get(gamePlayCount).size()<=largeIndex) {
                    largeIndex=0;
                    smallIndex=0;
                    gameState = GameState.C_SHOW_CORRECTION;
                }else{
                    gameState = GameState.B_SHOW_FACE;
                }

                // Cancelling both timers stops the pending timeout from recording this part a
                // second time, and stops a stale hide from hitting the next face.
                showFaceHandler.removeCallbacks(showFaceRunnable);
                userInputHandler.removeCallbacks(userInputRunnable);
                step();
            }
        }
    }

    private void generateGameData() {
        Random random = new Random();

        originAnswerList = new ArrayList<>();
        userAnswerList = new ArrayList<>();
        originList = new ArrayList<>();
        wrongList = new ArrayList<>();

        generateDirection(getGameOption());

        // The level picks a row of EyeOption.WORDS through getWordsIndex. Words are redrawn until
        // an unused one comes up, so no word repeats within a game.
        String[] words = EyeOption.WORDS[getWordsIndex(getGameOption().level)];
        for(int i=0;i< getGameOption().playCount;i++) {
            String word = words[random.nextInt(words.length)];

            while(originAnswerList.contains(word))
                word = words[random.nextInt(words.length)];

            originAnswerList.add(word);

            // The divider gives the target parts and the matching wrong parts per group. Only the
            // target parts get directions here, and directionCountList tallies each one.
            KoreanDivider divider = new KoreanDivider(word).divide();
            for(Map<String, Word> list:divider.originList) {
                for(Word word1:list.values()) {
                    // An empty final is never asked, so it gets no direction.
                    if(word1 == list.get(KoreanDivider.KEY_JON) && word1.character == 0) continue;
                    // Each part draws its direction on its own, so the same direction can repeat
                    // within a word.
                    word1.direction = directionList.get(random.nextInt(directionList.size()));
                    directionCountList.set(word1.direction, directionCountList.get(word1.direction)+1);
                }
            }

            originList.add(divider.originList);
            wrongList.add(divider.wrongList);
        }
    }

    private boolean[] getResult() {
        // Derives the end-of-game counts and ratios from result, responseTimeList and the part
        // counters collected during play.
        correctCount = 0;

        for(boolean r:result) {
            if(r) correctCount++;
        }

        for(long ms:responseTimeList) {
            averageResponseTime+=ms;
        }

        // Integer division by the round count; e.g. times of 3000, 4500 and 5200 ms over 3 rounds
        // give 12700/3 = 4233 ms.
        averageResponseTime /= getGameOption().playCount;

        // The star is earned when the number of correct rounds reaches earnStarCount; e.g. 7
        // correct against 7 required earns it.
        obtainStar = getGameOption().earnStarCount <= correctCount;

        wrongCount = getGameOption().playCount - correctCount;
        // The accuracies stay 0.0 when nothing was right. A nonzero correct count implies a
        // nonzero total, so these divisions never divide by zero.
        if(correctCount!=0) accuracy = correctCount/(double)getGameOption().playCount;

        if(correctConsonantsCount!=0) consonantsAccuracy = correctConsonantsCount/(double)totalConsonantsCount;
        if(correctVowelsCount!=0) vowelsAccuracy = correctVowelsCount/(double)totalVowelsCount;

        for(int i=0;i<DIRECTION_COUNT;i++) {
            // Directions never asked get no map entry. E.g. UP asked 4 times and answered right 3
            // times is stored as 0.75 under "UP".
            if(directionCountList.get(i)==0) continue;
            directionCountAnswerAccuracyMap.put(getDirectionName(i), directionCountAnswerCountList.get(i)/(double)directionCountList.get(i));
        }

        return result;
    }

    @Override
    protected void processGameEnd() {
        // getResult() fills the statistics, so it must run before the dto is built
        boolean[] gameResult = getResult();
        EyeGameDto gameDto = new EyeGameDto(correctCount, wrongCount, accuracy, getGameOption().playCount, originAnswerList, userAnswerList, totalConsonantsCount, totalVowelsCount, correctConsonantsCount, correctVowelsCount, consonantsAccuracy, vowelsAccuracy, directionCountAnswerAccuracyMap, responseTimeList, averageResponseTime, obtainStar, getGameOption());
        moveToGameResult(gameResult, gameDto);
    }

    /**
     * Chooses the directions in play and loads the face image set; must run before any part is
     * given a direction.
     */
    private void generateDirection(EyeOption option) {
        Random random = new Random();
        directionList = new ArrayList<>();

        directionCountList = new ArrayList<>();
        directionCountAnswerCountList = new ArrayList<>();
        directionCountAnswerAccuracyMap = new HashMap<>();
        faceBitmapList = new Bitmap[DIRECTION_COUNT];

        // One image set is used for the whole game. E.g. set 3 with gender "m" loads
        // eye_talk_m03_0.png through eye_talk_m03_7.png, one image per direction code.
        int no = random.nextInt(IMAGE_POOL_SIZE)+1;
        String gender = random.nextBoolean()?"m":"w";

        for(int i=0;i<DIRECTION_COUNT;i++) {
            faceBitmapList[i] = game.getGameResourceBitmap("eye_talk_"+gender+"0"+no+"_"+i+".png");
        }

        // Both count lists need one zero per direction code before set() can be called on them.
        for(int i=0;i<DIRECTION_COUNT;i++) {
            directionCountList.add(0);
            directionCountAnswerCountList.add(0);
        }

        // From four directions up, all four straight directions are always in play; diagonals are
        // added from five up.
        switch (option.directionCount) {
            case 2:
                if(random.nextBoolean()) {
                    directionList.add(UP);
                    directionList.add(DOWN);
                }else{
                    directionList.add(LEFT);
                    directionList.add(RIGHT);
                }
                break;
            case 3:
                directionList.add(UP);
                directionList.add(DOWN);
                directionList.add(LEFT);
                directionList.add(RIGHT);

                // With three directions, one of the four straight ones is dropped at random.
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

                // nextInt(4)*2 yields 0, 2, 4 or 6, which is always a diagonal; e.g. a draw of 2
                // gives 4, RIGHT_DOWN.
                directionList.add(random.nextInt(4)*2);
                break;
            case 6:
                directionList.add(UP);
                directionList.add(DOWN);
                directionList.add(LEFT);
                directionList.add(RIGHT);

                // Each draw is repeated until an unused diagonal comes up, so the added diagonals
                // are distinct.
                for(int i=0;i<2;i++) {
                    int j = random.nextInt(4)*2;
                    while(directionList.contains(j)) j = random.nextInt(4)*2;
                    directionList.add(j);
                }
                break;
            case 7:
                directionList.add(UP);
                directionList.add(DOWN);
                directionList.add(LEFT);
                directionList.add(RIGHT);

                for(int i=0;i<3;i++) {
                    int j = random.nextInt(4)*2;
                    while(directionList.contains(j)) j = random.nextInt(4)*2;
                    directionList.add(j);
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
     * Turns a direction code into the key used in directionCountAnswerAccuracyMap.
     */
    private String getDirectionName(int i) {
        switch (i) {
            case LEFT_UP:
                return "LEFT_UP";
            case UP:
                return "UP";
            case RIGHT_UP:
                return "RIGHT_UP";
            case RIGHT:
                return "RIGHT";
            case RIGHT_DOWN:
                return "RIGHT_DOWN";
            case DOWN:
                return "DOWN";
            case LEFT_DOWN:
                return "LEFT_DOWN";
            case LEFT:
                return "LEFT";
        }

        return "FUCK_YOU";
    }

    /**
     * Maps the level to a row of EyeOption.WORDS in bands of three levels; e.g. level 9 uses row
     * 3, levels 14 and 15 use row 5, and any level outside 2 to 15 uses row 0.
     */
    private int getWordsIndex(int level) {
        switch (level) {
            case 2:
            case 3:
            case 4:
                return 1;
            case 5:
            case 6:
            case 7:
                return 2;
            case 8:
            case 9:
            case 10:
                return 3;
            case 11:
            case 12:
            case 13:
                return 4;
            case 14:
            case 15:
                return 5;
            default:
                return 0;
        }
    }
}
