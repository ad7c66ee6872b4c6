/*
 * Runs a face-memory round. A set of example faces is shown for a fixed time, then problem faces
 * appear one at a time, and the player presses O if the face was among the examples or X if it was
 * not. step() is a state machine keyed on gameState; Handler-posted runnables and onClick set the
 * next state and call step() again, so every transition passes through that switch. answerList,
 * userAnswerFaceList, responseTimeList and the per-move-level counters gain one entry per problem,
 * indexed by gamePlayCount. At the end getResult folds them into counts, accuracy and average
 * time, and processGameEnd hands these over in a FriendGameDto.
 */
package ixdalin.yface.game.friend;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import ixdalin.yface.R;
import ixdalin.yface.game.activity.GameActivity;
import ixdalin.yface.game.correction.Correction;
import ixdalin.yface.game.correction.CorrectionRecyclerView;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.VibratorUtil;

public class FriendGameActivity extends GameActivity implements View.OnClickListener {
    /**
     * Face numbers 1..25 form one pool shared by male and female faces, and each draw removes its
     * number, so no number appears twice in a round's examples and new problem faces.
     */
    private static final int MAX_M_IMAGE_COUNT = 25;
    private static final int MAX_FM_IMAGE_COUNT = 25;
    /**
     * Move levels run 0..MAX_MOVE_LEVEL, so the per-level arrays are sized MAX_MOVE_LEVEL + 1 and
     * level 2 is the highest valid index.
     */
    private static final int MAX_MOVE_LEVEL = 2;
    /**
     * Starting at A_INIT makes the first step() call from onCreate run init().
     */
    private GameState gameState = GameState.A_INIT;
    /**
     * Cleared on the first O/X press and set back in showCorrection, so a second tap before the
     * answer is graded adds no extra Result.
     */
    private boolean isCanClick = true;

    private FrameLayout friendWrapper;
    private TextView descriptionText;
    private ImageView exampleImage;
    private RecyclerView friendRecycler;
    private FriendAdapter friendAdapter;

    private ImageView promptImage;
    private ImageView correctionImage;

    private LinearLayout userInputWrapper;
    private ImageButton buttonO;
    private ImageButton buttonX;
    private CorrectionRecyclerView correctionRecyclerView;

    /**
     * Set when a problem is shown; the D_SHOW_CORRECTION step subtracts it to record the response
     * time, including for timeouts.
     */
    private long currentStartTime;
    private List<Long> responseTimeList;
    private List<Double> accuracyByMoveLevel;
    private int correctCount;
    private int wrongCount;
    private double accuracy;
    /**
     * Indexed by a problem's moveLevel: moveLevelCount counts problems shown at that level, and
     * answerCountByMoveLevel counts the correct ones among them.
     */
    private int[] answerCountByMoveLevel;
    private int[] moveLevelCount;
    private long averageResponseTime;
    /**
     * oxCount counts O pressed on a face that was not an example; xoCount counts X pressed on a
     * face that was.
     */
    private int oxCount;
    private int xoCount;
    private List<String> originAnswerFaceList;
    private List<String> userAnswerFaceList;
    /**
     * Index of the current problem into problemList, answerList and the correction slots; only
     * correctionRunnable increments it.
     */
    private int gamePlayCount;
    private ArrayList<Friend> exampleList;
    private ArrayList<Friend> problemList;
    private ArrayList<Result> answerList;

    /**
     * Each delayed step has its own Handler and Runnable, so onClick can cancel the timeout and
     * the prompt without touching the other timers.
     */
    private Handler playExampleCountdownHandler;
    private Handler showExampleHandler;
    private Handler showProblemHandler;
    private Handler showPromptHandler;
    private Handler correctionHandler;

    private Runnable playExampleCountdownRunnable;
    private Runnable showExampleRunnable;
    private Runnable showProblemRunnable;
    private Runnable showPromptRunnable;
    private Runnable correctionRunnable;

    /**
     * One graded answer per problem; a timeout is stored as not correct and late, which
     * showCorrection checks before the wrong-answer branch.
     */
    class Result {
        boolean isCorrect = false;// 맞음 여부
        boolean isLate = false; // 늦음 여부

        Result(boolean isCorrect, boolean isLate) {
            this.isCorrect = isCorrect;
            this.isLate = isLate;
        }
    }

