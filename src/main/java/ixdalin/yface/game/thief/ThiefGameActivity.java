/*
 * Runs the thief game: each round first shows one face to remember, then a row of shuffled face
 * options, and the player must tap the one that is the same image. A GameState value with step()
 * drives the rounds, and runnables posted on Handlers with delays move it from example to input to
 * correction; each runnable checks gameRunning first. Round data is built once, after the
 * wrapper's first layout, and gamePlayCount indexes exampleList, problemList and answerList alike.
 * Practice mode plays one round and follows a wrong answer with an arrow at the correct option.
 */
package ixdalin.yface.game.thief;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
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

public class ThiefGameActivity extends GameActivity implements ThiefAdapter.OnItemClickListener {
    // 범인 판단 과제

    private static final int MAX_M_IMAGE_COUNT = 25;
    /**
     * Together with MAX_M_IMAGE_COUNT, the upper bound of the 1-based face index drawn per gender,
     * so indices run from 1 to 25.
     */
    private static final int MAX_FM_IMAGE_COUNT = 25;

    /**
     * Round states in order; step() dispatches on the current one, and D2 is only reached in
     * practice mode after an answer that was not correct.
     */
    public enum GameState {
        A_INIT, B_SHOW_EXAMPLE_IMAGE, C_WAIT_USER_INPUT, D_SHOW_CORRECTION, D2_SHOW_CORRECTION_FOR_WRONG, E_FINISH;
    }

    // User variables / Settings
    private int gamePlayCount;
    private int correctCount;
    private int wrongCount;
    /**
     * One entry per answered or timed out round: milliseconds from the options appearing to the
     * correction.
     */
    private List<Long> responseTimeList;
    private long averageResponseTime;
    private long currentStartTime;
    private double accuracy;
    private List<String> originAnswerFaceList;
    /**
     * Name of the tapped option per round, or an empty string when the round timed out.
     */
    private List<String> userAnswerFaceList;

    private List<Thief> exampleList;
    private List<List<Thief>> problemList;
    /**
     * Per round, the chosen option, or a Thief with index -1 for a timeout.
     */
    private List<Thief> answerList;

    private GameState gameState = GameState.A_INIT;

    /**
     * Its measured size sets the option cell size, and the answer arrow is added to it.
     */
    private FrameLayout thiefWrapper;
    private TextView descriptionText;
    private ImageView exampleImage;
    private RecyclerView thiefRecycler;
    private ImageView promptImage;
    private CorrectionRecyclerView correctionRecyclerView;
    private ImageView correctionImage;

    private ThiefAdapter thiefAdapter;

