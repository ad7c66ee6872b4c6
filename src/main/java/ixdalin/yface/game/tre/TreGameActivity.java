/*
 * Runs a memory game in which a jewel flashes briefly on a face picture and the player must tap
 * its spot before a timer runs out. Play moves through GameState values, and every transition sets
 * gameState and then calls step(), which dispatches to the work for that state. Jewel positions
 * are computed once, after the picture is first laid out, by scaling source-pixel bounds to the
 * on-screen size. Each round's outcome is stored in treasureList at index gamePlayCount, which
 * also indexes the point list and the jewel images. Those entries and the response times feed the
 * result screen, while delayed Handler callbacks drive the hiding, timeout and feedback steps.
 */
package ixdalin.yface.game.tre;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import ixdalin.yface.R;
import ixdalin.yface.game.activity.GameActivity;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.VibratorUtil;

public class TreGameActivity extends GameActivity implements View.OnClickListener {
    /**
     * Upper bound for the random picture number; setView draws 1 to 10 and formats it into the
     * asset name.
     */
    private static final int MAX_IMAGE_COUNT = 10;

    /**
     * Size of the source picture in pixels; every bound below is scaled by displayed width over
     * 614 or displayed height over 750.
     */
    private static final int IMAGE_WIDTH = 614;
    private static final int IMAGE_HEIGHT = 750;
    // eye and face bound points, in pixels of the source image
    private static final int EYE_BOUND_LEFT = 160;
    private static final int EYE_BOUND_RIGHT = 28 + 432;
    private static final int EYE_BOUND_TOP = 275;
    private static final int EYE_BOUND_BOTTOM = 80 + 275;
    private static final int FACE_BOUND_LEFT = 116;
    private static final int FACE_BOUND_RIGHT = 496;
    private static final int FACE_BOUND_TOP = 101;
    private static final int FACE_BOUND_BOTTOM = 640;
    private static final int FACE_HEIGHT = 539;
    private static final int FACE_WIDTH = 380;
    /**
     * Share of rounds whose jewel lands in the eye area; playCount 10 gives 7 eye jewels and 3
     * elsewhere, and the product is truncated, so 5 rounds give 3.
     */
    private static final double EYE_JEWEL_PERCENT = .7;

    /**
     * States of one round: A builds the handlers, B shows a jewel and waits, C judges it, C2
     * replays the answer after a practice miss, D hands results on.
     */
    public enum GameState {
        A_INIT, B_WAIT_USER_INPUT, C_SHOW_CORRECTION, C2_SHOW_CORRECTION_FOR_WRONG, D_FINISH
    }

    /**
     * Jewel edge in source pixels until the first layout rescales it to screen pixels, e.g. 84
     * becomes 42 when the picture shows 307 wide.
     */
    private int JEWEL_SIZE = 84;


    private TreasureAdapter treasureAdapter;
    private RecyclerView treasureRecycler;
    private FrameLayout treasureWrapper;
    private FrameLayout treasureFaceWrapper;
    private TextView descriptionText;
    private ImageView exampleImage;
    private ImageView promptImage;
    private ImageView correctionImage;
    private ImageView answerArrowImage; // 실제 보물 화살표 가이드
    private GameState gameState;
    private Handler showJewelHandler;
    private Handler userInputHandler;
    private Handler correctionHandler;
    private Runnable showJewelRunnable;
    private Runnable userInputRunnable;
    private Runnable correctionRunnable;
    /**
     * One slot per round, starting with resourceId 0, which means not found; a tap stores the
     * jewel drawable there, and the adapter draws the strip from these same objects.
     */
    private List<Treasure> treasureList;
    private ImageView currentJewel;

    /**
     * Top-left margin of each round's jewel inside the face wrapper, in screen pixels, indexed by
     * gamePlayCount.
     */
    private List<Point> treasurePointList;
    /**
     * Milliseconds from showing each jewel to judging it; a timeout adds roughly gameTime seconds.
     */
    private List<Long> responseTimeList;
    private long currentStartTime;
    private long averageResponseTime;

