/*
 * Runs a timed face-matching game. In each round one face is shown for a set time, then a grid of
 * option images appears, and the player taps the one that matches or the round times out.
 * generateGameData builds every round's data at once, in lists indexed by the round counter
 * gamePlayCount, which the state machine in step() and its delayed runnables advance. onCreate
 * runs step() in A_INIT to create the handlers and runnables; a one-shot layout listener then
 * builds the data and adapter and moves to B_SHOW_EXAMPLE_IMAGE, after which timers and taps drive
 * C, D, optionally D2, and E_FINISH. At the end the per-round results, names and timings are
 * summarised and passed to the result screen.
 */
package ixdalin.yface.game.look;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

/**
 * Implements the adapter's click callback so taps on the option grid reach onItemClick.
 */
public class LookGameActivity extends GameActivity implements LookAdapter.OnItemClickListener {
    /**
     * Candidate image numbers for the fm and m sets; ex, pro1 and pro2 in generateGameData are
     * positions in these arrays, and the values at those positions become Look indices and
     * file-name numbers.
     */
    private static final int[] FM_INDEX_LIST = new int[]{1, 3, 9, 10, 13, 17, 18, 22, 23, 24};
    private static final int[] M_INDEX_LIST = new int[]{3, 4, 5, 6, 7, 8, 9, 12, 14, 18, 21, 25};
    /**
     * Arrow made by showCorrectionForWrong, kept in a field so a later call can hide the previous
     * one.
     */
    private ImageView answerArrowImage;
    private FrameLayout lookWrapper;
    private TextView descriptionText;
    private ImageView exampleImage;
    private RecyclerView lookRecycler;
    private ImageView promptImage;
    private CorrectionRecyclerView correctionRecyclerView;
    private ImageView correctionImage;
    private LookAdapter lookAdapter;
    /**
     * Starts at A_INIT so the first step() from onCreate runs init() before the layout listener
     * moves the game on.
     */
    private GameState gameState = GameState.A_INIT;
    /**
     * Set when the option grid is shown and read when the correction starts, giving one response
     * time per round.
     */
    private long currentStartTime;
    private List<Long> responseTimeList;
    /**
     * Zero-based round counter shared by every list lookup and runnable; only correctionRunnable
     * increments it, so after that point the finished round is gamePlayCount - 1.
     */
    private int gamePlayCount;
    /**
     * One handler per timer so each pending callback can be cancelled on its own; onItemClick
     * cancels the problem and prompt timers.
     */
    private Handler showExampleHandler;
    private Handler showProblemHandler;
    private Handler showPromptHandler;
    private Handler correctionHandler;
    private Runnable showExampleRunnable;
    private Runnable showProblemRunnable;
    private Runnable showPromptRunnable;
    private Runnable correctionRunnable;
    /**
     * exampleList and problemList get one entry per round in generateGameData, while answerList
     * gains one entry per finished round, either the tapped Look or a timeout placeholder, so
     * entry i of each belongs to round i.
     */
    private ArrayList<Look> exampleList;
    private ArrayList<ArrayList<Look>> problemList;
    private ArrayList<Look> answerList;
    /**
     * One flag per round, sized to playCount in init(); set true only for rounds answered
     * correctly.
     */
    private boolean[] result;
    private List<String> originAnswerEyeNameList;
    private List<String> userAnswerEyeNameList;
    /**
     * Summary values filled by getResult() and then passed on in LookGameDto.
     */
    private int correctCount;
    private int wrongCount;
    private double accuracy;
    private long averageResponseTime;
    private double morpAccuracy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_look);
        // setView only registers the layout listener; step() then runs in A_INIT and builds the
        // handlers, which must exist before the listener reaches showExampleImage.
        setView();
        step();
    }

    @Override
    protected LookOption getGameOption() {
        // The cast throws ClassCastException if the option given to this game is not a LookOption.
        return (LookOption) super.getGameOption();
    }

    @Override
    protected void setView() {
        lookWrapper = findViewById(R.id.match_wrapper);
        descriptionText = findViewById(R.id.description_text);
        exampleImage = findViewById(R.id.example_image);
        lookRecycler = findViewById(R.id.thief_recycler);
        promptImage = findViewById(R.id.prompt_image);
        correctionImage = findViewById(R.id.correction_image);
        correctionRecyclerView = findViewById(R.id.correction_recycler_view);
        // One correction slot per round.
        correctionRecyclerView.initCorrections(getGameOption().playCount);
        // The row of correction marks is shown only in normal play, not in practice modes.
        if (practiceType == PracticeType.NONE) {
            correctionRecyclerView.setVisibility(View.VISIBLE);
        } else {
            correctionRecyclerView.setVisibility(View.INVISIBLE);
        }
        // The adapter needs lookWrapper's measured width and height, which are known only after
        // layout, so data and adapter are set up in a global layout callback.
        lookWrapper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the setup runs a single time, although later layouts would
                // fire the listener again.
                lookWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // For example, exampleCount 6 gives 3 columns, so six options fill two rows.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(LookGameActivity.this, getSpanCount(getGameOption().exampleCount));
                generateGameData();
                // The adapter starts with round 0's options; later rounds replace its list in
                // showProblemImage.
                lookAdapter = new LookAdapter(LookGameActivity.this, problemList.get(gamePlayCount), lookWrapper.getWidth(), lookWrapper.getHeight());
                lookAdapter.setOnItemClickListener(LookGameActivity.this);
                lookRecycler.setAdapter(lookAdapter);
                lookRecycler.setLayoutManager(gridLayoutManager);
                lookAdapter.notifyDataSetChanged();
                gameState = GameState.B_SHOW_EXAMPLE_IMAGE;
                step();
            }
        });
    }

    private void init() {
        responseTimeList = new ArrayList<>();
        // Sized from playCount here, so it is ready before the first round is scored.
        result = new boolean[getGameOption().playCount];
        showExampleHandler = new Handler();
        showProblemHandler = new Handler();
        showPromptHandler = new Handler();
        correctionHandler = new Handler();
        showExampleRunnable = new Runnable() {
            @Override
            public void run() {
                // Each runnable returns early once gameRunning is false, so callbacks still queued
                // after the game stops do nothing.
                if (!gameRunning) return;
                // The memorise time is over, so move on to the option grid.
                gameState = GameState.C_WAIT_USER_INPUT;
                step();
            }
        };
        showProblemRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;
                // Timeout path: a tap would already have added this round's answer, so a
                // placeholder with index -1 is added only when none exists; this keeps answerList
                // aligned with gamePlayCount, and showCorrection reads -1 as a timeout.
                if (answerList.size() <= gamePlayCount) {
                    answerList.add(new Look(-1, null, null));
                }
                promptImage.setVisibility(View.GONE);
                gameState = GameState.D_SHOW_CORRECTION;
                step();
            }
        };
        showPromptRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;
                // Fires promptTime seconds into the grid, as a warning before the gameTime
                // timeout.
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
                // The round advances before the next state is chosen, so later code refers to the
                // finished round as gamePlayCount - 1.
                gamePlayCount++;
                if (practiceType == PracticeType.NONE) {
                    // Normal play continues while rounds remain; for example, playCount 5 finishes
                    // after the fifth round, when gamePlayCount reaches 5.
                    if (getGameOption().playCount > gamePlayCount) {
                        gameState = GameState.B_SHOW_EXAMPLE_IMAGE;
                    } else {
                        gameState = GameState.E_FINISH;
                    }
                } else {
                    // Practice play ends after one round; a wrong or timed-out answer first goes
                    // through D2, which points at the correct option.
                    if(correctionRecyclerView.getCorrection(gamePlayCount - 1) == Correction.CORRECT) {
                        gameState = GameState.E_FINISH;
                    } else {
                        gameState = GameState.D2_SHOW_CORRECTION_FOR_WRONG;
                    }
                }
                step();
            }
        };
    }

    @Override
    protected void step() {
        // Each state runs its display method, and that method or a delayed runnable sets the next
        // state and calls step() again, so nothing loops here.
        switch (gameState) {
            case A_INIT:
                // Leaves gameState at A_INIT; the layout listener in setView sets the next state.
                init();
                break;
            case B_SHOW_EXAMPLE_IMAGE:
                showExampleImage();
                break;
            case C_WAIT_USER_INPUT:
                showProblemImage();
                // The start time is taken after the grid is set up, so the measured time covers
                // only the answering phase.
                currentStartTime = System.currentTimeMillis();
                break;
            case D_SHOW_CORRECTION:
                showCorrection();
                // Recorded right after showCorrection, so a timed-out round logs about gameTime
                // seconds.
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
     * Builds every round up front. For each round it picks a random set, a face position ex and
     * two other positions pro1 and pro2, adds the face to remember to exampleList, and adds the
     * shuffled options for the configured level to problemList.
     */
    private void generateGameData() {
        Random random = new Random();
        exampleList = new ArrayList<>();
        problemList = new ArrayList<>();
        answerList = new ArrayList<>();
        for (int i = 0; i < getGameOption().playCount; i++) {
            // Decides which index array and which file-name prefix the round uses.
            boolean isMale = random.nextBoolean();
            int ex = 0, pro1 = 0, pro2 = 0;
            if(isMale) {
                ex = random.nextInt(M_INDEX_LIST.length);
                pro1 = random.nextInt(M_INDEX_LIST.length);
                pro2 = random.nextInt(M_INDEX_LIST.length);
                // Rerolls until pro1 differs from ex and pro2 differs from both, so three distinct
                // faces are used; this needs at least three entries, which both arrays have.
                while(ex == pro1) {
                    pro1 = random.nextInt(M_INDEX_LIST.length);
                }

                while(ex == pro2 || pro1 == pro2) {
                    pro2 = random.nextInt(M_INDEX_LIST.length);
                }
            } else {
                ex = random.nextInt(FM_INDEX_LIST.length);
                pro1 = random.nextInt(FM_INDEX_LIST.length);
                pro2 = random.nextInt(FM_INDEX_LIST.length);
                while(ex == pro1) {
                    pro1 = random.nextInt(FM_INDEX_LIST.length);
                }

                while(ex == pro2 || pro1 == pro2) {
                    pro2 = random.nextInt(FM_INDEX_LIST.length);
                }
            }
            ArrayList<Look> thisProblem = new ArrayList<>();

            // Identity level of the example's variant in levels 4 to 9: 1 when maxIdentityLevel is
            // 0, otherwise uniform in 1..maxIdentityLevel, so 3 gives 1, 2 or 3.
            int exampleLevel = 0;
            if(getGameOption().maxIdentityLevel == 0) {
                exampleLevel = 1;
            } else {
                exampleLevel = random.nextInt(getGameOption().maxIdentityLevel) + 1;
            }

            // The level sets the option count: levels 1-3 give 2, 4-6 give 3, 7-9 give 4, 10-12
            // give 5 and 13-15 give 6; any other level adds nothing and leaves the round's option
            // list empty.
            switch (getGameOption().level) {
                case 1:
                case 2:
                case 3: {
                    if(isMale) {
                        // Every Look in a round carries the example's face bitmap, whatever its
                        // option image shows; showCorrection compares only the index field.
                        exampleList.add(new Look(M_INDEX_LIST[ex], null, game.getGameResourceBitmap(getLookFaceImageName(isMale, M_INDEX_LIST[ex])), getLookFaceImageName(isMale, M_INDEX_LIST[ex])));
                        // Option with the example's number at identity level 0; its index equals
                        // the example's, so tapping it is scored as correct.
                        thisProblem.add(new Look(M_INDEX_LIST[ex], game.getGameResourceBitmap(getLookImageName(isMale, M_INDEX_LIST[ex], 0)), game.getGameResourceBitmap(getLookFaceImageName(isMale, M_INDEX_LIST[ex])), 0, getLookImageName(isMale, M_INDEX_LIST[ex], 0)));
                        thisProblem.add(new Look(M_INDEX_LIST[pro1], game.getGameResourceBitmap(getLookImageName(isMale, M_INDEX_LIST[pro1], 0)), game.getGameResourceBitmap(getLookFaceImageName(isMale, M_INDEX_LIST[ex])), 0, getLookImageName(isMale, M_INDEX_LIST[pro1], 0)));
                    } else {
                        exampleList.add(new Look(FM_INDEX_LIST[ex], null, game.getGameResourceBitmap(getLookFaceImageName(isMale, FM_INDEX_LIST[ex])), getLookFaceImageName(isMale, FM_INDEX_LIST[ex])));
                        thisProblem.add(new Look(FM_INDEX_LIST[ex], game.getGameResourceBitmap(getLookImageName(isMale, FM_INDEX_LIST[ex], 0)), game.getGameResourceBitmap(getLookFaceImageName(isMale, FM_INDEX_LIST[ex])), 0, getLookImageName(isMale, FM_INDEX_LIST[ex], 0)));
                        thisProblem.add(new Look(FM_INDEX_LIST[pro1], game.getGameResourceBitmap(getLookImageName(isMale, FM_INDEX_LIST[pro1], 0)), game.getGameResourceBitmap(getLookFaceImageName(isMale, FM_INDEX_LIST[ex])), 0, getLookImageName(isMale, FM_INDEX_LIST[pro1], 0)));
                    }
                    break;
                }
                case 4:
                case 5:
                case 6:
                    if(isMale) {
                        exampleList.add(new Look(M_INDEX_LIST[ex], null, game.getGameResourceBitmap(getLookFaceImageName(isMale, M_INDEX_LIST[ex])), getLookFaceImageName(isMale, M_INDEX_LIST[ex])));
                        // In levels 4 to 9 this variant and the level-0 image both carry the
                        // example's index, so a tap on either is scored as correct.
                        thisProblem.add(new Look(M_INDEX_LIST[ex], game.getGameResourceBitmap(getLookImageName(isMale, M_INDEX_LIST[ex], exampleLevel)), game.getGameResourceBitmap(getLookFaceImageName(isMale, M_INDEX_LIST[ex])), exampleLevel, getLookImageName(isMale, M_INDEX_LIST[ex], exampleLevel)));
                        thisProblem.add(new Look(M_INDEX_LIST[ex], game.getGameResourceBitmap(getLookImageName(isMale, M_INDEX_LIST[ex], 0)), game.getGameResourceBitmap(getLookFaceImageName(isMale, M_INDEX_LIST[ex])), 0, getLookImageName(isMale, M_INDEX_LIST[ex], 0)));
                        thisProblem.add(new Look(M_INDEX_LIST[pro1], game.getGameResourceBitmap(getLookImageName(isMale, M_INDEX_LIST[pro1], 0)), game.getGameResourceBitmap(getLookFaceImageName(isMale, M_INDEX_LIST[ex])), 0, getLookImageName(isMale, M_INDEX_LIST[pro1], 0)));
                    } else {
                        exampleList.add(new Look(FM_INDEX_LIST[ex], null, game.getGameResourceBitmap(getLookFaceImageName(isMale, FM_INDEX_LIST[ex])), getLookFaceImageName(isMale, FM_INDEX_LIST[ex])));
                        thisProblem.add(new Look(FM_INDEX_LIST[ex], game.getGameResourceBitmap(getLookImageName(isMale, FM_INDEX_LIST[ex], exampleLevel)), game.getGameResourceBitmap(getLookFaceImageName(isMale, FM_INDEX_LIST[ex])), exampleLevel, getLookImageName(isMale, FM_INDEX_LIST[ex], exampleLevel)));
                        thisProblem.add(new Look(FM_INDEX_LIST[ex], game.getGameResourceBitmap(getLookImageName(isMale, FM_INDEX_LIST[ex], 0)), game.getGameResourceBitmap(getLookFaceImageName(isMale, FM_INDEX_LIST[ex])), 0, getLookImageName(isMale, FM_INDEX_LIST[ex], 0)));
                        thisProblem.add(new Look(FM_INDEX_LIST[pro1], game.getGameResourceBitmap(getLookImageName(isMale, FM_INDEX_LIST[pro1], 0)), game.getGameResourceBitmap(getLookFaceImageName(isMale, FM_INDEX_LIST[ex])), 0, getLookImageName(isMale, FM_INDEX_LIST[pro1], 0)));
                    }
                    break;
                case 7:
                case 8:
                case 9: {
                    if(isMale) {
                        exampleList.add(new Look(M_INDEX_LIST[ex], null, game.getGameResourceBitmap(getLookFaceImageName(isMale, M_INDEX_LIST[ex])), getLookFaceImageName(isMale, M_INDEX_LIST[ex])));
                        thisProblem.add(new Look(M_INDEX_LIST[ex], game.getGameResourceBitmap(getLookImageName(isMale, M_INDEX_LIST[ex], exampleLevel)), game.getGameResourceBitmap(getLookFaceImageName(isMale, M_INDEX_LIST[ex])), exampleLevel, getLookImageName(isMale, M_INDEX_LIST[ex], exampleLevel)));
                        thisProblem.add(new Look(M_INDEX_LIST[ex], game.getGameResourceBitmap(getLookImageName(isMale, M_INDEX_LIST[ex], 0)), game.getGameResourceBitmap(getLookFaceImageName(isMale, M_INDEX_LIST[ex])), 0, getLookImageName(isMale, M_INDEX_LIST[ex], 0)));
                        thisProblem.add(new Look(M_INDEX_LIST[pro1], game.getGameResourceBitmap(getLookImageName(isMale, M_INDEX_LIST[pro1], 0)), game.getGameResourceBitmap(getLookFaceImageName(isMale, M_INDEX_LIST[ex])), 0, getLookImageName(isMale, M_INDEX_LIST[pro1], 0)));
                        thisProblem.add(new Look(M_INDEX_LIST[pro2], game.getGameResourceBitmap(getLookImageName(isMale, M_INDEX_LIST[pro2], 0)), game.getGameResourceBitmap(getLookFaceImageName(isMale, M_INDEX_LIST[ex])), 0, getLookImageName(isMale, M_INDEX_LIST[pro2], 0)));
                    } else {
                        exampleList.add(new Look(FM_INDEX_LIST[ex], null, game.getGameResourceBitmap(getLookFaceImageName(isMale, FM_INDEX_LIST[ex])), getLookFaceImageName(isMale, FM_INDEX_LIST[ex])));
                        thisProblem.add(new Look(FM_INDEX_LIST[ex], game.getGameResourceBitmap(getLookImageName(isMale, FM_INDEX_LIST[ex], exampleLevel)), game.getGameResourceBitmap(getLookFaceImageName(isMale, FM_INDEX_LIST[ex])), exampleLevel, getLookImageName(isMale, FM_INDEX_LIST[ex], exampleLevel)));
                        thisProblem.add(new Look(FM_INDEX_LIST[ex], game.getGameResourceBitmap(getLookImageName(isMale, FM_INDEX_LIST[ex], 0)), game.getGameResourceBitmap(getLookFaceImageName(isMale, FM_INDEX_LIST[ex])), 0, getLookImageName(isMale, FM_INDEX_LIST[ex], 0)));
                        thisProblem.add(new Look(FM_INDEX_LIST[pro1], game.getGameResourceBitmap(getLookImageName(isMale, FM_INDEX_LIST[pro1], 0)), game.getGameResourceBitmap(getLookFaceImageName(isMale, FM_INDEX_LIST[ex])), 0, getLookImageName(isMale, FM_INDEX_LIST[pro1], 0)));
                        thisProblem.add(new Look(FM_INDEX_LIST[pro2], game.getGameResourceBitmap(getLookImageName(isMale, FM_INDEX_LIST[pro2], 0)), game.getGameResourceBitmap(getLookFaceImageName(isMale, FM_INDEX_LIST[ex])), 0, getLookImageName(isMale, FM_INDEX_LIST[pro2], 0)));
                    }
                    break;
                }
                case 10:
                case 11:
                case 12: {
                    // Holds levels 1..maxIdentityLevel, and each pick removes its entry so the
                    // variants use distinct levels; it needs maxIdentityLevel of at least 2 here
                    // and 3 in levels 13-15, otherwise nextInt(0) throws IllegalArgumentException.
                    List<Integer> levelList = new ArrayList<>();
                    for(int j=1;j<=getGameOption().maxIdentityLevel;j++) {
                        levelList.add(j);
                    }
                    if(isMale) {
                        exampleList.add(new Look(M_INDEX_LIST[ex], null, game.getGameResourceBitmap(getLookFaceImageName(isMale, M_INDEX_LIST[ex])), getLookFaceImageName(isMale, M_INDEX_LIST[ex])));
                        // identity variants get a shifted index so they never match the example
                        for(int j=0;j<2;j++) {
                            int iLevel = random.nextInt(levelList.size());
                            thisProblem.add(new Look(M_INDEX_LIST[ex] - 1, game.getGameResourceBitmap(getLookImageName(isMale, M_INDEX_LIST[ex], levelList.get(iLevel))), game.getGameResourceBitmap(getLookFaceImageName(isMale, M_INDEX_LIST[ex])), levelList.get(iLevel), getLookImageName(isMale, M_INDEX_LIST[ex], levelList.get(iLevel))));
                            // remove(int) on a List<Integer> removes by position, so the chosen
                            // entry is dropped, not the entry equal to its value.
                            levelList.remove(iLevel);
                        }
                        thisProblem.add(new Look(M_INDEX_LIST[ex], game.getGameResourceBitmap(getLookImageName(isMale, M_INDEX_LIST[ex], 0)), game.getGameResourceBitmap(getLookFaceImageName(isMale, M_INDEX_LIST[ex])), 0, getLookImageName(isMale, M_INDEX_LIST[ex], 0)));
                        thisProblem.add(new Look(M_INDEX_LIST[pro1], game.getGameResourceBitmap(getLookImageName(isMale, M_INDEX_LIST[pro1], 0)), game.getGameResourceBitmap(getLookFaceImageName(isMale, M_INDEX_LIST[ex])), 0, getLookImageName(isMale, M_INDEX_LIST[pro1], 0)));
                        thisProblem.add(new Look(M_INDEX_LIST[pro2], game.getGameResourceBitmap(getLookImageName(isMale, M_INDEX_LIST[pro2], 0)), game.getGameResourceBitmap(getLookFaceImageName(isMale, M_INDEX_LIST[ex])), 0, getLookImageName(isMale, M_INDEX_LIST[pro2], 0)));
                    } else {
                        exampleList.add(new Look(FM_INDEX_LIST[ex], null, game.getGameResourceBitmap(getLookFaceImageName(isMale, FM_INDEX_LIST[ex])), getLookFaceImageName(isMale, FM_INDEX_LIST[ex])));
                        for(int j=0;j<2;j++) {
                            int iLevel = random.nextInt(levelList.size());
                            thisProblem.add(new Look(FM_INDEX_LIST[ex] - 1, game.getGameResourceBitmap(getLookImageName(isMale, FM_INDEX_LIST[ex], levelList.get(iLevel))), game.getGameResourceBitmap(getLookFaceImageName(isMale, FM_INDEX_LIST[ex])), levelList.get(iLevel), getLookImageName(isMale, FM_INDEX_LIST[ex], levelList.get(iLevel))));
                            levelList.remove(iLevel);
                        }
                        thisProblem.add(new Look(FM_INDEX_LIST[ex], game.getGameResourceBitmap(getLookImageName(isMale, FM_INDEX_LIST[ex], 0)), game.getGameResourceBitmap(getLookFaceImageName(isMale, FM_INDEX_LIST[ex])), 0, getLookImageName(isMale, FM_INDEX_LIST[ex], 0)));
                        thisProblem.add(new Look(FM_INDEX_LIST[pro1], game.getGameResourceBitmap(getLookImageName(isMale, FM_INDEX_LIST[pro1], 0)), game.getGameResourceBitmap(getLookFaceImageName(isMale, FM_INDEX_LIST[ex])), 0, getLookImageName(isMale, FM_INDEX_LIST[pro1], 0)));
                        thisProblem.add(new Look(FM_INDEX_LIST[pro2], game.getGameResourceBitmap(getLookImageName(isMale, FM_INDEX_LIST[pro2], 0)), game.getGameResourceBitmap(getLookFaceImageName(isMale, FM_INDEX_LIST[ex])), 0, getLookImageName(isMale, FM_INDEX_LIST[pro2], 0)));
                    }
                    break;
                }
                case 13:
                case 14:
                case 15: {
                    List<Integer> levelList = new ArrayList<>();
                    for(int j=1;j<=getGameOption().maxIdentityLevel;j++) {
                        levelList.add(j);
                    }
                    if(isMale) {
                        exampleList.add(new Look(M_INDEX_LIST[ex], null, game.getGameResourceBitmap(getLookFaceImageName(isMale, M_INDEX_LIST[ex])), getLookFaceImageName(isMale, M_INDEX_LIST[ex])));
                        // Three distinct identity variants here, so each round has six options.
                        for(int j=0;j<3;j++) {
                            int iLevel = random.nextInt(levelList.size());
                            thisProblem.add(new Look(M_INDEX_LIST[ex] - 1, game.getGameResourceBitmap(getLookImageName(isMale, M_INDEX_LIST[ex], levelList.get(iLevel))), game.getGameResourceBitmap(getLookFaceImageName(isMale, M_INDEX_LIST[ex])), levelList.get(iLevel), getLookImageName(isMale, M_INDEX_LIST[ex], levelList.get(iLevel))));
                            levelList.remove(iLevel);
                        }
                        thisProblem.add(new Look(M_INDEX_LIST[ex], game.getGameResourceBitmap(getLookImageName(isMale, M_INDEX_LIST[ex], 0)), game.getGameResourceBitmap(getLookFaceImageName(isMale, M_INDEX_LIST[ex])), 0, getLookImageName(isMale, M_INDEX_LIST[ex], 0)));
                        thisProblem.add(new Look(M_INDEX_LIST[pro1], game.getGameResourceBitmap(getLookImageName(isMale, M_INDEX_LIST[pro1], 0)), game.getGameResourceBitmap(getLookFaceImageName(isMale, M_INDEX_LIST[ex])), 0, getLookImageName(isMale, M_INDEX_LIST[pro1], 0)));
                        thisProblem.add(new Look(M_INDEX_LIST[pro2], game.getGameResourceBitmap(getLookImageName(isMale, M_INDEX_LIST[pro2], 0)), game.getGameResourceBitmap(getLookFaceImageName(isMale, M_INDEX_LIST[ex])), 0, getLookImageName(isMale, M_INDEX_LIST[pro2], 0)));
                    } else {
                        exampleList.add(new Look(FM_INDEX_LIST[ex], null, game.getGameResourceBitmap(getLookFaceImageName(isMale, FM_INDEX_LIST[ex])), getLookFaceImageName(isMale, FM_INDEX_LIST[ex])));
                        for(int j=0;j<3;j++) {
                            int iLevel = random.nextInt(levelList.size());
                            thisProblem.add(new Look(FM_INDEX_LIST[ex] - 1, game.getGameResourceBitmap(getLookImageName(isMale, FM_INDEX_LIST[ex], levelList.get(iLevel))), game.getGameResourceBitmap(getLookFaceImageName(isMale, FM_INDEX_LIST[ex])), levelList.get(iLevel), getLookImageName(isMale, FM_INDEX_LIST[ex], levelList.get(iLevel))));
                            levelList.remove(iLevel);
                        }
                        thisProblem.add(new Look(FM_INDEX_LIST[ex], game.getGameResourceBitmap(getLookImageName(isMale, FM_INDEX_LIST[ex], 0)), game.getGameResourceBitmap(getLookFaceImageName(isMale, FM_INDEX_LIST[ex])), 0, getLookImageName(isMale, FM_INDEX_LIST[ex], 0)));
                        thisProblem.add(new Look(FM_INDEX_LIST[pro1], game.getGameResourceBitmap(getLookImageName(isMale, FM_INDEX_LIST[pro1], 0)), game.getGameResourceBitmap(getLookFaceImageName(isMale, FM_INDEX_LIST[ex])), 0, getLookImageName(isMale, FM_INDEX_LIST[pro1], 0)));
                        thisProblem.add(new Look(FM_INDEX_LIST[pro2], game.getGameResourceBitmap(getLookImageName(isMale, FM_INDEX_LIST[pro2], 0)), game.getGameResourceBitmap(getLookFaceImageName(isMale, FM_INDEX_LIST[ex])), 0, getLookImageName(isMale, FM_INDEX_LIST[pro2], 0)));
                    }
                    break;
                }
            }
            // Shuffling varies the grid position of the correct option; showCorrectionForWrong
            // searches for it later.
            Collections.shuffle(thisProblem);
            problemList.add(thisProblem);
        }
    }

    /**
     * Shows the round's face in place of the grid and schedules showExampleRunnable after
     * showingTime seconds; for example, 2.5 gives 2500 ms.
     */
    private void showExampleImage() {
        descriptionText.setText(R.string.look_game_description_remember);
        exampleImage.setVisibility(View.VISIBLE);
        lookRecycler.setVisibility(View.GONE);
        exampleImage.setImageBitmap(exampleList.get(gamePlayCount).faceBitmap);
        showExampleHandler.postDelayed(showExampleRunnable, (int) (getGameOption().showingTime * 1000.0));
    }

    private void showProblemImage() {
        descriptionText.setText(R.string.look_game_description_problem);
        exampleImage.setVisibility(View.GONE);
        lookRecycler.setVisibility(View.VISIBLE);
        // Round 0's options were given to the adapter in setView, so only later rounds swap the
        // list in place.
        if (gamePlayCount > 0) {
            lookAdapter.getItemList().clear();
            lookAdapter.getItemList().addAll(problemList.get(gamePlayCount));
            lookAdapter.notifyDataSetChanged();
        }
        // Both timers start together: the prompt after promptTime and the timeout after gameTime
        // seconds, each measured from this call.
        showPromptHandler.postDelayed(showPromptRunnable, (int) (getGameOption().promptTime * 1000.0));
        showProblemHandler.postDelayed(showProblemRunnable, (int) (getGameOption().gameTime * 1000.0));
    }

    @Override
    public void onItemClick(int position) {
        // Taps outside the answering phase, such as during the correction pause, are ignored.
        if (gameState == GameState.C_WAIT_USER_INPUT) {
            SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
            // Stores the tapped Look, so answerList.get(gamePlayCount) holds this round's answer.
            answerList.add(problemList.get(gamePlayCount).get(position));
            // Cancels the pending timeout and prompt so they cannot add a placeholder or play the
            // warning after this answer.
            showProblemHandler.removeCallbacks(showProblemRunnable);
            showPromptHandler.removeCallbacks(showPromptRunnable);
            gameState = GameState.D_SHOW_CORRECTION;
            step();
        }
    }

    /**
     * Scores the answer at gamePlayCount against the example by index: equal means correct, -1
     * means timeout, and anything else is wrong. Each branch sets the correction mark and result
     * flag, then schedules correctionRunnable, after 1 s for correct or wrong and 2 s for a
     * timeout.
     */
    private void showCorrection() {
        // Stops the warning sound in case the prompt had already fired.
        SoundEffects.getInstance().stop(SoundEffects.Type.TIME_PROMPT_6S);
        if (answerList.get(gamePlayCount).index == exampleList.get(gamePlayCount).index) {
            SoundEffects.getInstance().play(SoundEffects.Type.ANSWER_CORRECT);
            correctionRecyclerView.setCorrection(gamePlayCount, Correction.CORRECT);
            correctionImage.setImageResource(R.drawable.response_correct);
            descriptionText.setText(R.string.look_game_correct);
            result[gamePlayCount] = true;
            correctionHandler.postDelayed(correctionRunnable, 1000);
        } else if (answerList.get(gamePlayCount).index == -1) {
            SoundEffects.getInstance().play(SoundEffects.Type.TIME_OVER);
            VibratorUtil.getInstance().vibrate();
            correctionRecyclerView.setCorrection(gamePlayCount, Correction.INCORRECT);
            correctionImage.setImageResource(R.drawable.clock);
            descriptionText.setText(R.string.look_game_timeout);
            result[gamePlayCount] = false;
            // The 1900 ms shake ends just before the 2000 ms delay runs correctionRunnable.
            YoYo.with(Techniques.Shake)
                    .duration(1900)
                    .playOn(findViewById(R.id.correction_image));
            correctionHandler.postDelayed(correctionRunnable, 2000);
        } else {
            SoundEffects.getInstance().play(SoundEffects.Type.ANSWER_WRONG);
            VibratorUtil.getInstance().vibrate();
            correctionRecyclerView.setCorrection(gamePlayCount, Correction.INCORRECT);
            correctionImage.setImageResource(R.drawable.response_wrong);
            descriptionText.setText(R.string.look_game_incorrect);
            result[gamePlayCount] = false;
            correctionHandler.postDelayed(correctionRunnable, 1000);
        }
        correctionImage.setVisibility(View.VISIBLE);
    }

    /**
     * Practice-only step after a round that was not correct: after 300 ms it places an arrow on
     * the option whose index matches the example, waits 2 s, then finishes. It runs after
     * correctionRunnable has incremented gamePlayCount, hence the gamePlayCount - 1 lookups.
     */
    private void showCorrectionForWrong() {
        lookRecycler.setVisibility(View.VISIBLE);
        final Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;
                int index = 0;
                // Finds the position of the first option with the example's index; in levels 4-9
                // two options share it, and whichever comes first in the shuffled list is used.
                for(int i=0;i<problemList.get(gamePlayCount - 1).size();i++) {
                    if(exampleList.get(gamePlayCount - 1).index == problemList.get(gamePlayCount - 1).get(i).index) {
                        break;
                    } else {
                        index++;
                    }
                }
                // Hides any arrow left from an earlier call before a new one is made.
                if (answerArrowImage != null) {
                    answerArrowImage.setVisibility(View.GONE);
                }
                descriptionText.setText(R.string.look_game_correction);
                Rect rect = new Rect();
                // Takes the grid child at that position and reads its on-screen bounds.
                lookRecycler.getChildAt(index).getGlobalVisibleRect(rect);
                answerArrowImage = new ImageView(LookGameActivity.this);
                answerArrowImage.setImageResource(R.drawable.arrow_up);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // The left margin is the cell's horizontal centre shifted 76 px left, and the top
                // margin is its vertical centre; a cell at left 100, width 200, top 300, height
                // 200 gives margins 124 and 400.
                params.setMargins(rect.left + (rect.width() / 2) - 76, rect.top + (rect.height() / 2), 0, 0);
                answerArrowImage.setLayoutParams(params);
                lookWrapper.addView(answerArrowImage);
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!gameRunning) return;
                        answerArrowImage.setVisibility(View.GONE);
                        gameState = GameState.E_FINISH;
                        step();
                    }
                }, 2000);
            }
        }, 300);
    }

    /**
     * Derives the summary fields from result, exampleList, answerList and responseTimeList, then
     * returns result unchanged.
     */
    private boolean[] getResult() {
        correctCount = 0;
        for(boolean res: result) {
            if(res) {
                correctCount++;
            }
        }

        originAnswerEyeNameList = new ArrayList<>();
        userAnswerEyeNameList = new ArrayList<>();

        // Example names and answer names are both built in round order, so entry i of each belongs
        // to round i.
        for(Look look : exampleList) {
            originAnswerEyeNameList.add(look.faceName);
        }

        for(Look look : answerList) {
            userAnswerEyeNameList.add(look.eyeName);
        }

        // Sums the response times into averageResponseTime, then divides by playCount; for
        // example, 800, 1200 and 1000 ms over 3 rounds give 1000 ms.
        for(long t : responseTimeList) {
            averageResponseTime += t;
        }

        // A star is earned when correct answers reach earnStarCount; for example, 7 of 10 with
        // earnStarCount 7 earns it.
        obtainStar = getGameOption().earnStarCount <= correctCount;
        averageResponseTime = (long)((double)averageResponseTime / getGameOption().playCount);
        wrongCount = getGameOption().playCount - correctCount;
        // For example, playCount 10 with 7 correct gives wrongCount 3 and accuracy 0.7;
        // morpAccuracy is computed the same way.
        accuracy = correctCount / (double)getGameOption().playCount;
        morpAccuracy = correctCount / (double)getGameOption().playCount;
        return result;
    }

    @Override
    protected void processGameEnd() {
        // getResult() is the first argument, so it runs before the later arguments read
        // correctCount and the other fields it fills.
        moveToGameResult(getResult(), new LookGameDto(correctCount, wrongCount, accuracy, getGameOption().playCount, originAnswerEyeNameList, userAnswerEyeNameList, morpAccuracy, responseTimeList, averageResponseTime, obtainStar, getGameOption()));
    }

    /**
     * For example, male, 5, level 2 gives m5_2.png, and female, 13, level 0 gives fm13_0.png.
     */
    private String getLookImageName(boolean isMale, int num, int iden) {
        return (isMale ? "m" : "fm") + num + "_" + iden + ".png";
    }

    /**
     * Male numbers are padded to two digits and female ones are not, so 3 gives m03.png but 9
     * gives fm9.png.
     */
    private String getLookFaceImageName(boolean isMale, int num) {
        return (isMale ? "m" : "fm") + (isMale ? String.format("%02d", num) : num) + ".png";
    }

    /**
     * Columns for the option grid: 6 maps to 3 and any other count is used as is, so 4 gives a
     * single row of 4.
     */
    private int getSpanCount(int opt) {
        switch (opt) {
            case 6:
                return 3;
            default:
                return opt;
        }
    }

    /**
     * Round phases in order; A_INIT is used only at start, and D2 is reached only in practice
     * modes after a round that was not correct.
     */
    public enum GameState {
        A_INIT, B_SHOW_EXAMPLE_IMAGE, C_WAIT_USER_INPUT, D_SHOW_CORRECTION, D2_SHOW_CORRECTION_FOR_WRONG, E_FINISH
    }
}
