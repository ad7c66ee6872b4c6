/*
 * Runs one memory-card session as a state machine: each phase sets gameState and calls step(),
 * which dispatches on it. Each round goes through these states in order. A_INIT builds fresh
 * handlers and runnables. B_SHOW_EVERY_CARD waits for layout, then builds the shuffled deck.
 * C_COUNTDOWN ticks once per second while the cards are visible, then closes them. D_IN_GAME
 * starts the game and prompt timers. F_SHOW_CORRECTION records how the round ended. After that the
 * session either loops back to A_INIT or goes to G_FINISH, with an optional practice reveal in
 * between. The adapter drives play through correct() and incorrect(). Every delayed runnable
 * returns early once gameRunning is false.
 */
package ixdalin.yface.game.card;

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

public class CardGameActivity extends GameActivity implements CardListener {
    /**
     * Card images are numbered 1 to 9 and each pair needs its own number, so pairCount must be at
     * most 9.
     */
    private static final int MAX_IMAGE_INDEX = 9;

    private int[] cardBackgroundImage = new int[]{R.drawable.dino_card_back, R.drawable.princess_card_back, R.drawable.robot_card_back, R.drawable.world_card_back};

    private TextView descriptionText;
    private RecyclerView cardGridVIew;
    private FrameLayout cardWrapper;
    private CardAdapter cardAdapter;
    private TextView remainFailCountText;

    /**
     * Fails still allowed this round, counting down from availableFailCount.
     */
    private int remainFailCount;
    /**
     * Pairs still to find this round, counting down from pairCount.
     */
    private int remainCorrectCount;
    /**
     * Rounds finished so far; also the index of the current round's slot in
     * correctionRecyclerView.
     */
    private int gamePlayCount;

    private Handler correctionHandler;
    private Handler correctionForInstructionHandler;
    private Handler promptHandler;
    private Handler gameHandler;
    private Handler openHandler;

    private Runnable correctionRunnable;

    private Runnable correctionForInstructionRunnable;
    private Runnable gameRunnable;
    private Runnable promptRunnable;
    private Runnable openRunnable;

    private ImageView correctionImage;
    private CorrectionRecyclerView correctionRecyclerView;

    // for game result
    private List<Long> responseTimeList;
    /**
     * Holds the sum of the response times until getResult divides it by playCount.
     */
    private long averageResponseTime;
    /**
     * One entry per round: how many fails that round used.
     */
    private ArrayList<Integer> usedFailCountList;
    private int correctCount;
    private int wrongCount;
    private double accuracy;
    private int timeoutFailCount;
    private int noRemainFailCount;
    private int totalUsedFailCount;

    private long currentStartTime;
    /**
     * Seconds left in the memorise phase, shown in descriptionText.
     */
    private int countDown;