    /**
     * Separate handlers so a tap can cancel the pending prompt and timeout without touching the
     * others.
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
     * Kept across calls so an arrow from an earlier call can be hidden before a new one is added.
     */
    private ImageView answerArrowImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_thief);

        setView();
        // Runs A_INIT, building the lists, handlers and runnables; this has to happen before the
        // layout listener from setView fires, since that listener moves to B_SHOW_EXAMPLE_IMAGE,
        // which posts on those handlers.
        step();
    }

    @Override
    protected ThiefOption getGameOption() {
        // The cast requires the activity to have been started with a ThiefOption; anything else
        // throws ClassCastException here.
        return (ThiefOption) super.getGameOption();
    }

    @Override
    protected void setView() {
        thiefWrapper = findViewById(R.id.thief_wrapper);
        descriptionText = findViewById(R.id.description_text);
        exampleImage = findViewById(R.id.example_image);
        thiefRecycler = findViewById(R.id.thief_recycler);
        promptImage = findViewById(R.id.prompt_image);
        correctionImage = findViewById(R.id.correction_image);
        correctionRecyclerView = findViewById(R.id.correction_recycler_view);
        correctionRecyclerView.initCorrections(getGameOption().playCount);

        // The per-round correction row is shown only in normal play, not in practice.
        if (practiceType == PracticeType.NONE) {
            correctionRecyclerView.setVisibility(View.VISIBLE);
        } else {
            correctionRecyclerView.setVisibility(View.INVISIBLE);
        }

        thiefWrapper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Global layout fires repeatedly; removing the listener first makes data
                // generation and the first round start happen once.
                thiefWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(ThiefGameActivity.this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                generateGameData();
                // gamePlayCount is still 0 here, so the adapter receives round 0's list object
                // itself.
                thiefAdapter = new ThiefAdapter(problemList.get(gamePlayCount), thiefWrapper.getWidth(), thiefWrapper.getHeight());
                thiefAdapter.setOnItemClickListener(ThiefGameActivity.this);
                thiefRecycler.setAdapter(thiefAdapter);
                thiefRecycler.setLayoutManager(layoutManager);
                thiefAdapter.notifyDataSetChanged();
                gameState = GameState.B_SHOW_EXAMPLE_IMAGE;
                step();
            }
        });
    }

    private void init() {
        responseTimeList = new ArrayList<>();
        originAnswerFaceList = new ArrayList<>();
        userAnswerFaceList = new ArrayList<>();

        showExampleHandler = new Handler();
        showProblemHandler = new Handler();
        showPromptHandler = new Handler();
        correctionHandler = new Handler();

        // Fires after the remember time and moves on to showing the options.
        showExampleRunnable = new Runnable() {
            @Override
            public void run() {
                // The same guard in each runnable stops delayed work from acting once the game is
                // no longer running.
                if (!gameRunning) {
                    return;
                }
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

                // No tap was recorded for this round, so a timeout entry with index -1 and an
                // empty name is added, keeping answerList and userAnswerFaceList at one entry per
                // round.
                if (answerList.size() <= gamePlayCount) {
                    answerList.add(new Thief(-1, 0));
                    userAnswerFaceList.add("");
                }
                promptImage.setVisibility(View.GONE);

                gameState = GameState.D_SHOW_CORRECTION;
                step();
            }
        };

        // Fires at promptTime if no tap came first: plays the prompt sound and shows the prompt
        // image, while showProblemRunnable still waits for gameTime.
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

        correctionRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) {
                    return;
                }

                promptImage.setVisibility(View.GONE);
                correctionImage.setVisibility(View.GONE);

                // From here gamePlayCount points at the next round: with playCount 5, the fifth
                // round makes it 5 and ends the game.
                gamePlayCount++;

                if (practiceType == PracticeType.NONE) {
                    if (getGameOption().playCount > gamePlayCount) {
                        gameState = GameState.B_SHOW_EXAMPLE_IMAGE;

                    } else {
                        gameState = GameState.E_FINISH;
                    }
                } else {
                    // gamePlayCount - 1 is the round just played; in practice mode only one round
                    // is ever played.
                    if (correctionRecyclerView.getCorrection(gamePlayCount - 1) == Correction.CORRECT) {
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
        switch (gameState) {
            case A_INIT:
                init();
                break;

            case B_SHOW_EXAMPLE_IMAGE:
                showExampleImage();
                break;

            case C_WAIT_USER_INPUT:
                showProblemImage();
                currentStartTime = System.currentTimeMillis();
                break;

            case D_SHOW_CORRECTION:
                showCorrection();
                // Recorded after showCorrection, for taps and timeouts alike; a timeout adds
                // roughly gameTime in milliseconds.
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
     * Builds all rounds up front: a random gender and two different face indices, the first as the
     * face to remember and the second as the key for every other option.
     */
    private void generateGameData() {
        Random randomGenerator = new Random();
        exampleList = new ArrayList<>(); // 예제
        problemList = new ArrayList<>(); // 문제
        answerList = new ArrayList<>();  // 사용자가 입력한 답

        for (int i = 0; i < getGameOption().playCount; i++) {
            boolean male = randomGenerator.nextBoolean();
            int index1;
            int index2;

            if (male) {
                index1 = randomGenerator.nextInt(MAX_M_IMAGE_COUNT) + 1;
                index2 = randomGenerator.nextInt(MAX_M_IMAGE_COUNT) + 1;

                // Redraw until the indices differ, since any option carrying the answer's index
                // would count as correct.
                while (index1 == index2) {
                    index2 = randomGenerator.nextInt(MAX_M_IMAGE_COUNT) + 1;
                }

            } else {
                index1 = randomGenerator.nextInt(MAX_FM_IMAGE_COUNT) + 1;
                index2 = randomGenerator.nextInt(MAX_FM_IMAGE_COUNT) + 1;

                while (index1 == index2) {
                    index2 = randomGenerator.nextInt(MAX_FM_IMAGE_COUNT) + 1;
                }
            }

            // The example is the plain face image of index1, e.g. male 7 gives a04_m07.png.
            exampleList.add(new Thief(index1, game.getGameResourceBitmap(getThiefImageName(male, index1)), getThiefImageName(male, index1)));

            List<Thief> temp = new ArrayList<>();
            String correctAnswer = getThiefImageName(male, index1);
            // Picks e or l at random; only levels 3 and 4 use it.
            boolean entrance = randomGenerator.nextBoolean();
            String action = entrance ? "e" : "l";

            for (String item : getThiefImageListName(getGameOption().level, getGameOption().moveLevel, male, index1, index2, action)) {
                // Only the option whose name equals the plain answer face gets index1; its
                // variants and the other face get index2 and so count as wrong.
                if (correctAnswer.equalsIgnoreCase(item)) {
                    temp.add(new Thief(index1, game.getGameResourceBitmap(item), item));
                } else {
                    temp.add(new Thief(index2, game.getGameResourceBitmap(item), item));
                }
            }

            // Shuffled so the correct option's position varies; showCorrectionForWrong finds it
            // again by index.
            Collections.shuffle(temp);
            problemList.add(temp);
        }
    }

    private void showExampleImage() {
        descriptionText.setText(R.string.thief_game_description_remember);
        exampleImage.setVisibility(View.VISIBLE);
        thiefRecycler.setVisibility(View.GONE);
        exampleImage.setImageBitmap(exampleList.get(gamePlayCount).resourceBitmap);
        // showingTime is in seconds: 2.5 posts the runnable after 2500 ms.
        showExampleHandler.postDelayed(showExampleRunnable, (int) (getGameOption().showingTime * 1000));
    }

    private void showProblemImage() {
        descriptionText.setText(R.string.thief_game_description_do_touch);
        exampleImage.setVisibility(View.GONE);
        thiefRecycler.setVisibility(View.VISIBLE);
        // Round 0's options were bound in setView; later rounds clear the adapter's list and
        // refill it with this round's options.
        if (gamePlayCount > 0) {
            thiefAdapter.getItemList().clear();
            thiefAdapter.getItemList().addAll(problemList.get(gamePlayCount));
            thiefAdapter.notifyDataSetChanged();
        }
        // Both delays are seconds scaled to milliseconds; a tap cancels both, otherwise the prompt
        // comes at promptTime and the timeout at gameTime.
        showPromptHandler.postDelayed(showPromptRunnable, (int) (getGameOption().promptTime * 1000));
        showProblemHandler.postDelayed(showProblemRunnable, (int) (getGameOption().gameTime * 1000));
    }

    @Override
    public void onItemClick(int position) {
        // Taps outside the input state, such as during the example or the correction, are ignored.
        if (gameState == GameState.C_WAIT_USER_INPUT) {
            SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
            answerList.add(problemList.get(gamePlayCount).get(position));
            userAnswerFaceList.add(problemList.get(gamePlayCount).get(position).name);
            // Cancelling the timeout keeps showProblemRunnable from adding a second answer for
            // this round.
            showProblemHandler.removeCallbacks(showProblemRunnable);
            showPromptHandler.removeCallbacks(showPromptRunnable);
            gameState = GameState.D_SHOW_CORRECTION;
            step();
        }
    }

    private void showCorrection() {
        // Stops the prompt sound in case promptTime passed before the answer or timeout.
        SoundEffects.getInstance().stop(SoundEffects.Type.TIME_PROMPT_6S);

        // The correct check comes first; a timeout's -1 never matches, since face indices start at
        // 1.
        if (answerList.get(gamePlayCount).index == exampleList.get(gamePlayCount).index) {
            SoundEffects.getInstance().play(SoundEffects.Type.ANSWER_CORRECT);
            correctionImage.setImageResource(R.drawable.response_correct);
            correctionRecyclerView.setCorrection(gamePlayCount, Correction.CORRECT);
            descriptionText.setText(R.string.thief_game_correct);
            correctionHandler.postDelayed(correctionRunnable, 1000);

        } else if (answerList.get(gamePlayCount).index == -1) {
            SoundEffects.getInstance().play(SoundEffects.Type.TIME_OVER);
            VibratorUtil.getInstance().vibrate();
            correctionImage.setImageResource(R.drawable.clock);
            correctionRecyclerView.setCorrection(gamePlayCount, Correction.INCORRECT);
            descriptionText.setText(R.string.thief_game_timeout);
            YoYo.with(Techniques.Shake).duration(1900).playOn(findViewById(R.id.correction_image));
            // The longer 2000 ms wait covers the 1900 ms shake, against 1000 ms after a correct or
            // wrong tap.
            correctionHandler.postDelayed(correctionRunnable, 2000);

        } else {
            SoundEffects.getInstance().play(SoundEffects.Type.ANSWER_WRONG);
            VibratorUtil.getInstance().vibrate();
            correctionImage.setImageResource(R.drawable.response_wrong);
            correctionRecyclerView.setCorrection(gamePlayCount, Correction.INCORRECT);
            descriptionText.setText(R.string.thief_game_incorrect);
            correctionHandler.postDelayed(correctionRunnable, 1000);
        }

        correctionImage.setVisibility(View.VISIBLE);
    }

    /**
     * Runs after correctionRunnable has incremented gamePlayCount, so the round just played is
     * gamePlayCount - 1; it shows the options again and after 300 ms points an arrow at the
     * correct one.
     */
    private void showCorrectionForWrong() {
        thiefRecycler.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) {
                    return;
                }

                int i = 0;

                // Finds the position of the option carrying the example's index within the
                // shuffled order.
                for (; i < problemList.get(gamePlayCount - 1).size(); i++) {
                    if (exampleList.get(gamePlayCount - 1).index == problemList.get(gamePlayCount - 1).get(i).index) {
                        break;
                    }
                }

                if (answerArrowImage != null) {
                    answerArrowImage.setVisibility(View.GONE);
                }

                descriptionText.setText(R.string.thief_game_correction);

                Rect r = new Rect();
                thiefRecycler.getChildAt(i).getGlobalVisibleRect(r);

                answerArrowImage = new ImageView(ThiefGameActivity.this);
                answerArrowImage.setImageResource(R.drawable.arrow_up);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Horizontally the option's center less 76 px, vertically its center: left 100 and
                // width 200 give a left margin of 124.
                layoutParams.setMargins(r.left + r.width() / 2 - 76, r.top + r.height() / 2, 0, 0);
                answerArrowImage.setLayoutParams(layoutParams);
                thiefWrapper.addView(answerArrowImage);

                // The arrow stays for 2000 ms, then the game finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!gameRunning) {
                            return;
                        }

                        answerArrowImage.setVisibility(View.GONE);
                        gameState = GameState.E_FINISH;
                        step();
                    }
                }, 2000);
            }
        }, 300);
    }

    /**
     * Returns one flag per round, true when the chosen option's index equals the example's, and
     * sets the totals read by processGameEnd; each call adds to originAnswerFaceList and
     * averageResponseTime.
     */
    private boolean[] getResult() {
        boolean[] responses = new boolean[getGameOption().playCount];
        correctCount = 0;

        for (int i = 0; i < getGameOption().playCount; i++) {
            responses[i] = answerList.get(i).index == exampleList.get(i).index;
            originAnswerFaceList.add(exampleList.get(i).name);

            if (responses[i]) {
                correctCount++;
            }
        }

        // Sum first, then integer division by playCount below: 1200, 800 and 1000 over 3 rounds
        // give 1000 ms.
        for (long responseTime : responseTimeList) {
            averageResponseTime += responseTime;
        }

        // The star is earned when correctCount reaches earnStarCount; 3 correct of 5 with
        // earnStarCount 3 earns it, with wrongCount 2 and accuracy 0.6.
        obtainStar = getGameOption().earnStarCount <= correctCount;
        averageResponseTime = averageResponseTime / getGameOption().playCount;
        wrongCount = getGameOption().playCount - correctCount;
        accuracy = correctCount / (double) getGameOption().playCount;
        return responses;
    }


    @Override
    protected void processGameEnd() {
        // getResult() is the first argument, so it runs and sets the counts, accuracy and lists
        // before they are read for ThiefGameDto.
        moveToGameResult(getResult(), new ThiefGameDto(correctCount, wrongCount,
                getGameOption().playCount, accuracy, originAnswerFaceList,
                userAnswerFaceList, responseTimeList, averageResponseTime, obtainStar,
                getGameOption()));
    }

    private String getThiefImageName(boolean male, int index) {
        // Two-digit padded index: male 7 gives a04_m07.png, female 12 gives a04_fm12.png.
        return "a04_" + (male ? "m" : "fm") + String.format("%02d", index) + ".png";
    }

    // 레벨에 따라 정답 얼굴, 그 변형 이미지, 다른 사람 얼굴로 보기 목록을 만든다.
    private String[] getThiefImageListName(int level, int moveLevel, boolean male, int answer, int another, String action) {
        // Variant names use the unpadded index: answer 7, moveLevel 2 at level 5 give a04_m07.png,
        // a04_m7_e_2.png and a04_m7_l_2.png.
        String gender = male ? "m" : "fm";

        // Each list starts with the plain answer face, the only correct option; the levels differ
        // in which variants and other faces follow it.
        switch (level) {
            case 15:
                // Level 15: the answer face, its e, l and el variants and the other face, five
                // options.
                return new String[]{"a04_" + gender + String.format("%02d", answer) + ".png", "a04_" + gender + answer + "_e_" + moveLevel + ".png", "a04_" + gender + answer + "_l_" + moveLevel + ".png", "a04_" + gender + answer + "_el_m" + moveLevel + ".png", "a04_" + gender + String.format("%02d", another) + ".png"};

            case 14:
                // Levels 13 and 14: the answer face and its three variants, with no other face.
                return new String[]{"a04_" + gender + String.format("%02d", answer) + ".png", "a04_" + gender + answer + "_e_" + moveLevel + ".png", "a04_" + gender + answer + "_l_" + moveLevel + ".png", "a04_" + gender + answer + "_el_m" + moveLevel + ".png"};

            case 13:
                return new String[]{"a04_" + gender + String.format("%02d", answer) + ".png", "a04_" + gender + answer + "_e_" + moveLevel + ".png", "a04_" + gender + answer + "_l_" + moveLevel + ".png", "a04_" + gender + answer + "_el_m" + moveLevel + ".png"};

            case 12:
                // Levels 10 to 12: the answer face, its e and l variants and the other face.
                return new String[]{"a04_" + gender + String.format("%02d", answer) + ".png", "a04_" + gender + answer + "_e_" + moveLevel + ".png", "a04_" + gender + answer + "_l_" + moveLevel + ".png", "a04_" + gender + String.format("%02d", another) + ".png"};

            case 11:
                return new String[]{"a04_" + gender + String.format("%02d", answer) + ".png", "a04_" + gender + answer + "_e_" + moveLevel + ".png", "a04_" + gender + answer + "_l_" + moveLevel + ".png", "a04_" + gender + String.format("%02d", another) + ".png"};

            case 10:
                return new String[]{"a04_" + gender + String.format("%02d", answer) + ".png", "a04_" + gender + answer + "_e_" + moveLevel + ".png", "a04_" + gender + answer + "_l_" + moveLevel + ".png", "a04_" + gender + String.format("%02d", another) + ".png"};

            case 9:
                // Levels 8 and 9: each face with its el variant, so the other face's variant also
                // appears.
                return new String[]{"a04_" + gender + String.format("%02d", answer) + ".png", "a04_" + gender + answer + "_el_m" + moveLevel + ".png", "a04_" + gender + String.format("%02d", another) + ".png", "a04_" + gender + another + "_el_m" + moveLevel + ".png"};

            case 8:
                return new String[]{"a04_" + gender + String.format("%02d", answer) + ".png", "a04_" + gender + answer + "_el_m" + moveLevel + ".png", "a04_" + gender + String.format("%02d", another) + ".png", "a04_" + gender + another + "_el_m" + moveLevel + ".png"};

            case 7:
                return new String[]{"a04_" + gender + String.format("%02d", answer) + ".png", "a04_" + gender + answer + "_e_" + moveLevel + ".png", "a04_" + gender + answer + "_l_" + moveLevel + ".png"};

            case 6:
                return new String[]{"a04_" + gender + String.format("%02d", answer) + ".png", "a04_" + gender + answer + "_e_" + moveLevel + ".png", "a04_" + gender + answer + "_l_" + moveLevel + ".png"};

            case 5:
                return new String[]{"a04_" + gender + String.format("%02d", answer) + ".png", "a04_" + gender + answer + "_e_" + moveLevel + ".png", "a04_" + gender + answer + "_l_" + moveLevel + ".png"};


            case 4:
                // Levels 3 and 4: the last variant depends on the random action, e or l.
                return new String[]{"a04_" + gender + String.format("%02d", answer) + ".png", "a04_" + gender + answer + "_el_m" + moveLevel + ".png", "a04_" + gender + answer + "_" + action + "_m" + moveLevel + ".png"};

            case 3:
                return new String[]{"a04_" + gender + String.format("%02d", answer) + ".png", "a04_" + gender + answer + "_el_m" + moveLevel + ".png", "a04_" + gender + answer + "_" + action + "_m" + moveLevel + ".png"};


            case 2:
                // Levels 1 and 2: the answer face, its el variant and the other face.
                return new String[]{"a04_" + gender + String.format("%02d", answer) + ".png", "a04_" + gender + answer + "_el_m" + moveLevel + ".png", "a04_" + gender + String.format("%02d", another) + ".png"};

            case 1:
                return new String[]{"a04_" + gender + String.format("%02d", answer) + ".png", "a04_" + gender + answer + "_el_m" + moveLevel + ".png", "a04_" + gender + String.format("%02d", another) + ".png"};

            default:
                // Levels outside 1 to 15 give an empty option list.
                return new String[0];
        }
    }
}
