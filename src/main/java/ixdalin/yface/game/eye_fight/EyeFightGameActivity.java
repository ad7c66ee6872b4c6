/*
 * Runs a timed face-judgment game: each trial shows an original face, then an example face that
 * the player must classify with the both or one-side button before a timeout. Control moves
 * through GameState values. Each phase sets gameState and calls step(), mostly from Runnables
 * posted on Handlers. generateGameData() builds parallel lists of example and original faces,
 * indexed by gamePlayCount, while responseList and responseTimeList gain one entry per finished
 * trial. Practice 1 shows feedback on the first trial and then finishes, and practice 2 adds a
 * score screen and a description screen. getResult() turns the lists into the totals that
 * processGameEnd() hands on.
 */
package ixdalin.yface.game.eye_fight;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ixdalin.yface.R;
import ixdalin.yface.game.activity.GameActivity;
import ixdalin.yface.util.Game;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.VibratorUtil;

public class EyeFightGameActivity extends GameActivity implements View.OnClickListener {
    /**
     * Current phase. step() dispatches on it, and onClick() takes answers only while it is
     * C_WAIT_USER_INPUT.
     */
    private GameState gameState = GameState.A_INIT;
    /**
     * Index of the current trial into exampleFaceList and originFaceList. itiRunnable advances it
     * and compares it with playCount.
     */
    private int gamePlayCount;
    /**
     * Faces the player judges, one per trial, in play order.
     */
    private ArrayList<EyeFight> exampleFaceList;
    /**
     * Clones of the example faces carrying the type 1 image, in the same order. Each is shown
     * before its trial and again right after a click.
     */
    private ArrayList<EyeFight> originFaceList;
    /**
     * One elapsed time in milliseconds per finished trial, measured from currentStartTime to the
     * C2 or D step.
     */
    private List<Long> responseTimeList;
    /**
     * One entry per trial: the button pressed, or NONE on timeout. getResult() reads it by trial
     * index.
     */
    private List<Response> responseList;
    private long currentStartTime;
    /**
     * Sum of responseTimeList divided by playCount in getResult(), in milliseconds.
     */
    private long averageResponseTime;

    private ImageView faceImage;
    private ImageButton bothButton;
    private ImageButton oneSideButton;
    private TextView descriptionText;
    private ImageView correctionImage;
    private RelativeLayout buttonWrapper;

    private Handler showOriginImageHandler;
    private Runnable showOriginRunnable;
    /**
     * Keeping this Runnable in a field lets onClick() cancel the pending timeout by reference with
     * removeCallbacks.
     */
    private Handler userInputHandler;
    private Runnable userInputRunnable;
    private Handler itiHandler;
    private Runnable itiRunnable;
    private Handler correctionHandler;
    private Runnable correctionRunnable;

    private int correctCount;
    private int wrongCount;
    private double accuracy;

    private int bothCount;
    private int bothCorrectCount;
    private double bothCorrectAccuracy;
    private int bothWrongCount;
    private int bothTimeoutCount;
    private long bothAverageResponseTime;

    private int oneSideCount;
    private int oneSideCorrectCount;
    private double oneSideCorrectAccuracy;
    private int oneSideWrongCount;
    private int oneSideTimeoutCount;
    private long oneSideAverageResponseTime;

    /**
     * getResult() fills this with the mean response time, in milliseconds, of the trials the
     * player answered.
     */
    private double activeAccuracy;
    /**
     * Hand image created by setTutorialHand() and added to buttonWrapper.
     */
    private ImageView tutorialHandImage;

