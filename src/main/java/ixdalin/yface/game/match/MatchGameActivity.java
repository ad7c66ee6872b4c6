/*
 * Runs a face memory matching game. Each round shows one example face alone, then a horizontal row
 * of candidate faces, and scores the tapped candidate by comparing image indices with the example.
 * step() dispatches on gameState, and the Handler runnables built in init() move the state forward
 * after timed delays. Each runnable does nothing once gameRunning is false. Round data is
 * generated only after the wrapper layout has its size. Practice mode ends after the first round,
 * first pointing an arrow at the right face if that round was missed. Results are finally packed
 * into a MatchGameDto.
 */
package ixdalin.yface.game.match;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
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

public class MatchGameActivity extends GameActivity implements
        MatchAdapter.OnItemClickListener {

    /**
     * Image indices 1 to 25 form the male pool and 26 to 50 the female pool; each round draws all
     * its faces from one pool.
     */
    private static final int MAX_IMAGE_COUNT = 50;
    private static final int MAX_MAN_IMAGE_INDEX = 25;
    private static final int MAX_WMAN_IMAGE_INDEX = MAX_IMAGE_COUNT;

    /**
     * Starting at A_INIT makes the first step() call from onCreate run init().
     */
    private GameState gameState = GameState.A_INIT;
    /**
     * Zero-based index of the current round, used with problemList, exampleList and answerList;
     * only correctionRunnable increments it.
     */
    private int gamePlayCount;
    private double accuracy;
    private int correctCount;
    private int wrongCount;
    private long currentStartTime;
    /**
     * Accumulates the sum of response times in getResult and is then replaced by the per-round
     * average.
     */
    private long averageResponseTime;
    /**
     * Gets one entry per round, appended when feedback starts; on a timeout it holds the time
     * until the timeout fired.
     */
    private List<Long> responseTimeList;
    private List<String> originAnswerFaceList;
    private List<String> userAnswerFaceList;
    /**
     * problemList.get(i) is round i's shuffled candidate row, and exampleList.get(i) is the face
     * shown alone before it.
     */
    private List<List<Match>> problemList;
    private List<Match> exampleList;
    /**
     * Holds one entry per answered or timed-out round, so answerList.get(gamePlayCount) is the
     * current round's answer. A timed-out round gets a placeholder with index -1.
     */
    private List<Match> answerList;

    // match activity
    private FrameLayout matchWrapper;
    private TextView descriptionText;
    private ImageView exampleImage;
    private RecyclerView matchRecycler;
    private ImageView promptImage;
    private ImageView correctionImage;
    private CorrectionRecyclerView correctionRecyclerView;
    private ImageView answerArrowImage;

    // handler
    private Handler showExampleHandler;
    private Runnable showExampleRunnable;
    private Handler showProblemHandler;
    private Runnable showProblemRunnable;
    private Handler showPromptHandler;
    private Runnable showPromptRunnable;
    private Handler correctionHandler;
    private Runnable correctionRunnable;

    // match adapter
    private MatchAdapter matchAdapter;

    /**
     * States are visited roughly in letter order, with B, C and D repeating once per round. D2 is
     * reached only in practice mode after a wrong or timed-out answer.
     */
    public enum GameState {
        A_INIT,
        B_SHOW_EXAMPLE_IMAGE,
        C_WAIT_USER_INPUT,
        D_SHOW_CORRECTION,
        D2_SHOW_CORRECTION_FOR_WRONG,
        E_FINISH;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_match);
        setView();
        step();
    }

    @Override
    protected MatchOption getGameOption() {
        return (MatchOption) super.getGameOption();
    }

    @Override
    protected void setView() {
        matchWrapper = findViewById(R.id.match_wrapper);
        descriptionText = findViewById(R.id.description_text);
        exampleImage = findViewById(R.id.example_image);
        matchRecycler = findViewById(R.id.match_recycler);
        promptImage = findViewById(R.id.prompt_image);
        correctionImage = findViewById(R.id.correction_image);
        correctionRecyclerView =  findViewById(R.id.correction_recycler_view);
        // Reserves one correct/incorrect mark per round; showCorrection fills them by round index.
        correctionRecyclerView.initCorrections(getGameOption().playCount);

        // 실전 게임
        if (practiceType == PracticeType.NONE) {
            correctionRecyclerView.setVisibility(View.VISIBLE);
        } else {
            correctionRecyclerView.setVisibility(View.INVISIBLE);
        }

        // 레이아웃 초기화 호출
        matchWrapper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                matchWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                LinearLayoutManager layoutManager = new LinearLayoutManager(MatchGameActivity.this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                // 게임 데이터 생성
                generateGameData();

                // The adapter starts with round 0's candidate list; showProblemImage swaps in
                // later rounds.
                matchAdapter = new MatchAdapter(problemList.get(gamePlayCount), matchWrapper.getWidth(), matchWrapper.getHeight());
                matchAdapter.setOnItemClickListener(MatchGameActivity.this);
                matchRecycler.setAdapter(matchAdapter);
                matchRecycler.setLayoutManager(layoutManager);
                matchAdapter.notifyDataSetChanged();

                // 게임 로직 시작
                gameState = GameState.B_SHOW_EXAMPLE_IMAGE;
                step();
            }
        });
    }

    /**
     * The C branch stamps the moment the candidates appear. The D branch appends the elapsed time
     * after showing feedback, pairing each C with exactly one D.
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
                currentStartTime = System.currentTimeMillis();
                break;
            case D_SHOW_CORRECTION:
                showCorrection();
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
     * Must run before state B, because the example, problem and prompt handlers are created here.
     * onCreate's step() in A_INIT runs it before the layout callback moves to
     * B_SHOW_EXAMPLE_IMAGE.
     */
    private void init() {
        responseTimeList = new ArrayList<>();
        originAnswerFaceList = new ArrayList<>();
        userAnswerFaceList = new ArrayList<>();

        showExampleHandler = new Handler();
        showProblemHandler = new Handler();
        showPromptHandler = new Handler();
        correctionHandler = new Handler();

        showExampleRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;
                gameState = GameState.C_WAIT_USER_INPUT;
                step();
            }
        };

        // Fires after gameTime seconds only if no tap cancelled it first.
        showProblemRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;

                // no response
                if (answerList.size() <= gamePlayCount) {
                    answerList.add(new Match(-1, null, ""));
                    userAnswerFaceList.add("");
                }

                promptImage.setVisibility(View.GONE);

                gameState = GameState.D_SHOW_CORRECTION;
                step();
            }
        };

        // Fires promptTime seconds into the round; showCorrection stops its sound when feedback
        // begins.
        showPromptRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;

                // 6초 남음을 알리는 소리 재생
                SoundEffects.getInstance().play(SoundEffects.Type.TIME_PROMPT_6S);
                promptImage.setVisibility(View.VISIBLE);
            }
        };

        // Runs 1 s after correct or wrong feedback, or 2 s after a timeout, to leave the round and
        // pick the next state.
        correctionRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;

                promptImage.setVisibility(View.GONE);
                correctionImage.setVisibility(View.GONE);

                gamePlayCount++;

                // 실전 게임 일 때
                if (practiceType == PracticeType.NONE) {
                    // For example, with playCount 5, finishing round index 4 raises gamePlayCount
                    // to 5, and 5 > 5 is false, so the game ends.
                    if (getGameOption().playCount > gamePlayCount) {
                        gameState = GameState.B_SHOW_EXAMPLE_IMAGE;
                    } else {
                        gameState = GameState.E_FINISH;
                    }
                }
                // 연습 게임일 때
                else {
                    // gamePlayCount has already been incremented, so gamePlayCount-1 is the mark
                    // of the round that just ended.
                    if (correctionRecyclerView.getCorrection(gamePlayCount-1) == Correction.CORRECT) {
                        gameState = GameState.E_FINISH;
                    } else {
                        gameState = GameState.D2_SHOW_CORRECTION_FOR_WRONG;
                    }
                }
                step();
            }
        };
    }

    /**
     * Builds every round up front. For each round a coin flip picks a pool, and an example index
     * is drawn without replacement across rounds, so an example face never repeats within a pool.
     * exampleCount-1 distractors are drawn without replacement from the rest of that pool, the
     * target's candidate image is added, and the row is shuffled. For example, exampleCount 4
     * gives 3 distractors plus the target. The example uses the "_o" image while candidates use
     * the plain one; only the index links them.
     */
    private void generateGameData() {
        Random random = new Random();

        exampleList = new ArrayList<>();
        problemList = new ArrayList<>();
        answerList = new ArrayList<>();

        List<Integer> malePicIndexList = new ArrayList<>();
        List<Integer> femalePicIndexList = new ArrayList<>();

        for (int i=1; i<= MAX_MAN_IMAGE_INDEX; i++) {
            malePicIndexList.add(i);
        }

        for (int i=MAX_MAN_IMAGE_INDEX + 1; i<= MAX_WMAN_IMAGE_INDEX; i++) {
            femalePicIndexList.add(i);
        }

        List<Integer> maleTempIndexList = new ArrayList<>();
        maleTempIndexList.addAll(malePicIndexList);
        List<Integer> femaleTempIndexList = new ArrayList<>();
        femaleTempIndexList.addAll(femalePicIndexList);

        // Each pool has 25 faces, so every round removes one from its pool's temp list and needs
        // exampleCount-1 distractors from the other 24.
        for (int i=0; i<getGameOption().playCount; i++) {
            if (random.nextBoolean()) {
                int index = random.nextInt(maleTempIndexList.size());
                exampleList.add(new Match(maleTempIndexList.get(index),
                        game.getGameResourceBitmap(getMatchImageName(true, maleTempIndexList.get(index))),
                        getMatchImageName(true, maleTempIndexList.get(index))));

                List<Integer> tmpList = new ArrayList<>();
                tmpList.addAll(malePicIndexList);
                // The argument is an Integer, so this removes by value, taking the example face
                // out of the distractor candidates.
                tmpList.remove(maleTempIndexList.get(index));

                List<Match> list = new ArrayList<>();
                for (int j=0; j<getGameOption().exampleCount-1; j++) {
                    int maleIndex = random.nextInt(tmpList.size());
                    list.add(new Match(tmpList.get(maleIndex),
                            game.getGameResourceBitmap(getMatchImageName(false, tmpList.get(maleIndex))),
                            getMatchImageName(false, tmpList.get(maleIndex))));
                    // The argument here is an int, so this removes by position, preventing the
                    // same distractor twice in one row.
                    tmpList.remove(maleIndex);
                }

                list.add(new Match(maleTempIndexList.get(index),
                        game.getGameResourceBitmap(getMatchImageName(false, maleTempIndexList.get(index))),
                        getMatchImageName(false, maleTempIndexList.get(index))));
                Collections.shuffle(list);
                problemList.add(list);
                // Removes by position from the temp pool so this face can't be an example again.
                maleTempIndexList.remove(index);
            } else {
                int index = random.nextInt(femaleTempIndexList.size());
                exampleList.add(new Match(femaleTempIndexList.get(index),
                        game.getGameResourceBitmap(getMatchImageName(true, femaleTempIndexList.get(index))),
                        getMatchImageName(true, femaleTempIndexList.get(index))));

                List<Integer> tmpList = new ArrayList<>();
                tmpList.addAll(femalePicIndexList);
                tmpList.remove(femaleTempIndexList.get(index));

                List<Match> list = new ArrayList<>();
                for (int j=0; j<getGameOption().exampleCount - 1; j++) {
                    int femaleIndex = random.nextInt(tmpList.size());
                    list.add(new Match(tmpList.get(femaleIndex),
                            game.getGameResourceBitmap(getMatchImageName(false, tmpList.get(femaleIndex))),
                            getMatchImageName(false, tmpList.get(femaleIndex))));
                    tmpList.remove(femaleIndex);
                }

                list.add(new Match(femaleTempIndexList.get(index),
                        game.getGameResourceBitmap(getMatchImageName(false, femaleTempIndexList.get(index))),
                        getMatchImageName(false, femaleTempIndexList.get(index))));
                Collections.shuffle(list);
                problemList.add(list);
                femaleTempIndexList.remove(index);
            }
        }
    }

    /**
     * Hides the candidate row so only the example is visible. After showingTime seconds (for
     * example 2.5 becomes 2500 ms), showExampleRunnable moves to C_WAIT_USER_INPUT.
     */
    private void showExampleImage() {
        descriptionText.setText(R.string.match_game_description_init);
        exampleImage.setVisibility(View.VISIBLE);
        matchRecycler.setVisibility(View.GONE);

        exampleImage.setImageBitmap(exampleList.get(gamePlayCount).resourceBitmap);

        showExampleHandler.postDelayed(showExampleRunnable, (int) (getGameOption().showingTime * 1000.0));
    }

    private void showProblemImage() {
        descriptionText.setText(R.string.match_game_description_problem);
        exampleImage.setVisibility(View.GONE);
        matchRecycler.setVisibility(View.VISIBLE);

        // Round 0's candidates were given to the adapter in setView, so only later rounds refill
        // the adapter's list with the next row.
        if (gamePlayCount > 0) {
            matchAdapter.getItemList().clear();
            matchAdapter.getItemList().addAll(problemList.get(gamePlayCount));
            matchAdapter.notifyDataSetChanged();
        }

        // Both delays count from the same moment. For example, promptTime 4 and gameTime 10 play
        // the warning at 4 s and time out at 10 s.
        showPromptHandler.postDelayed(showPromptRunnable, (int) (getGameOption().promptTime * 1000.0));
        showProblemHandler.postDelayed(showProblemRunnable, (int) (getGameOption().gameTime * 1000.0));
    }

    /**
     * Taps are accepted only in C_WAIT_USER_INPUT. Because the state then changes to D, a second
     * tap or a tap during the example or feedback is ignored, which keeps one answer per round.
     */
    @Override
    public void onItemClick(int position) {
        if (gameState == GameState.C_WAIT_USER_INPUT) {
            SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);

            answerList.add(problemList.get(gamePlayCount).get(position));
            userAnswerFaceList.add(problemList.get(gamePlayCount).get(position).name);

            // Cancelling the timeout stops a placeholder answer from being appended on top of the
            // real one. Cancelling the prompt stops a late warning.
            showProblemHandler.removeCallbacks(showProblemRunnable);
            showPromptHandler.removeCallbacks(showPromptRunnable);

            gameState = GameState.D_SHOW_CORRECTION;
            step();
        }
    }

    /**
     * Classifies the round's answer in three ways: index equal to the example's is correct, -1 is
     * a timeout, and anything else is wrong. Each case sets the round's mark and schedules
     * correctionRunnable; the timeout case waits 2000 ms so the 1900 ms shake can finish.
     */
    private void showCorrection() {
        SoundEffects.getInstance().stop(SoundEffects.Type.TIME_PROMPT_6S);

        if (answerList.get(gamePlayCount).index
                == exampleList.get(gamePlayCount).index) {
            SoundEffects.getInstance().play(SoundEffects.Type.ANSWER_CORRECT);
            correctionImage.setImageResource(R.drawable.response_correct);
            correctionRecyclerView.setCorrection(gamePlayCount, Correction.CORRECT);
            descriptionText.setText(R.string.match_game_correct);

            correctionHandler.postDelayed(correctionRunnable, 1000);
        } else if (answerList.get(gamePlayCount).index == -1) {
            SoundEffects.getInstance().play(SoundEffects.Type.TIME_OVER);
            VibratorUtil.getInstance().vibrate();
            correctionImage.setImageResource(R.drawable.clock);
            correctionRecyclerView.setCorrection(gamePlayCount, Correction.INCORRECT);
            descriptionText.setText(R.string.match_game_timeout);
            // 정답 제출 시간 초과 애니메이션
            YoYo.with(Techniques.Shake)
            .duration(1900)
            .playOn(findViewById(R.id.correction_image));

            correctionHandler.postDelayed(correctionRunnable, 2000);
        } else {
            SoundEffects.getInstance().play(SoundEffects.Type.ANSWER_WRONG);
            VibratorUtil.getInstance().vibrate();
            correctionImage.setImageResource(R.drawable.response_wrong);
            correctionRecyclerView.setCorrection(gamePlayCount, Correction.INCORRECT);
            descriptionText.setText(R.string.match_game_incorrect);

            correctionHandler.postDelayed(correctionRunnable, 1000);
        }

        correctionImage.setVisibility(View.VISIBLE);
    }
    
    /**
     * Reached only in practice mode, after correctionRunnable has incremented gamePlayCount, so
     * every lookup uses gamePlayCount-1. The 300 ms delay gives the row time to become visible
     * before its cell is measured.
     */
    private void showCorrectionForWrong() {
        matchRecycler.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;

                // Finds the target's position in the shuffled row by index, so that RecyclerView
                // child can be measured.
                int index = 0;
                for (int i=0; i<problemList.get(gamePlayCount-1).size(); i++) {
                    if (exampleList.get(gamePlayCount-1).index == problemList.get(gamePlayCount-1).get(i).index) {
                        break;
                    }
                    index++;
                }

                // Hides an arrow left from an earlier call before a new one is added.
                if (answerArrowImage != null) {
                    answerArrowImage.setVisibility(View.GONE);
                }

                descriptionText.setText(R.string.match_game_correction);

                final Rect rect = new Rect();
                matchRecycler.getChildAt(index).getGlobalVisibleRect(rect);

                answerArrowImage = new ImageView(MatchGameActivity.this);
                answerArrowImage.setImageResource(R.drawable.arrow_up);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // The arrow's left edge is 76 px left of the cell's horizontal centre, and its top
                // is at the cell's vertical centre, using screen coordinates from
                // getGlobalVisibleRect as margins inside matchWrapper.
                layoutParams.setMargins(rect.left + (rect.width() / 2) - 76, rect.top + (rect.height() / 2), 0, 0);
                answerArrowImage.setLayoutParams(layoutParams);

                matchWrapper.addView(answerArrowImage);

                new Handler().postDelayed(new Runnable() {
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
     * Scores every round by index equality and records each example's name for the result screen.
     * Called once, from processGameEnd, since averageResponseTime accumulates onto its current
     * value. For example, times of 1200, 1800 and 3000 ms over 3 rounds average to 2000 ms. With 3
     * correct out of 5, wrongCount is 2 and accuracy is 0.6. The star is earned when correctCount
     * reaches earnStarCount.
     */
    private boolean[] getResult() {
        boolean[] response = new boolean[getGameOption().playCount];
        correctCount = 0;

        for (int i=0; i<getGameOption().playCount; i++) {
            response[i] = answerList.get(i).index == exampleList.get(i).index;
            originAnswerFaceList.add(exampleList.get(i).name);
            if (response[i]) {
                correctCount++;
            }
        }

        for (long x : responseTimeList) {
            averageResponseTime += x;
        }

        averageResponseTime = (long) (averageResponseTime / (double) getGameOption().playCount);

        obtainStar = getGameOption().earnStarCount <= correctCount;
        wrongCount = getGameOption().playCount - correctCount;
        accuracy = correctCount / (double) getGameOption().playCount;
        return response;
    }

    @Override
    protected void processGameEnd() {
        moveToGameResult(getResult(),
            new MatchGameDto(
                correctCount,
                wrongCount,
                accuracy,
                getGameOption().playCount,
                responseTimeList,
                averageResponseTime,
                originAnswerFaceList,
                userAnswerFaceList,
                obtainStar,
                getGameOption()
            ));
    }

    /**
     * Pads the index to two digits. For example, 7 gives "m06_07_o.png" for the example image and
     * "m06_07.png" for a candidate.
     */
    private String getMatchImageName(boolean isExample, int index) {
        if (isExample) {
            return "m06_" + String.format("%02d", index) + "_o.png";
        } else {
            return "m06_" + String.format("%02d", index) + ".png";
        }
    }
}