    private GameState gameState = GameState.A_INIT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_card);
        setView();
        step();
    }

    @Override
    protected CardOption getGameOption() {
        return (CardOption) super.getGameOption();
    }

    @Override
    protected void setView(){
        responseTimeList = new ArrayList<>();
        usedFailCountList = new ArrayList<>();

        descriptionText = (TextView) findViewById(R.id.command_text);
        cardGridVIew = (RecyclerView) findViewById(R.id.card_recycler_view);
        cardWrapper = (FrameLayout) findViewById(R.id.card_wrapper);
        remainFailCountText = (TextView) findViewById(R.id.remain_fail_count_text);
        correctionImage = (ImageView) findViewById(R.id.correction_image);
        correctionRecyclerView = (CorrectionRecyclerView) findViewById(R.id.correction_recycler_view);

        // A real game (PracticeType.NONE) shows the per-round result row; practice hides it.
        if (practiceType == PracticeType.NONE) {
            correctionRecyclerView.setVisibility(View.VISIBLE);
        } else {
            correctionRecyclerView.setVisibility(View.INVISIBLE);
        }

        // One result slot per round.
        correctionRecyclerView.initCorrections(getGameOption().playCount);
    }

    private void init() {
        // Runs at the start of every round, including rounds reached again from
        // correctionRunnable, so the countdown and all timers start fresh.
        countDown = getGameOption().cardVisibleTime;

        correctionHandler = new Handler();
        gameHandler = new Handler();
        promptHandler = new Handler();
        openHandler = new Handler();
        correctionForInstructionHandler = new Handler();

        gameRunnable = new Runnable() {
            @Override
            public void run() {
                if(!gameRunning){
                    return;
                }

                gameState = GameState.F_SHOW_CORRECTION;
                step();
            }
        };

        promptRunnable = new Runnable() {
            @Override
            public void run() {
                if(!gameRunning){
                    return;
                }

                gameState = GameState.E_SHOW_PROMPT;
                step();
            }
        };

        openRunnable = new Runnable() {
            @Override
            public void run() {
                if(!gameRunning){
                    return;
                }

                // Each tick lowers countDown by one. With cardVisibleTime 7, the ticks show 6 and
                // then 5, and the 5-second sound starts at that point. At 0 the cards close.
                countDown--;

                if (getGameOption().cardVisibleTime > 5 && countDown == 5) {
                    SoundEffects.getInstance().play(SoundEffects.Type.COUNTDOWN_5S);
                }

                // Stops every countdown sound, because setCards may have started the 3, 4 or 5
                // second one.
                if (countDown <= 0) {
                    SoundEffects.getInstance().stop(SoundEffects.Type.COUNTDOWN_3S);
                    SoundEffects.getInstance().stop(SoundEffects.Type.COUNTDOWN_4S);
                    SoundEffects.getInstance().stop(SoundEffects.Type.COUNTDOWN_5S);
                    descriptionText.setText(R.string.card_game_description_find);

                    countDown = getGameOption().cardVisibleTime;

                    // Closing every card and calling notifyDataSetChanged makes the adapter flip
                    // them all face down.
                    for (Card card : cardAdapter.getItemList()) {
                        card.cardState = Card.CardState.CLOSE;
                    }
                    cardAdapter.notifyDataSetChanged();

                    gameState = GameState.D_IN_GAME;
                } else {
                    descriptionText.setText(String.format("%d", countDown));
                }

                // While the state is still C_COUNTDOWN, step posts the next one-second tick. After
                // the switch to D_IN_GAME it starts the play timers instead.
                step();
            }
        };

        correctionRunnable = new Runnable() {
            @Override
            public void run() {
                if(!gameRunning){
                    return;
                }

                correctionImage.setVisibility(View.GONE);
                // showCorrection has already written this round at index gamePlayCount, so the
                // counter moves on only afterwards.
                gamePlayCount++;

                // A real game plays playCount rounds. Practice ends after a correct round;
                // otherwise it first reveals every card. gamePlayCount - 1 is used because the
                // counter was just incremented.
                if (practiceType == PracticeType.NONE) {
                    if (getGameOption().playCount > gamePlayCount) {
                        gameState = GameState.A_INIT;
                    } else {
                        gameState = GameState.G_FINISH;
                    }
                } else {
                    if (correctionRecyclerView.getCorrection(gamePlayCount - 1) == Correction.CORRECT) {
                        gameState = GameState.G_FINISH;
                    } else {
                        gameState = GameState.F2_SHOW_CORRECTION_FOR_INSTRUCTION;
                    }
                }

                step();
            }
        };

        correctionForInstructionRunnable = new Runnable() {
            @Override
            public void run() {
                if(!gameRunning){
                    return;
                }

                gameState = GameState.G_FINISH;
                step();
            }
        };

        // init leaves the state at B_SHOW_EVERY_CARD and steps on, so entering A_INIT always flows
        // straight into card setup.
        gameState = CardGameActivity.GameState.B_SHOW_EVERY_CARD;
        step();
    }

    /**
     * 각 상태에 대한 동작입니다.
     * 인스턴스를 각 상태에 맞도록 설정하고 관련된 동작을 실행합니다.
     * !!! 상태를 바꾸고 step() 을 실행시켜야 합니다.
     */
    @Override
    protected void step() {
        switch (gameState) {
            case A_INIT:
                init();
                break;
            case B_SHOW_EVERY_CARD:
                setCards();
                break;
            case C_COUNTDOWN:
                runOpenTimer();
                break;
            case D_IN_GAME:
                // The game timer ends the round as a timeout unless correct() or incorrect()
                // cancels it first. The prompt fires earlier without ending the round.
                runGameTimer();
                runPromptTimer();
                // Taken after the timers are posted. F_SHOW_CORRECTION subtracts it to get this
                // round's response time.
                currentStartTime = System.currentTimeMillis();
                break;
            case E_SHOW_PROMPT:
                SoundEffects.getInstance().play(SoundEffects.Type.TIME_PROMPT_6S);
                findViewById(R.id.hurry_up_image).setVisibility(View.VISIBLE);
                break;
            case F_SHOW_CORRECTION:
                showCorrection();
                responseTimeList.add(System.currentTimeMillis() - currentStartTime);
                break;
            case F2_SHOW_CORRECTION_FOR_INSTRUCTION:
                showCorrectionForInstruction();
                break;
            case G_FINISH:
                processGameEnd();
                break;
        }
    }

    /**
     * 게임 준비 작업을 수행합니다.
     */
    private void setCards() {
        // Per-round counters are reset here, before the deck is built.
        remainFailCount = getGameOption().availableFailCount;
        remainCorrectCount = getGameOption().pairCount;
        descriptionText.setText(R.string.card_game_description_remember);
        remainFailCountText.setText(getString(R.string.card_game_remain_count, remainFailCount));

        // The deck needs cardWrapper's measured height, so it is built on the next global layout.
        // The listener removes itself first so it runs once per round.
        cardWrapper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                cardWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Columns come from the card total, for example 12 cards give 4 columns.
                GridLayoutManager layoutManager = new GridLayoutManager(CardGameActivity.this, getSpanCount(getGameOption().pairCount * 2));
                layoutManager.setAutoMeasureEnabled(true);

                cardAdapter = new CardAdapter(CardGameActivity.this, generateGameData(), getGameOption().pairCount * 2, cardWrapper.getHeight());
                // Each round picks one of the four card backs at random.
                cardAdapter.setCardBackgroundImageResourceId(cardBackgroundImage[new Random().nextInt(cardBackgroundImage.length)]);
                cardAdapter.setCardListener(CardGameActivity.this);

                cardGridVIew.setLayoutManager(layoutManager);
                cardGridVIew.setAdapter(cardAdapter);

                // Visible times of 3 to 5 seconds get their full countdown sound here. Longer
                // times get the 5-second sound from openRunnable instead. Other values get none.
                switch (getGameOption().cardVisibleTime) {
                    case 3:
                        SoundEffects.getInstance().play(SoundEffects.Type.COUNTDOWN_3S);
                        break;
                    case 4:
                        SoundEffects.getInstance().play(SoundEffects.Type.COUNTDOWN_4S);
                        break;
                    case 5:
                        SoundEffects.getInstance().play(SoundEffects.Type.COUNTDOWN_5S);
                        break;
                }

                // The first countdown tick is posted one second after this.
                gameState = GameState.C_COUNTDOWN;
                step();
            }
        });
    }

    private void runOpenTimer() {
        openHandler.postDelayed(openRunnable, 1000);
    }

    private void runPromptTimer() {
        // promptTime and gameTime are in seconds and converted to milliseconds.
        promptHandler.postDelayed(promptRunnable, (getGameOption().promptTime * 1000));
    }

    private void runGameTimer() {
        gameHandler.postDelayed(gameRunnable, (getGameOption().gameTime * 1000));
    }

    private void showCorrection() {
        SoundEffects.getInstance().stop(SoundEffects.Type.TIME_PROMPT_6S);
        findViewById(R.id.hurry_up_image).setVisibility(View.GONE);

        // The checks run in a fixed order. All pairs found counts as correct, no fails left counts
        // as wrong, and anything else means the game timer ran out. A timeout shows for 2000 ms,
        // giving the 1900 ms shake time to finish.
        if (remainCorrectCount == 0) {
            SoundEffects.getInstance().play(SoundEffects.Type.ANSWER_CORRECT);
            descriptionText.setText(R.string.card_game_correct);
            correctionImage.setImageResource(R.drawable.response_correct);
            correctionRecyclerView.setCorrection(gamePlayCount, Correction.CORRECT);
            correctionHandler.postDelayed(correctionRunnable, 1000);
        } else if (remainFailCount == 0) {
            SoundEffects.getInstance().play(SoundEffects.Type.ANSWER_WRONG);
            VibratorUtil.getInstance().vibrate();
            descriptionText.setText(R.string.card_game_incorrect);
            correctionImage.setImageResource(R.drawable.response_wrong);
            noRemainFailCount++;
            correctionRecyclerView.setCorrection(gamePlayCount, Correction.INCORRECT);
            correctionHandler.postDelayed(correctionRunnable, 1000);
        } else {
            SoundEffects.getInstance().play(SoundEffects.Type.TIME_OVER);
            VibratorUtil.getInstance().vibrate();
            descriptionText.setText(R.string.card_game_timeout);
            correctionImage.setImageResource(R.drawable.clock);
            correctionRecyclerView.setCorrection(gamePlayCount, Correction.INCORRECT);
            timeoutFailCount++;
            YoYo.with(Techniques.Shake).duration(1900).playOn(findViewById(R.id.correction_image));
            correctionHandler.postDelayed(correctionRunnable, 2000);
        }

        // Fails used this round: with availableFailCount 3 and remainFailCount 1, this adds 2.
        usedFailCountList.add(getGameOption().availableFailCount - remainFailCount);
        correctionImage.setVisibility(View.VISIBLE);
    }

    /**
     * Practice only: every card is shown face up for 3 seconds, then the session finishes.
     */
    private void showCorrectionForInstruction() {
        descriptionText.setText(R.string.card_game_practice_result);

        for (Card card : cardAdapter.getItemList()) {
            card.cardState = Card.CardState.OPEN;
        }

        cardAdapter.notifyDataSetChanged();

        correctionForInstructionHandler.postDelayed(correctionForInstructionRunnable, 3000);
    }

    /**
     * 게임 결과 값을 계산합니다.
     */
    private boolean[] getResult() {

        // One boolean per round, true where the slot is CORRECT; correctCount is counted along the
        // way.
        boolean[] result = new boolean[getGameOption().playCount];
        correctCount = 0;

        for (int i = 0; i < getGameOption().playCount; i++) {
            result[i] = correctionRecyclerView.getCorrection(i) == Correction.CORRECT;

            if (result[i]) {
                correctCount++;
            }
        }

        for (long time : responseTimeList) {
            averageResponseTime += time;
        }

        for (int i : usedFailCountList) {
            totalUsedFailCount += i;
        }

        obtainStar = correctCount >= getGameOption().earnStarCount;
        // Divides by playCount. For example, times of 4000 and 6000 with playCount 2 give 5000.
        averageResponseTime = averageResponseTime / getGameOption().playCount;
        wrongCount = getGameOption().playCount - correctCount;
        // For example, 3 correct out of 4 rounds gives 0.75.
        accuracy = correctCount / (double) getGameOption().playCount;
        return result;
    }

    /**
     * 결과 값을 계산해 결과 화면으로 넘깁니다.
     */
    @Override
    protected void processGameEnd() {

        // getResult fills correctCount, wrongCount, accuracy and the totals, so it must run before
        // the DTO is built.
        boolean[] result = getResult();
        CardGameDto gameResultDto = new CardGameDto(correctCount, wrongCount, getGameOption().playCount, accuracy, usedFailCountList
                , timeoutFailCount, noRemainFailCount, totalUsedFailCount, responseTimeList, averageResponseTime, obtainStar, getGameOption());

        moveToGameResult(result, gameResultDto);
    }

    /**
     * 게임 옵션에 맞는 카드 데이터를 만듭니다.
     */
    public ArrayList<Card> generateGameData() {
        Random random = new Random();
        ArrayList<Card> cardList = new ArrayList<>();
        ArrayList<Integer> imageIndexList = new ArrayList<>();

        // Numbers 1 to 9 are shuffled, and the first pairCount are used, so no two pairs share an
        // image number.
        for (int i = 1; i <= MAX_IMAGE_INDEX; i++) {
            imageIndexList.add(i);
        }

        Collections.shuffle(imageIndexList);

        for (int i = 0; i < getGameOption().pairCount; i++) {
            // Both cards of a pair have the same gender and number. One is blurred at blurLevel,
            // the other is unblurred (level 0), and both get idx i.
            boolean isMaleImage = random.nextBoolean();
            Card temp1 = new Card(i, game.getGameResourceBitmap(getCardImageName(isMaleImage, imageIndexList.get(i), getGameOption().blurLevel)));
            Card temp2 = new Card(i, game.getGameResourceBitmap(getCardImageName(isMaleImage, imageIndexList.get(i), 0)));
            cardList.add(temp1);
            cardList.add(temp2);
        }

        // Shuffled so the two cards of a pair land at random positions.
        Collections.shuffle(cardList);
        return cardList;
    }

    @Override
    public void incorrect() {
        // When fails run out, the game and prompt timers are cancelled so gameRunnable cannot
        // trigger a second F_SHOW_CORRECTION.
        --remainFailCount;
        remainFailCountText.setText(getString(R.string.card_game_remain_count, remainFailCount));

        if (remainFailCount == 0) {
            gameHandler.removeCallbacks(gameRunnable);
            promptHandler.removeCallbacks(promptRunnable);
            gameState = GameState.F_SHOW_CORRECTION;
            step();
        }
    }

    @Override
    public void correct() {
        // Finding the last pair ends the round early in the same way.
        --remainCorrectCount;

        if (remainCorrectCount == 0) {
            gameHandler.removeCallbacks(gameRunnable);
            promptHandler.removeCallbacks(promptRunnable);
            gameState = GameState.F_SHOW_CORRECTION;
            step();
        }
    }

    /**
     * For example, male with index 4: blur 2 gives "a03_m04_02.png", and blur 0 gives
     * "a03_m04.png".
     */
    private String getCardImageName(boolean isMaleImage, int imageIndex, int blurLv) {
        String gender = isMaleImage ? "m" : "g";

        if (blurLv == 0) {
            return "a03_" + gender + String.format("%02d", imageIndex) + ".png";
        } else {
            return "a03_" + gender + String.format("%02d", imageIndex) + "_" + String.format("%02d", blurLv) + ".png";
        }
    }

    private int getSpanCount(int maxCardCount) {
        // Columns for a card total: 12 is 4 by 3, 18 is 6 by 3, 14 is 7 by 2. Any other total
        // returns 0.
        switch (maxCardCount) {
            case 4:
                return 2;
            case 6:
                return 3;
            case 8:
            case 12:
            case 16:
                return 4;
            case 10:
                return 5;
            case 18:
                return 6;
            case 14:
                return 7;
            default:
                return 0;
        }
    }

    /**
     * The letters follow the order a round passes through the states; F2 occurs only in practice.
     */
    public enum GameState {
        A_INIT,
        B_SHOW_EVERY_CARD,
        C_COUNTDOWN,
        D_IN_GAME,
        E_SHOW_PROMPT,
        F_SHOW_CORRECTION,
        F2_SHOW_CORRECTION_FOR_INSTRUCTION,
        G_FINISH
    }
}