    //결과화면(연습 2까지) 설정을 위한 필드
    private FrameLayout practiceDescriptionWrapper;
    private TextView practiceResultText;
    private ImageButton nextButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_eye_fight);
        // Views must be bound before step(), because the A_INIT path reaches showOriginFace(),
        // which draws into faceImage.
        setView();
        step();
    }

    @Override
    protected EyeFightOption getGameOption() {
        return (EyeFightOption) super.getGameOption();
    }

    @Override
    protected void step() {
        switch (gameState) {
            case A_INIT:
                init();
                break;
            case B_SHOW_ORIGIN_FACE:
                showOriginFace();
                break;
            case C_WAIT_USER_INPUT:
                waitUserInput();
                // Set after waitUserInput() has put the example face in place, so timing starts
                // with that face.
                currentStartTime = System.currentTimeMillis();
                break;
            case C2_SHOW_CORRECTION:
                showCorrection();
                responseTimeList.add(System.currentTimeMillis() - currentStartTime);
                break;
            case C3_SHOW_CORRECTION_FOR_WRONG:
                showCorrectionForResult();
                break;
            case D_ITI:
                iti();
                responseTimeList.add(System.currentTimeMillis() - currentStartTime);
                break;
            case E3_SHOW_RESULT_FOR_INSTRUCTION:
                showResultForInstruction();
                break;
            case E4_SHOW_DESCRIPTION_FOR_INSTRUCTION:
                showDescriptionForInstruction();
                break;
            case E_FINISH:
                processGameEnd();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setView() {
        faceImage = (ImageView) findViewById(R.id.face_image);
        bothButton = (ImageButton) findViewById(R.id.both_button);
        oneSideButton = (ImageButton) findViewById(R.id.one_side_button);
        correctionImage = (ImageView) findViewById(R.id.correction_image);
        descriptionText = (TextView) findViewById(R.id.description_text);
        buttonWrapper = (RelativeLayout) findViewById(R.id.button_wrapper);

        practiceDescriptionWrapper = (FrameLayout) findViewById(R.id.practice_2_description_wrapper);
        practiceResultText = (TextView) findViewById(R.id.practice_2_result);
        nextButton = (ImageButton) findViewById(R.id.next_button);

        nextButton.setVisibility(View.GONE);
        nextButton.setOnClickListener(this);
    }

    /**
     * Builds the trial data and fresh result lists, creates the runnables that chain the phases,
     * then starts the first trial at B_SHOW_ORIGIN_FACE.
     */
    private void init() {
        generateGameData();
        responseTimeList = new ArrayList<>();
        responseList = new ArrayList<>();

        showOriginImageHandler = new Handler();
        showOriginRunnable = new Runnable() {
            @Override
            public void run() {
                // Each posted step checks gameRunning first, so callbacks still queued when the
                // game stops do nothing.
                if (!gameRunning) {
                    return;
                }
                gameState = GameState.C_WAIT_USER_INPUT;
                step();
            }
        };

        userInputHandler = new Handler();
        userInputRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) {
                    return;
                }
                //응답이 없었던 시행에만 NONE을 기록한다.
                if (responseList.size() <= gamePlayCount) {
                    responseList.add(Response.NONE);
                    // The wrong side stands as its answer, so an unanswered trial is never right.
                    exampleFaceList.get(gamePlayCount).isBothUserAnswer = !exampleFaceList.get(gamePlayCount).isBoth;
                }

                //타임아웃해서 다음으로 넘어갈 때 연습 1 화면에서는 정답 교정으로 넘어가게 한다.
                if (practiceType == PracticeType.PRACTICE_1) {
                    // In practice 1 the trial goes to feedback instead of the pause between
                    // trials.
                    gameState = GameState.C2_SHOW_CORRECTION;
                } else {
                    gameState = GameState.D_ITI;
                }
                step();
            }
        };

        itiHandler = new Handler();
        itiRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) {
                    return;
                }
                // Moves to the next trial. faceImage was hidden by iti(), so it is shown again
                // before the next face.
                gamePlayCount++;
                faceImage.setVisibility(View.VISIBLE);

                // With playCount 10 the trials are 0 to 9. After trial 9, gamePlayCount becomes 10
                // and the run ends, through the result screen in practice 2.
                if (gamePlayCount < getGameOption().playCount) {
                    gameState = GameState.B_SHOW_ORIGIN_FACE;
                } else if (practiceType == PracticeType.PRACTICE_2) {
                    gameState = GameState.E3_SHOW_RESULT_FOR_INSTRUCTION;
                } else {
                    gameState = GameState.E_FINISH;
                }
                step();
            }
        };
        correctionHandler = new Handler();
        correctionRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) {
                    return;
                }

                // A timed-out trial has isBothUserAnswer set to the opposite of isBoth, so it
                // always goes to the corrective C3 screen. A correct answer ends the practice
                // here.
                if (exampleFaceList.get(gamePlayCount).isBothUserAnswer == exampleFaceList.get(gamePlayCount).isBoth) {
                    gameState = GameState.E_FINISH;
                } else {
                    gameState = GameState.C3_SHOW_CORRECTION_FOR_WRONG;
                }
                step();
            }
        };

        gameState = GameState.B_SHOW_ORIGIN_FACE;
        step();
    }

    private void showOriginFace() {
        // Shows the original face for showOriginFaceShowTime seconds, converted to milliseconds
        // (1.5 gives 1500), then showOriginRunnable moves on to input.
        faceImage.setImageBitmap(originFaceList.get(gamePlayCount).resourceBitmap);
        faceImage.setVisibility(View.VISIBLE);
        showOriginImageHandler.postDelayed(showOriginRunnable, (int) (getGameOption().showOriginFaceShowTime * 1000));
    }

    private void waitUserInput() {
        // Swaps in the example face, gives the buttons back the listeners removed after the last
        // click, and posts the timeout. If the timeout fires first, the trial is recorded as NONE.
        faceImage.setImageBitmap(exampleFaceList.get(gamePlayCount).resourceBitmap);
        bothButton.setOnClickListener(this);
        oneSideButton.setOnClickListener(this);
        userInputHandler.postDelayed(userInputRunnable, (int) (getGameOption().showExampleFaceShowTime * 1000));
    }

    private void showCorrection() {
        // Picks one of three feedbacks (timeout, correct or wrong) from responseList and the
        // stored answer. Each one posts correctionRunnable after 1000 ms to choose the next step.
        descriptionText.setVisibility(View.VISIBLE);
        if (responseList.get(gamePlayCount) == EyeFightGameActivity.Response.NONE) {
            SoundEffects.getInstance().play(SoundEffects.Type.TIME_OVER);
            VibratorUtil.getInstance().vibrate();

            correctionImage.setImageResource(R.drawable.clock);
            descriptionText.setText(R.string.eye_fight_game_timeout);
            // The shake lasts the same 1000 ms as the delay before correctionRunnable.
            YoYo.with(Techniques.Shake)
                    .duration(1000)
                    .playOn(findViewById(R.id.correction_image));
            correctionHandler.postDelayed(correctionRunnable, 1000);
        } else {
            if (exampleFaceList.get(gamePlayCount).isBothUserAnswer == exampleFaceList.get(gamePlayCount).isBoth) {
                SoundEffects.getInstance().play(SoundEffects.Type.ANSWER_CORRECT);
                correctionImage.setImageResource(R.drawable.response_correct);
                descriptionText.setText(R.string.eye_fight_game_correct);
                correctionHandler.postDelayed(correctionRunnable, 1000);
            } else {
                SoundEffects.getInstance().play(SoundEffects.Type.ANSWER_WRONG);
                VibratorUtil.getInstance().vibrate();
                correctionImage.setImageResource(R.drawable.response_wrong);
                descriptionText.setText(R.string.eye_fight_game_incorrect);
                correctionHandler.postDelayed(correctionRunnable, 1000);
            }
        }
        correctionImage.setVisibility(View.VISIBLE);
    }

    private void showCorrectionForResult() {
        // Reached only after a wrong or timed-out answer. It states the right answer, points the
        // hand at the matching button, then finishes after 3000 ms.
        if (exampleFaceList.get(gamePlayCount).isBoth) {
            descriptionText.setText(R.string.eye_fight_game_description_both);
            setTutorialHand(bothButton, true);
        } else {
            descriptionText.setText(R.string.eye_fight_game_description_one_side);
            setTutorialHand(oneSideButton, false);
        }

        // This Handler is created on the spot, so the delay is not held in any field.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) {
                    return;
                }

                gameState = GameState.E_FINISH;
                step();
            }
        }, 3000);
    }

    private void setTutorialHand(ImageButton choiceButton, boolean showRight) {
        // Sizes a hand image to the button's visible rectangle and places it by its left margin:
        // half a button width to the left for the right-pointing hand, and to the right otherwise.
        // For example, a button at left 300 with width 200 gives a margin of 200 or 400.
        Rect buttonRect = new Rect();
        choiceButton.getGlobalVisibleRect(buttonRect);

        tutorialHandImage = new ImageView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                buttonRect.width(),
                buttonRect.height()
        );

        if (showRight) {
            tutorialHandImage.setImageResource(R.drawable.touch_right);
            params.setMargins(buttonRect.left - buttonRect.width() / 2,
                    0,
                    0,
                    0
            );
        } else {
            tutorialHandImage.setImageResource(R.drawable.touch_left);
            params.setMargins(buttonRect.left + buttonRect.width() / 2,
                    0,
                    0,
                    0
            );
        }

        // These rules make the margins count from the top-left corner of buttonWrapper.
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        tutorialHandImage.setLayoutParams(params);
        buttonWrapper.addView(tutorialHandImage);
    }

    private void iti() {
        // Blanks the face for 200 ms between trials before itiRunnable advances.
        faceImage.setVisibility(View.INVISIBLE);
        itiHandler.postDelayed(itiRunnable, 200);
    }

    private boolean[] getResult() {
        // Scores each trial by comparing the answer with isBoth, splits the counts and response
        // times by trial kind, and fills the result fields. responseList and responseTimeList must
        // hold one entry per example face, in the same order.
        boolean[] result = new boolean[exampleFaceList.size()];
        correctCount = 0;
        for (int i = 0; i < exampleFaceList.size(); i++) {
            result[i] = exampleFaceList.get(i).isBothUserAnswer == exampleFaceList.get(i).isBoth;
            if (result[i]) correctCount++;
        }

        // Summed here and divided by playCount further down.
        for (long time : responseTimeList) {
            averageResponseTime += time;
        }

        int activeCount = 0;
        int responseTimeListIndex = 0;
        for (EyeFight eyeFight : exampleFaceList) {
            if (eyeFight.isBoth) {
                bothCount++;

                if (eyeFight.isBothUserAnswer) {
                    bothCorrectCount++;
                } else {
                    // A wrong answer counts as a timeout when responseList holds NONE, because
                    // timeouts also store the opposite answer.
                    if (responseList.get(responseTimeListIndex) == Response.NONE) {
                        bothTimeoutCount++;
                    } else {
                        bothWrongCount++;
                    }
                }
                // The per-kind sums take every trial's time, timeouts included, before they are
                // divided by the counts.
                bothAverageResponseTime += responseTimeList.get(responseTimeListIndex);
            } else {
                oneSideCount++;

                if (!eyeFight.isBothUserAnswer) {
                    oneSideCorrectCount++;
                } else {
                    if (responseList.get(responseTimeListIndex) == Response.NONE) {
                        oneSideTimeoutCount++;
                    } else {
                        oneSideWrongCount++;
                    }
                }
                oneSideAverageResponseTime += responseTimeList.get(responseTimeListIndex);
            }

            // Only answered trials add to activeAccuracy, so timeouts leave that mean untouched.
            if (responseList.get(responseTimeListIndex) != Response.NONE) {
                activeCount++;
                activeAccuracy += responseTimeList.get(responseTimeListIndex);
            }

            responseTimeListIndex++;
        }

        // With no answered trials this is 0.0 / 0, which is NaN and is then reset to 0.
        activeAccuracy /= activeCount;
        if (Double.isNaN(activeAccuracy)) activeAccuracy = 0;

        // For example, 1800 ms over 3 trials gives 600. A bothCount of 0 gives 0 / 0.0 = NaN, and
        // casting NaN to long yields 0, so the average becomes 0.
        bothAverageResponseTime = (long) (bothAverageResponseTime / (double) bothCount);
        if (Double.isNaN(bothAverageResponseTime)) bothAverageResponseTime = 0;
        oneSideAverageResponseTime = (long) (oneSideAverageResponseTime / (double) oneSideCount);
        if (Double.isNaN(oneSideAverageResponseTime)) oneSideAverageResponseTime = 0;

        // For example, 4 correct out of 5 both trials gives 0.8. Zero both trials gives NaN, which
        // is replaced by 0.
        bothCorrectAccuracy = bothCorrectCount / (double) bothCount;
        if (Double.isNaN(bothCorrectAccuracy)) bothCorrectAccuracy = 0;

        oneSideCorrectAccuracy = oneSideCorrectCount / (double) oneSideCount;
        if (Double.isNaN(oneSideCorrectAccuracy)) oneSideCorrectAccuracy = 0;

        // A star is earned once correct answers reach earnStarCount, for example 7 of 10 with
        // earnStarCount 7.
        obtainStar = getGameOption().earnStarCount <= correctCount;

        // This is long division by playCount, not by the number of recorded times, so 3000 ms over
        // 3 trials gives 1000.
        averageResponseTime /= getGameOption().playCount;
        wrongCount = getGameOption().playCount - correctCount;

        accuracy = correctCount / (double) getGameOption().playCount;
        return result;
    }

    @Override
    public void onClick(View v) {
        if (gameState == GameState.C_WAIT_USER_INPUT) {
            SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
            switch (v.getId()) {
                case R.id.both_button:
                    exampleFaceList.get(gamePlayCount).isBothUserAnswer = true;
                    responseList.add(EyeFightGameActivity.Response.BOTH);
                    break;
                case R.id.one_side_button:
                    exampleFaceList.get(gamePlayCount).isBothUserAnswer = false;
                    responseList.add(EyeFightGameActivity.Response.ONE_SIDE);
                    break;
            }

            // The original face returns at once, as a reference right after the answer.
            faceImage.setImageBitmap(originFaceList.get(gamePlayCount).resourceBitmap);

            //마우스 버튼 중복 클릭 방지하기
            bothButton.setOnClickListener(null);
            oneSideButton.setOnClickListener(null);

            // Cancels the pending timeout and runs its runnable now, so a click and a timeout
            // share one path. The entry just added stops it from recording NONE.
            userInputHandler.removeCallbacks(userInputRunnable);
            userInputRunnable.run();
        }

        // The next button steps from E3 to E4 and then to E_FINISH.
        if (v.getId() == R.id.next_button) {
            switch (gameState) {
                case E3_SHOW_RESULT_FOR_INSTRUCTION:
                    gameState = GameState.E4_SHOW_DESCRIPTION_FOR_INSTRUCTION;
                    step();
                    break;
                case E4_SHOW_DESCRIPTION_FOR_INSTRUCTION:
                    gameState = GameState.E_FINISH;
                    step();
                    break;
            }
        }
    }

    private void showResultForInstruction() {
        // Recounts correct answers over all example faces for the practice 2 score text, then
        // shows the next button.
        correctCount = 0;
        for (int i = 0; i < exampleFaceList.size(); i++) {
            if (exampleFaceList.get(i).isBothUserAnswer == exampleFaceList.get(i).isBoth) {
                correctCount++;
            }
        }

        practiceResultText.setText(getString(R.string.eye_fight_game_correction, correctCount));
        practiceResultText.setVisibility(View.VISIBLE);

        practiceDescriptionWrapper.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
    }

    private void showDescriptionForInstruction() {
        practiceDescriptionWrapper.setVisibility(View.VISIBLE);
        practiceResultText.setVisibility(View.GONE);
    }

    @Override
    protected void processGameEnd() {
        // Java evaluates arguments left to right, so getResult() has filled every count before the
        // later arguments read them.
        moveToGameResult(getResult(), new EyeFightGameDto(
                correctCount,
                wrongCount,
                getGameOption().playCount,
                accuracy,
                activeAccuracy,
                bothCount,
                bothCorrectCount,
                bothCorrectAccuracy,
                bothWrongCount,
                bothTimeoutCount,
                bothAverageResponseTime,
                oneSideCount,
                oneSideCorrectCount,
                oneSideCorrectAccuracy,
                oneSideWrongCount,
                oneSideTimeoutCount,
                oneSideAverageResponseTime,
                responseTimeList,
                averageResponseTime,
                obtainStar,
                getGameOption()
        ));
    }

    public void generateGameData() {
        // Draws getBothCount() both faces and getOneSideCount() one-side faces, each with a random
        // face index from 1 to 5 and a random sex. It orders playCount of them by weighted random
        // picks, then loads each example image along with a cloned original.
        Random random = new Random();
        exampleFaceList = new ArrayList<>();
        originFaceList = new ArrayList<>();
        ArrayList<EyeFight> bothList = new ArrayList<>();
        ArrayList<EyeFight> oneList = new ArrayList<>();

        for (int i = 0; i < getGameOption().getBothCount(); i++) {
            int idx = random.nextInt(5) + 1;
            bothList.add(new EyeFight(idx, random.nextBoolean(), true));
        }

        for (int i = 0; i < getGameOption().getOneSideCount(); i++) {
            int idx = random.nextInt(5) + 1;
            oneList.add(new EyeFight(idx, random.nextBoolean(), false));
        }

        int bothThreshold = getGameOption().bothPercent;

        // k and l are the next unused positions in bothList and oneList. testBoth becomes 1 after
        // a one-side face is placed right after another one-side trial.
        int k = 0;
        int l = 0;
        int testBoth = 0;

        for (int i = 0; i < getGameOption().playCount; i++) {
            // With bothPercent as p, nextInt(10) <= p is true with odds (p+1)/10, so p = 4 gives 5
            // in 10. Every "both" pick lowers bothThreshold; a one-side pick resets it to p.
            boolean isBoth = random.nextInt(10) <= bothThreshold;

            // Handles the case where this pick and the previous trial are both one-side. With
            // testBoth 0, the one-side face is placed and testBoth is set. With testBoth 1, a both
            // face is forced instead and testBoth is cleared.
            if (i > 0 && !exampleFaceList.get(i - 1).isBoth && !isBoth) {
                if (testBoth == 1) {
                    if (bothList.size() > k) {
                        exampleFaceList.add(bothList.get(k));
                        k++;
                        testBoth = 0;
                        bothThreshold--;
                    } else {
                        // bothList is used up, so the order is rebuilt from the first trial. i =
                        // -1 becomes 0 after the loop's increment, and the same pooled faces are
                        // drawn again from index 0.
                        bothThreshold = getGameOption().bothPercent;
                        exampleFaceList = new ArrayList<>();
                        // The restart resets bothThreshold, k and l, but testBoth keeps its value.
                        i = -1;
                        k = 0;
                        l = 0;
                    }
                } else {
                    if (oneList.size() > l) {
                        exampleFaceList.add(oneList.get(l));
                        l++;
                        testBoth = 1;
                        bothThreshold = getGameOption().bothPercent;
                    } else {
                        // The one-side pool is used up, so a both face fills the slot.
                        exampleFaceList.add(bothList.get(k));
                        k++;
                    }
                }
            } else {
                if (isBoth) {
                    if (bothList.size() > k) {
                        exampleFaceList.add(bothList.get(k));
                        k++;
                        bothThreshold--;
                    } else {
                        // With bothList used up, a one-side face is taken when testBoth is 0.
                        // Otherwise the order is rebuilt as above.
                        if (testBoth == 0) {
                            exampleFaceList.add(oneList.get(l));
                            l++;
                        } else {
                            bothThreshold = getGameOption().bothPercent;
                            exampleFaceList = new ArrayList<>();
                            i = -1;
                            k = 0;
                            l = 0;
                        }
                    }
                } else {
                    if (oneList.size() > l) {
                        exampleFaceList.add(oneList.get(l));
                        l++;
                        bothThreshold = getGameOption().bothPercent;
                    } else {
                        exampleFaceList.add(bothList.get(k));
                        k++;
                    }
                }
            }
        }

        for (EyeFight eyeFight : exampleFaceList) {
            // Each example face gets image type 2 if it is a both trial, otherwise type 3 or 4 at
            // random, and its clone gets type 1. For example, a male face with idx 3 on a both
            // trial loads m05_m3_2.png for the example and m05_m3_1.png for the original.
            eyeFight.resourceBitmap = game.getGameResourceBitmap(
                    getEyeFightImageFilename(
                            eyeFight.isMan ? "m" : "fm",
                            eyeFight.idx,
                            eyeFight.isBoth ? 2 : random.nextInt(2) + 3)
            );
            // The clone keeps idx, sex and isBoth, and only its bitmap is replaced, so each
            // original matches its example trial.
            EyeFight ex = eyeFight.clone();
            ex.resourceBitmap = game.getGameResourceBitmap(getEyeFightImageFilename(eyeFight.isMan ? "m" : "fm", eyeFight.idx, 1));
            originFaceList.add(ex);
        }
    }

    private String getEyeFightImageFilename(String sex, int idx, int type) {
        // Builds names such as m05_fm2_4.png from the sex prefix, the face index and the image
        // type.
        return "m05_" + sex + idx + "_" + type + ".png";
    }

    /**
     * Phases in the order step() normally visits them. C2 and C3 occur only in practice 1, and E3
     * and E4 only in practice 2.
     */
    public enum GameState {
        A_INIT,
        B_SHOW_ORIGIN_FACE,
        C_WAIT_USER_INPUT,
        C2_SHOW_CORRECTION,
        C3_SHOW_CORRECTION_FOR_WRONG,
        D_ITI,
        E3_SHOW_RESULT_FOR_INSTRUCTION,
        E4_SHOW_DESCRIPTION_FOR_INSTRUCTION,
        E_FINISH
    }

    /**
     * Per-trial entry in responseList, where NONE marks a timeout.
     */
    enum Response {
        NONE, BOTH, ONE_SIDE

    }
}