    /**
     * Jewel drawables chosen by round index, so the number of rounds must not exceed these 18
     * entries.
     */
    private List<Integer> jewelImageList = Arrays.asList(
            R.drawable.tre_jewerl_1, R.drawable.tre_jewerl_2, R.drawable.tre_jewerl_3,
            R.drawable.tre_jewerl_4, R.drawable.tre_jewerl_5, R.drawable.tre_jewerl_6,
            R.drawable.tre_jewerl_7, R.drawable.tre_jewerl_8, R.drawable.tre_jewerl_9,
            R.drawable.tre_jewerl_10, R.drawable.tre_jewerl_11, R.drawable.tre_jewerl_12,
            R.drawable.tre_jewerl_13, R.drawable.tre_jewerl_14, R.drawable.tre_jewerl_15,
            R.drawable.tre_jewerl_16, R.drawable.tre_jewerl_17,R.drawable.tre_jewerl_18
    );


    private int correctCount;
    private int wrongCount;
    private double accuracy;
    private int gamePlayCount;


    Bitmap treMainBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_tre);

        // In A_INIT, step() only creates the handlers and runnables; the first round starts later
        // from the layout listener set in setView, by which time init() has run.
        gameState = GameState.A_INIT;

        setView();

        step();
    }

    @Override
    protected TreOption getGameOption() {
        return (TreOption) super.getGameOption();
    }



    @Override
    protected void setView() {
        treasureWrapper = findViewById(R.id.treasure_wrapper);
        treasureFaceWrapper = findViewById(R.id.treasure_face_wrapper);
        treasureRecycler = findViewById(R.id.treasure_recycler);
        descriptionText = findViewById(R.id.description_text);
        exampleImage = findViewById(R.id.example_image);
        promptImage = findViewById(R.id.prompt_image);
        correctionImage = findViewById(R.id.correction_image);

        treasureList = new ArrayList<>();
        // Every round gets a placeholder up front, so the strip shows playCount empty slots and
        // getResult can read each index.
        for (int i = 0; i < getGameOption().playCount; i++) {
            treasureList.add(new Treasure(0, false));
        }

        treasureAdapter = new TreasureAdapter(treasureList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        treasureRecycler.setLayoutManager(layoutManager);
        treasureRecycler.setAdapter(treasureAdapter);

        // The strip of found jewels shows only in normal play and is hidden in practice.
        if(practiceType == PracticeType.NONE){
            treasureRecycler.setVisibility(View.VISIBLE);
        }else{
            treasureRecycler.setVisibility(View.GONE);
        }


        Random rand = new Random();
        // Yields 1 to 10, e.g. 3 loads a01_pic03.png.
        int imgIdx = rand.nextInt(MAX_IMAGE_COUNT) + 1;

        Bitmap bm = game.getGameResourceBitmap("a01_pic" + String.format("%02d", imgIdx) + ".png");

        treMainBitmap = bm;

        exampleImage.setImageBitmap(bm);

        ViewTreeObserver vto = exampleImage.getViewTreeObserver();

        // View sizes are unknown in onCreate, so all geometry waits for the picture's first layout
        // pass.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregistering first keeps later layout passes from rescaling JEWEL_SIZE again
                // and regenerating the points mid-game.
                exampleImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                JEWEL_SIZE = (JEWEL_SIZE * exampleImage.getWidth() / IMAGE_WIDTH);

                Rect eyeRect = new Rect();
                // At 614 wide the eye box spans 160 to 460 across and 275 to 355 down; at half
                // size every edge halves, with integer division.
                eyeRect.set((EYE_BOUND_LEFT * exampleImage.getWidth()) / IMAGE_WIDTH,
                        (EYE_BOUND_TOP * exampleImage.getHeight()) / IMAGE_HEIGHT,
                        (EYE_BOUND_RIGHT * exampleImage.getWidth()) / IMAGE_WIDTH,
                        (EYE_BOUND_BOTTOM * exampleImage.getHeight()) / IMAGE_HEIGHT);

                // The face box's right and bottom edges serve as the usable width and height for
                // jewels placed outside the eyes.
                generateGameData((FACE_BOUND_RIGHT * exampleImage.getWidth()) / IMAGE_WIDTH,
                        (FACE_BOUND_BOTTOM * exampleImage.getHeight()) / IMAGE_HEIGHT,
                        eyeRect
                );

                Collections.shuffle(treasurePointList);


                gameState = GameState.B_WAIT_USER_INPUT;
                step();
            }
        });
    }

    /**
     * Holds four int edges; set takes them in left, top, right, bottom order.
     */
    class Rect{
        int left, right, top, bottom;
        public void set(int l, int t, int r, int b){
            left = l; top = t; right = r; bottom = b;
        }
    }

    /**
     * Builds playCount points, the first share inside the eye box and the rest outside it, then
     * shuffles them so both kinds are mixed across rounds.
     */
    private void generateGameData(int imageWidth, int imageHeight, Rect eyeRect) {
        Random rand = new Random();
        treasurePointList = new ArrayList<>();

        int driftLimit;
        int visibleCount = (int) (getGameOption().playCount * (EYE_JEWEL_PERCENT));

        // most jewels are placed around the eyes
        for (int i = 0; i < visibleCount; i++) {
            int eyeWidth = eyeRect.right - eyeRect.left;
            int eyeHeight = eyeRect.bottom - eyeRect.top;
            // Subtracting JEWEL_SIZE shifts the point up and left of a random eye pixel; at full
            // size x falls in 76 to 375 and y in 191 to 270. A zero span becomes 1 because nextInt
            // needs a positive bound.
            treasurePointList.add(new Point(
                    rand.nextInt((eyeWidth!=0?eyeWidth:1)) + eyeRect.left - JEWEL_SIZE,
                    rand.nextInt((eyeHeight!=0?eyeHeight:1)) + eyeRect.top - JEWEL_SIZE));
        }
        // Draws run from JEWEL_SIZE up to the face edge minus JEWEL_SIZE; at full size x gets 84
        // to 411 and y gets 84 to 555, and a floor of 1 keeps nextInt valid.
        driftLimit = imageWidth - 2 * JEWEL_SIZE;
        driftLimit = (driftLimit > 0) ? driftLimit : 1;
        int driftLimitY = Math.max(imageHeight - 2 * JEWEL_SIZE, 1);

        // the rest are placed outside the eye area
        for (int i = visibleCount; i < getGameOption().playCount; i++) {
            int driftAmountX = rand.nextInt(driftLimit) + JEWEL_SIZE;
            int driftAmountY = rand.nextInt(driftLimitY) + JEWEL_SIZE;

            // Redraws until the coordinate is outside the eye span on that axis. This loops
            // forever if the eye span covers the whole range of draws on that axis.
            while (eyeRect.left <= driftAmountX && eyeRect.right >= driftAmountX) {
                driftAmountX = rand.nextInt(driftLimit) + JEWEL_SIZE;
            }
            while (eyeRect.top <= driftAmountY && eyeRect.bottom >= driftAmountY) {
                driftAmountY = rand.nextInt(driftLimitY) + JEWEL_SIZE;
            }
            // At full size the x redraws leave only 84 to 159, because 160 to 460 is rejected,
            // while y avoids 275 to 355; each axis is tested on its own.
            treasurePointList.add(new Point(driftAmountX, driftAmountY));
        }
        Collections.shuffle(treasurePointList);
    }

    @Override
    protected void step() {
        // Each state does its work here; state changes happen elsewhere, just before the next call
        // to step().
        switch (gameState) {
            case A_INIT:
                init();
                break;
            case B_WAIT_USER_INPUT:
                showJewel();
                // The clock starts once the jewel is placed; C_SHOW_CORRECTION subtracts it
                // whether the round ended by a tap or by a timeout.
                currentStartTime = System.currentTimeMillis();
                break;
            case C_SHOW_CORRECTION:
                showCorrection();
                responseTimeList.add(System.currentTimeMillis() - currentStartTime);
                break;
            case C2_SHOW_CORRECTION_FOR_WRONG:
                showCorrectionForWrong();
                break;
            case D_FINISH:
                processGameEnd();
                break;
        }
    }

    private void init() {
        // Runs once from onCreate; Handler() binds to that thread's looper, so the runnables run
        // on the UI thread that owns the views.
        responseTimeList = new ArrayList<>();

        showJewelHandler = new Handler();
        userInputHandler = new Handler();
        correctionHandler = new Handler();

        // Clears only the jewel's image after treasureShowingTime, leaving the view and its click
        // listener in place so the empty spot can still be tapped.
        showJewelRunnable = new Runnable() {
            @Override
            public void run() {
                // Each delayed callback returns early once gameRunning is false, so nothing acts
                // on a stopped game.
                if (!gameRunning) return;
                currentJewel.setImageResource(0);
            }
        };

        // Fires after gameTime seconds without a tap; resourceId is still 0, so the round is
        // judged wrong.
        userInputRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;
                gameState = GameState.C_SHOW_CORRECTION;
                step();
            }
        };

        // Runs one second after the feedback: normal play removes the jewel and starts the next
        // round or finishes after playCount rounds, while practice stops after one round and
        // replays the answer only on a miss.
        correctionRunnable = new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;
                promptImage.setVisibility(View.GONE);
                correctionImage.setVisibility(View.GONE);

                if(practiceType == PracticeType.NONE){
                    treasureFaceWrapper.removeView(currentJewel);
                    gamePlayCount++;
                    if (gamePlayCount >= getGameOption().playCount) {
                        gameState = GameState.D_FINISH;
                    } else {
                        gameState = GameState.B_WAIT_USER_INPUT;
                    }
                }else{
                    // Practice never increments gamePlayCount, so this checks the first round
                    // only.
                    if(treasureList.get(gamePlayCount).resourceId != 0){
                        gameState = GameState.D_FINISH;
                    }else{
                        gameState = GameState.C2_SHOW_CORRECTION_FOR_WRONG;
                    }
                }
                step();
            }
        };


    }

    private void showJewel() {
        descriptionText.setText(R.string.tre_game_description_init1);

        // The round index picks both the point and the jewel picture, keeping them paired for the
        // replay in showCorrectionForWrong.
        Point point = treasurePointList.get(gamePlayCount);

        currentJewel = new ImageView(this);
        //set alpha
        currentJewel.setAlpha(255 - (int)( getGameOption().alpha * 255));

        currentJewel.setImageResource(jewelImageList.get(gamePlayCount));

        // Square side scaled by treasureSize, e.g. 42 × 1.5 = 63 pixels, while the point list was
        // laid out with the unscaled JEWEL_SIZE.
        FrameLayout.LayoutParams jewelParams = new FrameLayout.LayoutParams(
                (int)(JEWEL_SIZE * getGameOption().treasureSize),
                (int)(JEWEL_SIZE * getGameOption().treasureSize)
        );

        jewelParams.setMargins(point.x, point.y, 0, 0);

        currentJewel.setLayoutParams(jewelParams);
        currentJewel.setOnClickListener(this);

        treasureFaceWrapper.addView(currentJewel);
        Random rand = new Random();
        FrameLayout.LayoutParams wrapperParams = new FrameLayout.LayoutParams(
                treasureFaceWrapper.getWidth(),
                treasureFaceWrapper.getHeight()
        );
        int realLeftLimit;
        int leftMargin;
        int realTopLimit;
        int topMargin;

        // Moves the whole face to a random offset inside the outer wrapper: with 400 pixels of
        // slack the margin is 100 plus 0 to 199, within a quarter of the slack from centre.
        realLeftLimit = ((treasureWrapper.getWidth() - treasureFaceWrapper.getWidth()) / 2);
        leftMargin = realLeftLimit > 0 ? rand.nextInt(realLeftLimit) : 0;
        leftMargin += (treasureWrapper.getWidth() - treasureFaceWrapper.getWidth()) / 4;

        realTopLimit = ((treasureWrapper.getHeight() - treasureFaceWrapper.getHeight()) / 2);
        topMargin = (realTopLimit > 0) ? rand.nextInt(realTopLimit) : 0;
        topMargin += (treasureWrapper.getHeight() - treasureFaceWrapper.getHeight()) / 4;
        wrapperParams.setMargins(leftMargin,
                topMargin, 0, 0);

        treasureFaceWrapper.setLayoutParams(wrapperParams);

        // Two independent timers: the image vanishes after treasureShowingTime and the round times
        // out after gameTime; a tap cancels both.
        showJewelHandler.postDelayed(showJewelRunnable, (int) (getGameOption().treasureShowingTime * 1000));
        userInputHandler.postDelayed(userInputRunnable, (int) (getGameOption().gameTime * 1000));

    }

    private void showCorrection() {
        // A zero resourceId means no tap reached the jewel this round.
        if(treasureList.get(gamePlayCount).resourceId == 0) {
            //incorrect
            SoundEffects.getInstance().play(SoundEffects.Type.ANSWER_WRONG);
            VibratorUtil.getInstance().vibrate();
            correctionImage.setImageResource(R.drawable.response_wrong);
            descriptionText.setText(R.string.tre_game_incorrect);
        }else{
            SoundEffects.getInstance().play(SoundEffects.Type.ANSWER_CORRECT);
            correctionImage.setImageResource(R.drawable.response_correct);
            descriptionText.setText(R.string.tre_game_correct);
        }
        correctionImage.setVisibility(View.VISIBLE);
        // Leaves the result on screen for one second before correctionRunnable advances.
        correctionHandler.postDelayed(correctionRunnable, 1000);

    }

    /**
     * Practice replay after a miss: waits 300 ms, redraws the jewel where it was, points an arrow
     * at it, then finishes after 2 seconds.
     */
    private void showCorrectionForWrong(){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) return;
                // Hides any arrow left from an earlier call before a new one is made.
                if(answerArrowImage != null) answerArrowImage.setVisibility(View.GONE);
                currentJewel.setImageResource(jewelImageList.get(gamePlayCount));
                descriptionText.setText(R.string.tre_game_correction);
                answerArrowImage = new ImageView(TreGameActivity.this);
                answerArrowImage.setImageResource(R.drawable.arrow_up);
                treasureFaceWrapper.addView(answerArrowImage);
                // The arrow's width is known only after layout, so its position is set in a
                // one-shot listener.
                answerArrowImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        answerArrowImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                        );
                        // Centres the arrow under the jewel, 20 pixels below it, e.g. point x 100,
                        // an arrow 40 wide and JEWEL_SIZE 42 give left margin 100 - (20 - 21) =
                        // 101.
                        params.setMargins(
                                treasurePointList.get(gamePlayCount).x - (answerArrowImage.getWidth() / 2 - JEWEL_SIZE / 2),
                                treasurePointList.get(gamePlayCount).y + JEWEL_SIZE + 20,
                                0,
                                0
                        );
                        answerArrowImage.setLayoutParams(params);
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!gameRunning) return;
                                answerArrowImage.setVisibility(View.GONE);
                                currentJewel.setImageResource(0);
                                gameState = GameState.D_FINISH;
                                step();
                            }
                        }, 2000);
                    }
                });
            }
        }, 300);
    }


    /**
     * Builds one flag per round from resourceId and fills the counters that processGameEnd passes
     * on.
     */
    private boolean[] getResult(){
        boolean[] results = new boolean[getGameOption().playCount];
        correctCount = 0;

        for(int i=0;i<getGameOption().playCount;i++){
            results[i] = treasureList.get(i).resourceId != 0;
            if(results[i]) correctCount++;
        }

        // Sums each recorded time into the field, then divides by playCount, e.g. 800, 1200 and
        // 1000 ms over 3 rounds average 1000.
        for(long responseTime : responseTimeList) averageResponseTime += responseTime;
        // A star needs at least earnStarCount correct rounds.
        obtainStar = getGameOption().earnStarCount <= correctCount;

        averageResponseTime /= getGameOption().playCount;

        wrongCount = getGameOption().playCount - correctCount;
        // The cast keeps the division in floating point, e.g. 7 of 10 gives 0.7.
        accuracy = (double) correctCount / getGameOption().playCount;
        return results;
    }

    @Override
    public void onClick(View v) {
        // Ignores taps once the round has left the input state, so a second tap or a late tap does
        // not count twice, and taps on any view but this round's jewel.
        if (gameState == GameState.B_WAIT_USER_INPUT && v == currentJewel) {
            SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
            // Storing the round's jewel drawable both marks it correct and gives the strip a
            // picture for that slot.
            treasureList.get(gamePlayCount).resourceId = jewelImageList.get(gamePlayCount);
            treasureList.get(gamePlayCount).isVisible = true;

            treasureAdapter.notifyDataSetChanged();

            v.setVisibility(View.GONE);
            // Cancelling the timers stops a pending timeout from judging the round a second time.
            userInputHandler.removeCallbacks(userInputRunnable);
            showJewelHandler.removeCallbacks(showJewelRunnable);

            gameState = GameState.C_SHOW_CORRECTION;
            step();
        }
    }

    @Override
    protected void processGameEnd() {
        // Java evaluates getResult() before the TreGameDto arguments that follow, so the counters
        // it sets are current when they are read.
        moveToGameResult(
                getResult(),
                new TreGameDto(correctCount,
                        wrongCount,
                        accuracy,
                        getGameOption().playCount,
                        responseTimeList,
                        averageResponseTime,
                        obtainStar,
                        getGameOption()
                )
        );
    }

}