    /**
     * Normal flow is A, then B once layout is done, then C and D repeated per problem, then E.
     * Practice rounds may go from D to D2 before E.
     */
    public enum GameState {
        A_INIT,
        B_SHOW_EXAMPLE_IMAGE,
        C_WAIT_USER_INPUT,
        D_SHOW_CORRECTION,
        D2_SHOW_CORRECTION_FOR_WRONG,
        E_FINISH
    }

    /**
     * setView only registers a layout listener, so this step() runs init() synchronously and the
     * handlers exist before that listener moves the game to B_SHOW_EXAMPLE_IMAGE.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_friend);
        setView();
        step();
    }

    /**
     * Narrows the option type; it relies on this activity always being started with a
     * FriendOption.
     */
    @Override
    protected FriendOption getGameOption() {
        return (FriendOption) super.getGameOption();
    }

    /**
     * Binds views and sets up the result row. Game data is built later, because the grid needs the
     * wrapper's measured size.
     */
    @Override
    protected void setView() {
        friendWrapper = findViewById(R.id.friend_wrapper);

        descriptionText = findViewById(R.id.description_text);

        exampleImage = findViewById(R.id.example_image);

        friendRecycler = findViewById(R.id.friend_recycler);

        promptImage = findViewById(R.id.prompt_image);
        correctionImage = findViewById(R.id.correction_image);

        userInputWrapper = findViewById(R.id.user_input_wrapper);
        buttonO = findViewById(R.id.button_o);
        buttonX = findViewById(R.id.button_x);

        correctionRecyclerView = findViewById(R.id.correction_recycler_view);
        // Creates one correction slot per play, which showCorrection fills by gamePlayCount.
        correctionRecyclerView.initCorrections(getGameOption().playCount);

        // The result row is shown only in the non-practice mode.
        if (practiceType == PracticeType.NONE) {
            correctionRecyclerView.setVisibility(View.VISIBLE);
        } else {
            correctionRecyclerView.setVisibility(View.INVISIBLE);
        }

        buttonO.setOnClickListener(this);
        buttonX.setOnClickListener(this);

        // 뷰의 크기가 정해진 후 그 값을 얻기 위함
        friendWrapper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this body run once; without it, every later
                // layout pass would regenerate the game data and restart the example phase.
                friendWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                GridLayoutManager manager = new GridLayoutManager(FriendGameActivity.this, getSpanCount(getGameOption().exampleCount));
                generateGameData();
                // The adapter gets the wrapper's measured width and height, which are only
                // non-zero after layout. That is why this waits for onGlobalLayout.
                friendAdapter = new FriendAdapter(exampleList, friendWrapper.getWidth(), friendWrapper.getHeight());
                friendRecycler.setAdapter(friendAdapter);
                friendRecycler.setLayoutManager(manager);

                gameState = GameState.B_SHOW_EXAMPLE_IMAGE;
                step();
            }
        });
    }

    /**
     * Creates the statistics containers and the five handler/runnable pairs. It must run before
     * any postDelayed, which is why it is the A_INIT step.
     */
    private void init() {
        responseTimeList = new ArrayList<>();
        accuracyByMoveLevel = new ArrayList<>();
        answerCountByMoveLevel = new int[MAX_MOVE_LEVEL + 1];
        moveLevelCount = new int[MAX_MOVE_LEVEL + 1];
        originAnswerFaceList = new ArrayList<>();
        userAnswerFaceList = new ArrayList<>();

        playExampleCountdownHandler = new Handler();
        showExampleHandler = new Handler();
        showProblemHandler = new Handler();
        showPromptHandler = new Handler();
        correctionHandler = new Handler();

        // Every runnable returns early when gameRunning is false, so callbacks that fire after the
        // game stops change neither state nor views.
        playExampleCountdownRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) {
                    return;
                }
                SoundEffects.getInstance().play(SoundEffects.Type.COUNTDOWN_5S);
            }
        };

        showExampleRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) {
                    return;
                }
                // The example viewing time is over; move on to the first problem.
                gameState = GameState.C_WAIT_USER_INPUT;
                step();
            }
        };

        showProblemRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) {
                    return;
                }
                // Timeout path. If the player has not answered this problem, a not-correct,
                // late Result and an empty face name are added, so answerList and
                // userAnswerFaceList stay aligned with gamePlayCount. If onClick already answered,
                // the size check skips this.
                if (answerList.size() <= gamePlayCount) {
                    answerList.add(new Result(false, true));
                    userAnswerFaceList.add("");
                }
                promptImage.setVisibility(View.GONE);
                gameState = GameState.D_SHOW_CORRECTION;
                step();
            }
        };

        // Fires promptTime seconds after a problem appears to warn that time is running out;
        // onClick cancels it if the player answers first.
        showPromptRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) {
                    return;
                }
                SoundEffects.getInstance().play(SoundEffects.Type.TIME_PROMPT_6S);
                promptImage.setVisibility(View.VISIBLE);
            }
        };

        // Advances to the next problem after a correction is shown. Non-practice play continues
        // until playCount problems are done. In practice mode the first graded answer ends the
        // round: for example, a correct first answer gives gamePlayCount 1, getCorrection(0) is
        // CORRECT, and the game finishes; a wrong one routes through D2 to show the examples
        // again.
        correctionRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) {
                    return;
                }
                // The prompt may still be visible after an answer that arrived after promptTime,
                // so it is hidden here before the next problem.
                promptImage.setVisibility(View.GONE);
                correctionImage.setVisibility(View.GONE);
                gamePlayCount++;

                if (practiceType == PracticeType.NONE) {
                    if (getGameOption().playCount > gamePlayCount) {
                        gameState = GameState.C_WAIT_USER_INPUT;
                    } else {
                        gameState = GameState.E_FINISH;
                    }
                } else {
                    if (correctionRecyclerView.getCorrection(gamePlayCount - 1) == Correction.CORRECT) {//문제를 맞추면 게임 중단
                        gameState = GameState.E_FINISH;
                    } else {//틀리면 예시를 다시 보여준 뒤 종료
                        gameState = GameState.D2_SHOW_CORRECTION_FOR_WRONG;
                    }
                }
                //모든 문제를 다 풀면 무조건 종료
                if (gamePlayCount >= problemList.size()) {
                    gameState = GameState.E_FINISH;
                }
                step();
            }
        };
    }

    /**
     * Central dispatcher; callers set gameState first and then call this, so the state and the
     * shown screen change together.
     */
    @Override
    protected void step() {
        switch (gameState) {
            case A_INIT:
                init();
                break;
            case B_SHOW_EXAMPLE_IMAGE:
                showExampleImage();
                break;
            case C_WAIT_USER_INPUT:
                showProblemImage();
                // Timing starts after the problem image is set, so view setup is not counted in
                // the response time.
                currentStartTime = System.currentTimeMillis();
                break;
            case D_SHOW_CORRECTION:
                showCorrection();
                // Recorded for both answered and timed-out problems; a timeout stores roughly
                // gameTime seconds in milliseconds.
                responseTimeList.add(System.currentTimeMillis() - currentStartTime);
                break;
            case D2_SHOW_CORRECTION_FOR_WRONG:
                showCorrectionForWrong();
                break;
            case E_FINISH:
                processGameEnd();
                break;
        }
    }

    /**
     * Builds exampleList, then problemList from answerCount × repeatCount random picks of examples
     * plus new faces chosen by level, then shuffles. Example: answerCount 2, repeatCount 1,
     * playCount 10 at level 3 gives 2 example repeats and 8 new faces; at level 7 it gives 2
     * repeats, 5 plain faces and 3 level-2 faces, also 10.
     */
    private void generateGameData() {
        Random random = new Random();
        exampleList = new ArrayList<>();
        problemList = new ArrayList<>();
        answerList = new ArrayList<>();

        ArrayList<Integer> faceNumberList = new ArrayList<>();
        ArrayList<Integer> usedFaceNumber = new ArrayList<>();
        for (int i = 1; i <= MAX_M_IMAGE_COUNT; i++) {
            faceNumberList.add(i);
        }

        for (int i = 0; i < getGameOption().exampleCount; i++) {
            // Gender is drawn independently for each face, but the number is removed from the
            // shared pool, so a male and a female face never share a number in one round.
            boolean isMale = random.nextBoolean();
            int randomSectionIndex = random.nextInt(faceNumberList.size());
            exampleList.add(new Friend(faceNumberList.get(randomSectionIndex), game.getGameResourceBitmap(getOriginFaceName(isMale, faceNumberList.get(randomSectionIndex))), getOriginFaceName(isMale, faceNumberList.get(randomSectionIndex)), isMale));
            usedFaceNumber.add(faceNumberList.get(randomSectionIndex));
            // Removing the number here keeps new problem faces from reusing any example's number.
            faceNumberList.remove(randomSectionIndex);
        }

        //문제
        //문제 중에 반복할 것 추가
        for (int i = 0; i < getGameOption().answerCount * getGameOption().repeatCount; i++) {
            // Picks are with replacement and add the very Friend objects held in exampleList, so
            // the same example can appear more than once and onClick's exampleList.contains
            // recognises it.
            problemList.add(exampleList.get(random.nextInt(exampleList.size())));
        }

        // Number of problems that are repeats of examples; the plain-face loops below subtract it
        // to reach their totals.
        int remainCount = getGameOption().answerCount * getGameOption().repeatCount;

        // Levels 1–6 add only unaltered faces up to playCount; higher levels add a fixed mix of
        // plain faces and move-level 1 or 2 faces. A level outside 1..15 adds no new faces.
        switch (getGameOption().level) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                for (int i = 0; i < getGameOption().playCount - remainCount; i++) {
                    boolean isMale = random.nextBoolean();
                    int randomSectionIndex = random.nextInt(faceNumberList.size());
                    // Move level 0 marks an unaltered face, counted in slot 0 of the per-level
                    // statistics.
                    problemList.add(new Friend(faceNumberList.get(randomSectionIndex), game.getGameResourceBitmap(getOriginFaceName(isMale, faceNumberList.get(randomSectionIndex))), isMale, getOriginFaceName(isMale, faceNumberList.get(randomSectionIndex)), 0));
                    faceNumberList.remove(randomSectionIndex);
                }
                break;
            case 7:
                for (int i = 0; i < 7 - remainCount; i++) {
                    boolean isMale = random.nextBoolean();
                    int randomSectionIndex = random.nextInt(faceNumberList.size());
                    problemList.add(new Friend(faceNumberList.get(randomSectionIndex), game.getGameResourceBitmap(getOriginFaceName(isMale, faceNumberList.get(randomSectionIndex))), isMale, getOriginFaceName(isMale, faceNumberList.get(randomSectionIndex)), 0));
                    faceNumberList.remove(randomSectionIndex);
                }

                //회전 2 - 3개
                for (int i = 0; i < 3; i++) {
                    boolean isMale = random.nextBoolean();
                    int randomSectionIndex = random.nextInt(faceNumberList.size());
                    // Uses the move-level-2 image name; the Friend's moveLevel of 2 must match the
                    // name so that per-level accuracy is filed correctly.
                    problemList.add(new Friend(faceNumberList.get(randomSectionIndex), game.getGameResourceBitmap(getFriendFaceName(isMale, faceNumberList.get(randomSectionIndex), 2)), isMale, getFriendFaceName(isMale, faceNumberList.get(randomSectionIndex), 2), 2));
                    faceNumberList.remove(randomSectionIndex);
                }
                break;

            case 8:
                for (int i = 0; i < 7 - remainCount; i++) {
                    boolean isMale = random.nextBoolean();
                    int randomSectionIndex = random.nextInt(faceNumberList.size());
                    problemList.add(new Friend(faceNumberList.get(randomSectionIndex), game.getGameResourceBitmap(getOriginFaceName(isMale, faceNumberList.get(randomSectionIndex))), isMale, getOriginFaceName(isMale, faceNumberList.get(randomSectionIndex)), 0));
                    faceNumberList.remove(randomSectionIndex);
                }

                //회전 1 - 3개
                for (int i = 0; i < 3; i++) {
                    boolean isMale = random.nextBoolean();
                    int randomSectionIndex = random.nextInt(faceNumberList.size());
                    problemList.add(new Friend(faceNumberList.get(randomSectionIndex), game.getGameResourceBitmap(getFriendFaceName(isMale, faceNumberList.get(randomSectionIndex), 1)), isMale, getFriendFaceName(isMale, faceNumberList.get(randomSectionIndex), 1), 1));
                    faceNumberList.remove(randomSectionIndex);
                }
                break;

            case 9:
                //회전 1 - 2개
                for (int i = 0; i < 2; i++) {
                    boolean isMale = random.nextBoolean();
                    int randomSectionIndex = random.nextInt(faceNumberList.size());
                    // Level 9 adds no plain new faces, only 2 level-1 and 3 level-2 altered faces
                    // plus the example repeats.
                    problemList.add(new Friend(faceNumberList.get(randomSectionIndex), game.getGameResourceBitmap(getFriendFaceName(isMale, faceNumberList.get(randomSectionIndex), 1)), isMale, getFriendFaceName(isMale, faceNumberList.get(randomSectionIndex), 1), 1));
                    faceNumberList.remove(randomSectionIndex);
                }

                //회전 2 표정 - 3개
                for (int i = 0; i < 3; i++) {
                    boolean isMale = random.nextBoolean();
                    // Each of these faces gets one of the two modifiers at random, which picks the
                    // file name through getFriendFaceSingleModifyName.
                    String modifier = "";
                    if (random.nextBoolean()) {
                        modifier = "e";
                    } else {
                        modifier = "l";
                    }

                    int randomSectionIndex = random.nextInt(faceNumberList.size());
                    problemList.add(new Friend(faceNumberList.get(randomSectionIndex), game.getGameResourceBitmap(getFriendFaceSingleModifyName(isMale, faceNumberList.get(randomSectionIndex), 2, modifier)), isMale, getFriendFaceSingleModifyName(isMale, faceNumberList.get(randomSectionIndex), 2, modifier), 2));
                    faceNumberList.remove(randomSectionIndex);
                }
                break;

            case 10:
            case 13:
                // Levels 10 and 13 share this mix: plain faces up to 7 minus the repeats, plus 3
                // level-1 faces.
                for (int i = 0; i < 7 - remainCount; i++) {
                    boolean isMale = random.nextBoolean();
                    int randomSectionIndex = random.nextInt(faceNumberList.size());
                    problemList.add(new Friend(faceNumberList.get(randomSectionIndex), game.getGameResourceBitmap(getOriginFaceName(isMale, faceNumberList.get(randomSectionIndex))), isMale, getOriginFaceName(isMale, faceNumberList.get(randomSectionIndex)), 0));
                    faceNumberList.remove(randomSectionIndex);
                }

                //회전1 - 3개
                for (int i = 0; i < 3; i++) {
                    boolean isMale = random.nextBoolean();
                    int randomSectionIndex = random.nextInt(faceNumberList.size());
                    problemList.add(new Friend(faceNumberList.get(randomSectionIndex), game.getGameResourceBitmap(getFriendFaceName(isMale, faceNumberList.get(randomSectionIndex), 1)), isMale, getFriendFaceName(isMale, faceNumberList.get(randomSectionIndex), 1), 1));
                    faceNumberList.remove(randomSectionIndex);
                }

                break;

            case 11:
            case 14:
                // Levels 11 and 14 share this mix: plain faces up to 7 minus the repeats, then 2
                // level-2 faces and 1 level-1 face.
                for (int i = 0; i < 7 - remainCount; i++) {
                    boolean isMale = random.nextBoolean();
                    int randomSectionIndex = random.nextInt(faceNumberList.size());
                    problemList.add(new Friend(faceNumberList.get(randomSectionIndex), game.getGameResourceBitmap(getOriginFaceName(isMale, faceNumberList.get(randomSectionIndex))), isMale, getOriginFaceName(isMale, faceNumberList.get(randomSectionIndex)), 0));
                    faceNumberList.remove(randomSectionIndex);
                }

                //회전 2 - 2개
                for (int i = 0; i < 2; i++) {
                    boolean isMale = random.nextBoolean();
                    int randomSectionIndex = random.nextInt(faceNumberList.size());
                    problemList.add(new Friend(faceNumberList.get(randomSectionIndex), game.getGameResourceBitmap(getFriendFaceName(isMale, faceNumberList.get(randomSectionIndex), 2)), isMale, getFriendFaceName(isMale, faceNumberList.get(randomSectionIndex), 2), 2));
                    faceNumberList.remove(randomSectionIndex);
                }

                //회전 1 - 1개
                for (int i = 0; i < 1; i++) {
                    boolean isMale = random.nextBoolean();
                    int randomSectionIndex = random.nextInt(faceNumberList.size());
                    problemList.add(new Friend(faceNumberList.get(randomSectionIndex), game.getGameResourceBitmap(getFriendFaceName(isMale, faceNumberList.get(randomSectionIndex), 1)), isMale, getFriendFaceName(isMale, faceNumberList.get(randomSectionIndex), 1), 1));
                    faceNumberList.remove(randomSectionIndex);
                }
                break;

            case 12:
                //회전2 - 3개
                for (int i = 0; i < 3; i++) {
                    // Level 12 adds 3 level-2 and 2 level-1 faces and no plain new faces.
                    boolean isMale = random.nextBoolean();
                    int randomSectionIndex = random.nextInt(faceNumberList.size());
                    problemList.add(new Friend(faceNumberList.get(randomSectionIndex), game.getGameResourceBitmap(getFriendFaceName(isMale, faceNumberList.get(randomSectionIndex), 2)), isMale, getFriendFaceName(isMale, faceNumberList.get(randomSectionIndex), 2), 2));
                    faceNumberList.remove(randomSectionIndex);
                }

                //회전 1 - 2개
                for (int i = 0; i < 2; i++) {
                    boolean isMale = random.nextBoolean();
                    int randomSectionIndex = random.nextInt(faceNumberList.size());
                    problemList.add(new Friend(faceNumberList.get(randomSectionIndex), game.getGameResourceBitmap(getFriendFaceName(isMale, faceNumberList.get(randomSectionIndex), 1)), isMale, getFriendFaceName(isMale, faceNumberList.get(randomSectionIndex), 1), 1));
                    faceNumberList.remove(randomSectionIndex);
                }

                break;

            case 15:
                //회전2 - 2개
                for (int i = 0; i < 2; i++) {
                    // Level 15 adds 2 level-2 and 2 level-1 faces and no plain new faces.
                    boolean isMale = random.nextBoolean();
                    int randomSectionIndex = random.nextInt(faceNumberList.size());
                    problemList.add(new Friend(faceNumberList.get(randomSectionIndex), game.getGameResourceBitmap(getFriendFaceName(isMale, faceNumberList.get(randomSectionIndex), 2)), isMale, getFriendFaceName(isMale, faceNumberList.get(randomSectionIndex), 2), 2));
                    faceNumberList.remove(randomSectionIndex);
                }

                //회전1 - 2개
                for (int i = 0; i < 2; i++) {
                    boolean isMale = random.nextBoolean();
                    int randomSectionIndex = random.nextInt(faceNumberList.size());
                    problemList.add(new Friend(faceNumberList.get(randomSectionIndex), game.getGameResourceBitmap(getFriendFaceName(isMale, faceNumberList.get(randomSectionIndex), 1)), isMale, getFriendFaceName(isMale, faceNumberList.get(randomSectionIndex), 1), 1));
                    faceNumberList.remove(randomSectionIndex);
                }

                break;
        }
        // Shuffling mixes the example repeats, which were appended first, in among the new faces.
        Collections.shuffle(problemList);
    }

    /**
     * Shows the example grid and schedules the move to the first problem after showingTime
     * seconds. gamePlayCount is still 0 here, so the single large image is the first example.
     */
    private void showExampleImage() {
        descriptionText.setText(R.string.friend_game_description_remember);
        userInputWrapper.setVisibility(View.GONE);
        friendRecycler.setVisibility(View.VISIBLE);
        exampleImage.setImageBitmap(exampleList.get(gamePlayCount).resourceBitmap);

        //5초 3초 4초 카운트다운
        if (getGameOption().showingTime <= 3) {
            SoundEffects.getInstance().play(SoundEffects.Type.COUNTDOWN_3S);
        } else if (getGameOption().showingTime <= 4) {
            SoundEffects.getInstance().play(SoundEffects.Type.COUNTDOWN_4S);
        } else {
            playExampleCountdownHandler.postDelayed(playExampleCountdownRunnable, (int) (getGameOption().showingTime - 5) * 1000);
        }

        showExampleHandler.postDelayed(showExampleRunnable, (int) (getGameOption().showingTime * 1000));
    }

    /**
     * Shows problem gamePlayCount and starts two timers: the prompt at promptTime and the timeout
     * at gameTime, which adds a late Result if no answer came.
     */
    private void showProblemImage() {
        // A countdown sound may still be playing when the example phase ends, so all three are
        // stopped.
        SoundEffects.getInstance().stop(SoundEffects.Type.COUNTDOWN_3S);
        SoundEffects.getInstance().stop(SoundEffects.Type.COUNTDOWN_4S);
        SoundEffects.getInstance().stop(SoundEffects.Type.COUNTDOWN_5S);
        descriptionText.setText(R.string.friend_game_description_seen_before);
        userInputWrapper.setVisibility(View.VISIBLE);
        friendRecycler.setVisibility(View.GONE);
        exampleImage.setImageBitmap(problemList.get(gamePlayCount).resourceBitmap);
        // Counts the shown problem under its move level; getResult divides by this to get
        // per-level accuracy.
        moveLevelCount[problemList.get(gamePlayCount).moveLevel]++;
        showPromptHandler.postDelayed(showPromptRunnable, (int) (getGameOption().promptTime * 1000));
        showProblemHandler.postDelayed(showProblemRunnable, (int) (getGameOption().gameTime * 1000));
    }

    /**
     * Grades an O/X press against whether the shown Friend is in exampleList. Presses outside
     * C_WAIT_USER_INPUT or after the first press of this problem are ignored.
     */
    @Override
    public void onClick(View v) {
        if (gameState != GameState.C_WAIT_USER_INPUT) {
            return;
        }
        if (!isCanClick) {
            return;
        }
        SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
        int id = v.getId();
        if (id == R.id.button_o) {
            isCanClick = false;
            // O is correct only if the face was an example; X below is correct only if it was not.
            answerList.add(new Result(exampleList.contains(problemList.get(gamePlayCount)), false));
            if (!exampleList.contains(problemList.get(gamePlayCount))) {
                oxCount++;
            }
        } else if (id == R.id.button_x) {
            isCanClick = false;
            answerList.add(new Result(!exampleList.contains(problemList.get(gamePlayCount)), false));
            if (exampleList.contains(problemList.get(gamePlayCount))) {
                xoCount++;
            }
        }
        // Only pressed answers reach this point, so userAnswerFaceList stays aligned with
        // answerList one entry per problem, as it does on the timeout path.
        userAnswerFaceList.add(problemList.get(gamePlayCount).name);
        // Cancelling the timeout keeps showProblemRunnable from adding a second Result for this
        // problem; cancelling the prompt keeps its sound from starting after the answer.
        showProblemHandler.removeCallbacks(showProblemRunnable);
        showPromptHandler.removeCallbacks(showPromptRunnable);
        gameState = GameState.D_SHOW_CORRECTION;
        step();
    }

    /**
     * Reads the Result added by onClick or the timeout runnable, updates the correction slot and
     * views, and schedules correctionRunnable. The timeout branch waits 2000 ms so the 1900 ms
     * shake can finish.
     */
    private void showCorrection() {
        SoundEffects.getInstance().stop(SoundEffects.Type.TIME_PROMPT_6S);

        // Re-enables input now that this problem's Result exists, ready for the next problem.
        isCanClick = true;
        if (answerList.get(gamePlayCount).isCorrect) {//정답채점(맞았을 경우만)
            SoundEffects.getInstance().play(SoundEffects.Type.ANSWER_CORRECT);
            // Only correct answers count toward their move level, matching moveLevelCount as the
            // denominator.
            answerCountByMoveLevel[problemList.get(gamePlayCount).moveLevel]++;
            correctionImage.setImageResource(R.drawable.response_correct);
            descriptionText.setText(R.string.friend_game_correct);
            correctionRecyclerView.setCorrection(gamePlayCount, Correction.CORRECT);


            correctionHandler.postDelayed(correctionRunnable, 1000);
        } else if (answerList.get(gamePlayCount).isLate) {//시간초과
            SoundEffects.getInstance().play(SoundEffects.Type.TIME_OVER);

            VibratorUtil.getInstance().vibrate();
            correctionImage.setImageResource(R.drawable.clock);
            descriptionText.setText(R.string.friend_game_timeout);
            correctionRecyclerView.setCorrection(gamePlayCount, Correction.INCORRECT);

            YoYo.with(Techniques.Shake)
                    .duration(1900)
                    .playOn(findViewById(R.id.correction_image));

            correctionHandler.postDelayed(correctionRunnable, 2000);
        } else {//오답
            SoundEffects.getInstance().play(SoundEffects.Type.ANSWER_WRONG);
            VibratorUtil.getInstance().vibrate();
            correctionImage.setImageResource(R.drawable.response_wrong);
            correctionRecyclerView.setCorrection(gamePlayCount, Correction.INCORRECT);
            descriptionText.setText(R.string.friend_game_incorrect);
            correctionHandler.postDelayed(correctionRunnable, 1000);
        }
        correctionImage.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the example grid again for 2 seconds after a wrong practice answer, then finishes
     * through the same step() path.
     */
    private void showCorrectionForWrong() {
        descriptionText.setText(R.string.friend_game_correction);
        userInputWrapper.setVisibility(View.GONE);
        friendRecycler.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) {
                    return;
                }
                gameState = GameState.E_FINISH;
                step();
            }
        }, 2000);
    }

    /**
     * Builds the per-problem correctness array and fills the summary fields that processGameEnd
     * reads. The array has playCount slots; when fewer problems were answered, as in practice
     * mode, the remaining slots stay false.
     */
    private boolean[] getResult() {
        boolean[] isCorrect = new boolean[getGameOption().playCount];
        correctCount = 0;
        for (Friend friend : exampleList) {
            originAnswerFaceList.add(friend.name);
        }
        for (int i = 0; i < answerList.size(); i++) {
            isCorrect[i] = answerList.get(i).isCorrect;
            if (isCorrect[i]) {
                correctCount++;
            }
        }

        // A star is earned when correctCount reaches earnStarCount; for example, 7 correct against
        // a threshold of 7 earns it.
        obtainStar = getGameOption().earnStarCount <= correctCount;

        for (int i = 0; i <= MAX_MOVE_LEVEL; i++) {
            // With no problems shown at a level, 0.0 / 0 yields NaN, which is stored as 0. For
            // example, 2 correct out of 3 level-1 problems gives about 0.667.
            double accuracyLevelByI = (double) answerCountByMoveLevel[i] / moveLevelCount[i];
            if (Double.isNaN(accuracyLevelByI)) {
                accuracyLevelByI = 0;
            }
            accuracyByMoveLevel.add(accuracyLevelByI);
        }

        // Sums every recorded time and divides by playCount; for example, times of 1200 and 800 ms
        // with a playCount of 2 give 1000 ms.
        for (long time : responseTimeList) {
            averageResponseTime += time;
        }
        averageResponseTime /= getGameOption().playCount;

        wrongCount = getGameOption().playCount - correctCount;
        accuracy = (double) correctCount / getGameOption().playCount;

        return isCorrect;
    }

    /**
     * getResult() is the first argument, and Java evaluates arguments left to right, so
     * correctCount, wrongCount, accuracy and the other summary fields are filled before they are
     * read for the DTO.
     */
    @Override
    protected void processGameEnd() {
        moveToGameResult(getResult(), new FriendGameDto(correctCount, wrongCount, accuracy,
                getGameOption().playCount, getGameOption().exampleCount,
                originAnswerFaceList, userAnswerFaceList,
                oxCount, xoCount, accuracyByMoveLevel,
                responseTimeList, averageResponseTime, obtainStar, getGameOption()));
    }

    /**
     * Zero-pads the number; a male face 7 becomes "a04_m07.png" and a female face 12 becomes
     * "a04_fm12.png".
     */
    private String getOriginFaceName(boolean isMale, int number) {
        return "a04_" + (isMale ? "m" : "fm") + String.format("%02d", number) + ".png";
    }

    /**
     * No padding here; a male face 7 at move level 2 becomes "a04_m7_el_2.png".
     */
    private String getFriendFaceName(boolean isMale, int number, int moveLevel) {
        return "a04_" + (isMale ? "m" : "fm") + number + "_el_" + moveLevel + ".png";
    }

    /**
     * A male face 3 at move level 2 with modifier "e" becomes "a04_m3_e_m2.png".
     */
    private String getFriendFaceSingleModifyName(boolean isMale, int number, int moveLevel, String modifier) {
        return "a04_" + (isMale ? "m" : "fm") + number + "_" + modifier + "_m" + moveLevel + ".png";
    }

    /**
     * Sets grid columns from the example count: 2, 3, 4 and 5 examples get that many columns,
     * while 6 uses 3 columns, giving two rows. Any other count uses itself as the span.
     */
    private int getSpanCount(int exampleCount) {
        int spanCount = exampleCount;
        switch (exampleCount) {
            case 4:
                spanCount = 4;
                break;
            case 5:
                spanCount = 5;
                break;
            case 2:
                spanCount = 2;
                break;
            case 6:
            case 3:
                spanCount = 3;
                break;
        }
        return spanCount;
    }
}
