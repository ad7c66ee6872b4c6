/*
 * Runs an image-ordering game as a state machine: step() dispatches on gameState, and the delayed
 * runnables built in init() change gameState and call step() again. In normal play, each round
 * goes preview (B), player input (C) and grading (D), then returns to B until playCount rounds are
 * done. In practice mode, one round goes to E after a correct answer, or to D2 and then E after a
 * wrong one. onCreate runs step() before setView(), so the game data exists when the layout
 * listener builds adapters from it and starts the first round. Per-round answers, order strings
 * and response times collect in lists that getResult() turns into totals.
 */
package ixdalin.yface.game.order;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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

public class OrderGameActivity extends GameActivity implements View.OnClickListener {

    public enum GameState {
        /**
         * init
         */
        A_INIT,

        /**
         * 초기 문제를 보여줌
         */
        B_SHOW_PROBLEM_IMAGE,

        /**
         * 유저가 문제를 풀 때까지 기다림
         */
        C_WAIT_USER_INPUT,

        /**
         * 맞았는지 틀렸는지 보여줌
         */
        D_SHOW_CORRECTION,

        /**
         * Reached only in practice mode after an incorrect answer; it shows the correct order for
         * three seconds and then finishes.
         */
        D2_SHOW_CORRECTION_FOR_WRONG,

        /**
         * 끝
         */
        E_FINISH
    }

    /**
     * Image sets are numbered 1 to POOL_SIZE and each round draws a distinct one, so playCount
     * must not exceed this, or Random.nextInt gets a bound of 0 and throws.
     */
    private static final int POOL_SIZE = 20;

    /**
     * Starting at A_INIT makes the first step() call from onCreate run init().
     */
    private GameState gameState = GameState.A_INIT;

    /**
     * Each delayed transition has its own Handler and Runnable pair, so onClick can cancel the
     * input timeout and the prompt without affecting the other pending callbacks.
     */
    private Handler previewHandler;
    private Runnable previewRunnable;

    private Handler userInputHandler;
    private Runnable userInputRunnable;

    private Handler promptHandler;
    private Runnable promptRunnable;

    private Handler correctionHandler;
    private Runnable correctionRunnable;


    private RecyclerView exampleRecycler;
    private RecyclerView resultRecycler;
    private RecyclerView previewRecycler;

    private CorrectionRecyclerView correctionRecyclerView;

    private FrameLayout orderWrapper;

    private ImageButton nextButton;

    private ImageView correctionImage;
    private ImageView promptImage;

    private TextView descriptionText;

    //game data
    private ArrayList<ArrayList<Order>> exampleList;
    /**
     * Answer slots, always imageCount long; a filled slot has a non-null resourceBitmap, and the
     * click handlers keep filled slots packed at the front.
     */
    private ArrayList<Order> curResultList;
    /**
     * One Correction per graded round, in round order; getResult reads it, and the practice branch
     * of correctionRunnable reads its last entry.
     */
    private ArrayList<Correction> answerList;

    private OrderAdapter exampleAdapter;
    private OrderAdapter resultAdapter;
    /**
     * The same preview adapter shows the problem, then the player's order, then the correct order
     * after a wrong practice answer.
     */
    private OrderAdapter previewAdapter;

    //정답을 따로 보여줄때 임시로 담는 List
    private List<Order> tempList;

    /**
     * Index of the current round into exampleList; it is incremented only in correctionRunnable,
     * so it equals the number of finished rounds.
     */
    private int gamePlayCount;

    //결과 dto로 넘겨줄 유저 입력한 답안들
    private List<String> userOrderList;

    //1문제당 제출하는데 걸린 시간
    private List<Long> responseTimeList;
    /**
     * Set on entering C_WAIT_USER_INPUT and subtracted on entering D_SHOW_CORRECTION.
     */
    private long currentStartTime;

    //정답을 맞추면 바로 Correction.CORRECT, 정답을 맞추지 못하면 바로 Correction.INCORRECT 를 add해준다.
    private boolean[] result;
    /**
     * These four totals are filled by getResult just before the result DTO is built.
     */
    private int correctCount;
    private int wrongCount;
    private double accuracy;
    private long averageResponseTime;


    @Override
    protected OrderOption getGameOption() {
        return (OrderOption) super.getGameOption();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_order);
        // With gameState at A_INIT this runs init(), which must come before setView() because the
        // layout listener reads exampleList and curResultList.
        step();
        setView();
    }


    /**
     * 기타 변수를 초기화하고, handler, runnable을 init
     */
    private void init() {
        generateGameData();
        userOrderList = new ArrayList<>();
        responseTimeList = new ArrayList<>();

        // Handlers created here bind to the main thread's looper, because init runs from onCreate,
        // so every posted runnable runs on the UI thread, where it updates views.
        previewHandler = new Handler();
        userInputHandler = new Handler();
        promptHandler = new Handler();
        correctionHandler = new Handler();

        previewRunnable = new Runnable() {
            @Override
            public void run() {
                // Each runnable checks gameRunning first, so a callback still pending after the
                // game stops returns without changing state.
                if(!gameRunning) {
                    return;
                }
                gameState = GameState.C_WAIT_USER_INPUT;
                step();
            }
        };
        userInputRunnable = new Runnable() {
            @Override
            public void run() {
                if(!gameRunning) {
                    return;
                }
                gameState = GameState.D_SHOW_CORRECTION;
                step();
            }

        };
        promptRunnable = new Runnable() {
            @Override
            public void run() {
                if(!gameRunning) {
                    return;
                }
                // Fires promptTime seconds into the input phase as a warning; showCorrection stops
                // this sound and hides the image.
                SoundEffects.getInstance().play(SoundEffects.Type.TIME_PROMPT_6S);
                promptImage.setVisibility(View.VISIBLE);
            }
        };
        correctionRunnable = new Runnable() {
            @Override
            public void run() {
                if(!gameRunning) {
                    return;
                }
                //검증하고, 마지막 문제인지 판단한다.
                gamePlayCount++;
                correctionImage.setVisibility(View.GONE);
                if (practiceType == PracticeType.NONE) {
                    // For example, with playCount 3, finishing the third round makes the count 3,
                    // which ends the game.
                    if (gamePlayCount >= getGameOption().playCount) {
                        gameState = GameState.E_FINISH;
                    } else {
                        if(gamePlayCount>0) {
                            // The preview list is loaded with the next round's orders before state
                            // B displays it.
                            previewAdapter.getItemList().clear();
                            previewAdapter.getItemList().addAll(exampleList.get(gamePlayCount));
                            previewAdapter.notifyDataSetChanged();
                        }
                        gameState = GameState.B_SHOW_PROBLEM_IMAGE;

                    }
                } else {
                    // gamePlayCount was just incremented, so gamePlayCount - 1 is the round that
                    // was just graded.
                    if (answerList.get(gamePlayCount - 1) == Correction.CORRECT) {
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
     * 게임 로직에 따라 step을 실행한다.
     */
    @Override
    protected void step() {
        switch (gameState) {
            case A_INIT:
                init();
                break;
            case B_SHOW_PROBLEM_IMAGE:
                showProblemImage();
                break;
            case C_WAIT_USER_INPUT:
                showExampleImage();
                // Timing starts only after the examples are shown, so the 2-second preview is not
                // counted.
                currentStartTime = System.currentTimeMillis();
                break;
            case D_SHOW_CORRECTION:
                showCorrection();
                // Added after grading, on timeouts as well as on the Next button, so a timed-out
                // round records roughly the full gameTime.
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

    @Override
    protected void setView() {
        exampleRecycler = findViewById(R.id.example_recycler);
        resultRecycler = findViewById(R.id.result_recycler);
        previewRecycler = findViewById(R.id.preview_recycler);
        orderWrapper = findViewById(R.id.order_wrapper);
        promptImage = findViewById(R.id.prompt_image);
        correctionImage = findViewById(R.id.correction_image);
        descriptionText = findViewById(R.id.description_text);
        nextButton = findViewById(R.id.next_button);

        correctionRecyclerView = findViewById(R.id.correction_recycler_view);
        correctionRecyclerView.initCorrections(getGameOption().playCount);

        if(practiceType==PracticeType.NONE) {
            correctionRecyclerView.setVisibility(View.VISIBLE);
        } else {
            correctionRecyclerView.setVisibility(View.INVISIBLE);
        }

        nextButton.setOnClickListener(this);

        // orderWrapper has no size until layout, so the adapters are sized in a global layout
        // listener, which removes itself at once so this setup runs only once.
        ViewTreeObserver viewTreeObserver = orderWrapper.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                orderWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // For odd image counts the grid is laid out in reverse, which is why odd-count
                // lists are built and shown in descending order elsewhere.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(OrderGameActivity.this, getSpanCount(exampleList.get(gamePlayCount).size()));
                if(exampleList.get(gamePlayCount).size()%2==1) {
                    gridLayoutManager.setReverseLayout(true);
                }

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(OrderGameActivity.this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);


                // Examples get the wrapper width minus a 360/1920 share, and answers get that
                // share; for a 1920 px wrapper that is 1560 px and 360 px. Multiplying before
                // dividing keeps the integer result from truncating early.
                exampleAdapter = new OrderAdapter(OrderGameActivity.this, exampleList.get(gamePlayCount), true, orderWrapper.getWidth() - (orderWrapper.getWidth() * 360 / 1920), orderWrapper.getHeight());
                resultAdapter = new OrderAdapter(OrderGameActivity.this, curResultList, false, (orderWrapper.getWidth() * 360 / 1920), orderWrapper.getHeight());

                //문제와 답안 recycler를 in game mode로 설정한다.
                exampleAdapter.setInGame(true);
                resultAdapter.setInGame(true);

                exampleRecycler.setAdapter(exampleAdapter);
                resultRecycler.setAdapter(resultAdapter);

                exampleRecycler.setLayoutManager(gridLayoutManager);
                resultRecycler.setLayoutManager(linearLayoutManager);

                exampleRecycler.addItemDecoration(new OrderItemDecoration(orderWrapper.getWidth() - (orderWrapper.getWidth() * 360 / 1920)));

                GridLayoutManager gridLayoutManager2 = new GridLayoutManager(OrderGameActivity.this, getSpanCount(exampleList.get(gamePlayCount).size()));
                if(exampleList.get(gamePlayCount).size()%2==1) {
                    gridLayoutManager2.setReverseLayout(true);
                }

                previewAdapter = new OrderAdapter(OrderGameActivity.this,exampleList.get(gamePlayCount), true, orderWrapper.getWidth() - (orderWrapper.getWidth() * 360 / 1920), orderWrapper.getHeight());
                previewAdapter.setInGame(true);

                previewRecycler.setAdapter(previewAdapter);
                previewRecycler.setLayoutManager(gridLayoutManager2);

                previewRecycler.addItemDecoration(new OrderItemDecoration(orderWrapper.getWidth()));

                // A click moves a still-visible example into the first empty answer slot and hides
                // it in the example grid.
                exampleAdapter.setOnItemClickListener(new OrderAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(final int examplePosition) {
                        if(gameState==GameState.C_WAIT_USER_INPUT) {
                            //이미 선택한 녀석은 누를 수 없도록함
                            if(exampleList.get(gamePlayCount).get(examplePosition).isVisible) {
                                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                                exampleList.get(gamePlayCount).get(examplePosition).isVisible = false;
                                // Counts the filled slots at the front; since filled slots stay
                                // packed, the count is the first empty index, and it stays below
                                // imageCount while any example is visible.
                                int position = 0;
                                for(Order order : curResultList) {
                                    if(order.resourceBitmap!=null) {
                                        position++;
                                    } else {
                                        break;
                                    }
                                }
                                // The source position is stored before cloning, and the
                                // answer-slot handler reads it from the slot's Order to make that
                                // example visible again.
                                exampleList.get(gamePlayCount).get(examplePosition).examplePosition = examplePosition;
                                curResultList.set(position, exampleList.get(gamePlayCount).get(examplePosition).clone());
                                exampleAdapter.notifyDataSetChanged();
                                resultAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });

                //답안을 누르면 선택을 취소하고 보기로 되돌린다.
                resultAdapter.setOnItemClickListener(new OrderAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Clicks on empty slots do nothing.
                        if(gameState==GameState.C_WAIT_USER_INPUT&&curResultList.get(position).resourceBitmap!=null) {
                            SoundEffects.getInstance().play(SoundEffects.Type.ANSWER_CANCEL_AND_STORE_ERROR);
                            exampleList.get(gamePlayCount).get(curResultList.get(position).examplePosition).isVisible = true;
                            // Removing the slot and appending an empty Order shifts later answers
                            // up, which keeps the filled slots packed and the list length fixed.
                            curResultList.remove(position);
                            curResultList.add(new Order());
                            exampleAdapter.notifyDataSetChanged();
                            resultAdapter.notifyDataSetChanged();
                        }
                    }
                });

                //게임 시작
                gameState = GameState.B_SHOW_PROBLEM_IMAGE;
                step();
            }
        });
    }

    /**
     * Builds playCount rounds, each a shuffled list of imageCount Orders from one image set drawn
     * without repeats, plus imageCount empty answer slots.
     */
    private void generateGameData() {
        Random rand = new Random();

        exampleList = new ArrayList<>();
        curResultList = new ArrayList<>();

        answerList = new ArrayList<>();

        ArrayList<Integer> indexPool = new ArrayList<>();
        for (int i = 1; i <= POOL_SIZE; i++) {
            indexPool.add(i);
        }

        // Empty slots are created now so the result adapter has imageCount rows when the layout
        // listener builds it.
        for(int i=0;i<getGameOption().imageCount;i++) {
            curResultList.add(new Order());
        }

        int idx;
        for (int i = 0; i < getGameOption().playCount; i++) {
            idx = rand.nextInt(indexPool.size());
            //pool에서 랜덤하게 idx번째 이미지 묶음을 뽑는다.

            ArrayList<Order> orderList = new ArrayList<>();
            for(int j=0;j<getGameOption().imageCount;j++) {
                // Even counts get indexes 1..n, and odd counts get n..1; the shuffle afterwards
                // randomises the on-screen order either way, while each index still names its
                // correct position.
                if(getGameOption().imageCount%2==0) {
                    orderList.add(new Order(true, game.getGameResourceBitmap(getOrderImageName(getGameOption().imageCount, indexPool.get(idx), j+1)), j+1));
                } else {
                    orderList.add(new Order(true, game.getGameResourceBitmap(getOrderImageName(getGameOption().imageCount, indexPool.get(idx), getGameOption().imageCount - j)), getGameOption().imageCount - j));
                }
            }
            //문제가 여러개 중복으로 겹치지 않도록 한 문제에 사용한 이미지는 pool에서 삭제함
            Collections.shuffle(orderList);
            // idx is removed after use, so the pool shrinks by one each round and no set repeats.
            indexPool.remove(idx);
            exampleList.add(orderList);
        }
    }

    /**
     * For example, 4 images, set 7 and order 2 give "order_4cut_7_2.png".
     */
    private String getOrderImageName(int imageCount, int index, int order) {
        return "order_" + imageCount + "cut_" + index + "_" + order + ".png";
    }

    private void showProblemImage() {
        previewAdapter.setInGame(true);
        previewAdapter.notifyDataSetChanged();

        previewRecycler.setVisibility(View.VISIBLE);

        correctionRecyclerView.setVisibility(View.GONE);
        resultRecycler.setVisibility(View.GONE);
        exampleRecycler.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);

        descriptionText.setText(R.string.order_game_description_do_ordering);

        // The problem is previewed for 2 seconds before previewRunnable moves to input.
        previewHandler.postDelayed(previewRunnable, 2000);
    }

    private void showExampleImage() {
        previewRecycler.setVisibility(View.GONE);
        if(practiceType==PracticeType.NONE) {
            correctionRecyclerView.setVisibility(View.VISIBLE);
        }
        resultRecycler.setVisibility(View.VISIBLE);
        exampleRecycler.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        // Every round starts with imageCount empty slots.
        curResultList.clear();
        for(int i=0;i<getGameOption().imageCount;i++) {
            curResultList.add(new Order());
        }
        resultAdapter.notifyDataSetChanged();
        // Round 0 needs no reload because the example adapter was built with exampleList.get(0).
        if(gamePlayCount>0) {
            exampleAdapter.getItemList().clear();
            exampleAdapter.getItemList().addAll(exampleList.get(gamePlayCount));
            exampleAdapter.notifyDataSetChanged();
        }
        // Option times are in seconds; for example, a gameTime of 30.0 posts the timeout after
        // 30000 ms.
        userInputHandler.postDelayed(userInputRunnable, (int) (getGameOption().gameTime * 1000.0));
        promptHandler.postDelayed(promptRunnable, (int) (getGameOption().promptTime * 1000.0));
    }

    private void showCorrection() {
        nextButton.setVisibility(View.GONE);

        //correction을 보면서는 prompt의 이미지가 필요없다.
        promptImage.setVisibility(View.GONE);

        correctionRecyclerView.setVisibility(View.GONE);
        previewRecycler.setVisibility(View.VISIBLE);
        resultRecycler.setVisibility(View.GONE);
        exampleRecycler.setVisibility(View.GONE);

        // Concatenates each slot's index in answer order; for example, slots holding 2, 1, 3 give
        // "213".
        String curOrderStr = "";
        for (Order order : resultAdapter.getItemList()) {
            curOrderStr += order.index;
        }
        this.userOrderList.add(curOrderStr);

        //preview로 정답을 보여주기 전에 현재 보기를 임시로 저장해둔다.
        tempList = new ArrayList<>();
        tempList.addAll(exampleList.get(gamePlayCount));

        //유저가 입력한 순서대로 보기를 보여준다.
        // Odd counts are added backwards, as the correction adds them, to suit the reversed grid.
        List<Order> userOrder = new ArrayList<>(resultAdapter.getItemList());
        if (getGameOption().imageCount % 2 == 1) {
            Collections.reverse(userOrder);
        }
        previewAdapter.getItemList().clear();
        previewAdapter.getItemList().addAll(userOrder);
        previewAdapter.setInGame(false);
        previewAdapter.notifyDataSetChanged();

        boolean correct = true;
        boolean clockOut = false;

        // Slot i-1 must hold the Order with index i, so any misplaced image marks the answer
        // wrong, and any empty slot marks a timeout.
        for (int i = 1; i <= getGameOption().imageCount; i++) {
            //순서가 하나라도 다르면 오답, 빈 칸이 있으면 시간 초과
            if(curResultList.get(i-1).index!=i) {
               correct = false;
            }
            if(curResultList.get(i-1).resourceBitmap==null) {
                clockOut = true;
            }
        }

        SoundEffects.getInstance().stop(SoundEffects.Type.TIME_PROMPT_6S);
        // correct is checked first, so clockOut only chooses between the timeout and wrong-answer
        // feedback; the timeout path waits 2000 ms instead of 1000 ms to let the shake run.
        if (correct) {
            SoundEffects.getInstance().play(SoundEffects.Type.ANSWER_CORRECT);
            correctionImage.setImageResource(R.drawable.response_correct);
            correctionHandler.postDelayed(correctionRunnable, 1000);
            descriptionText.setText(R.string.order_game_correct);
            correctionRecyclerView.setCorrection(gamePlayCount, Correction.CORRECT);
            answerList.add(Correction.CORRECT);
        } else if (clockOut) {
            SoundEffects.getInstance().play(SoundEffects.Type.TIME_OVER);
            VibratorUtil.getInstance().vibrate();
            correctionImage.setImageResource(R.drawable.clock);
            correctionHandler.postDelayed(correctionRunnable, 2000);
            answerList.add(Correction.INCORRECT);
            descriptionText.setText(R.string.order_game_timeout);
            correctionRecyclerView.setCorrection(gamePlayCount, Correction.INCORRECT);
            YoYo.with(Techniques.Shake)
                    .duration(1900)
                    .playOn(correctionImage);
        } else {
            SoundEffects.getInstance().play(SoundEffects.Type.ANSWER_WRONG);
            VibratorUtil.getInstance().vibrate();
            correctionImage.setImageResource(R.drawable.response_wrong);
            correctionHandler.postDelayed(correctionRunnable, 1000);
            correctionRecyclerView.setCorrection(gamePlayCount, Correction.INCORRECT);
            descriptionText.setText(R.string.order_game_incorrect);
            answerList.add(Correction.INCORRECT);
        }
        correctionImage.setVisibility(View.VISIBLE);
    }


    //틀렸을때 임시로 저장한 tempList에서 제대로 된 순서로 정답을 다시 순회해서 보여준다.
    private void showCorrectionForWrong() {
        descriptionText.setText(R.string.order_game_correction);

        previewAdapter.getItemList().clear();

        // The orders are re-added by index, ascending for even counts and descending for odd
        // counts to suit the reversed grid. isVisible is set back to true because placed examples
        // were hidden during play.
        if(getGameOption().imageCount%2==0) {
            for(int i=1;i<=getGameOption().imageCount;i++) {
                for(Order order : tempList) {
                    if(order.index==i) {
                        order.isVisible = true;
                        previewAdapter.getItemList().add(order);
                    }
                }
            }
        } else {
            for(int i=getGameOption().imageCount;i>0;i--) {
                for(Order order : tempList) {
                    if(order.index==i) {
                        order.isVisible = true;
                        previewAdapter.getItemList().add(order);
                    }
                }
            }
        }
        previewAdapter.notifyDataSetChanged();

        correctionRecyclerView.setVisibility(View.GONE);
        resultRecycler.setVisibility(View.GONE);
        exampleRecycler.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        previewRecycler.setVisibility(View.VISIBLE);

        // After three seconds on the correct order, the practice game finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!gameRunning) {
                    return;
                }
                gameState = GameState.E_FINISH;
                step();
            }
        }, 3000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_button:
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                // emptyFlag stays true only when no example is visible, meaning every image has
                // been placed; otherwise Next just plays the click sound.
                boolean emptyFlag = true;
                for(Order order : exampleList.get(gamePlayCount)) {
                    if(order.isVisible) {
                        emptyFlag = false;
                        break;
                    }
                }
                if(emptyFlag) {
                    // The pending timeout and prompt are cancelled so they cannot fire a second
                    // grading step or show the prompt during correction.
                    promptHandler.removeCallbacks(promptRunnable);
                    userInputHandler.removeCallbacks(userInputRunnable);
                    gameState = GameState.D_SHOW_CORRECTION;
                    step();
                }
                break;
        }
    }

    /**
     * Turns answerList into a per-round boolean array and fills the totals and star flag used by
     * the result DTO.
     */
    private boolean[] getResult() {
        correctCount = 0;
        result = new boolean[answerList.size()];
        for (int i = 0; i < answerList.size(); i++) {
            result[i] = answerList.get(i) == Correction.CORRECT;

            if (result[i]) {
                correctCount++;
            }
        }
        // The response times are summed into the field first and then divided by playCount below.
        for(long responseTime : responseTimeList) {
            averageResponseTime += responseTime;
        }

        if(getGameOption().earnStarCount <= correctCount) {
            super.obtainStar = true;
        } else {
            super.obtainStar = false;
        }

        // For example, times of 1200 and 1800 ms with playCount 2 give 3000 / 2 = 1500 ms, using
        // integer division. Likewise 3 correct out of 5 give an accuracy of 0.6 and a wrongCount
        // of 2.
        averageResponseTime /= getGameOption().playCount;
        wrongCount = getGameOption().playCount - correctCount;
        accuracy = (double) correctCount / getGameOption().playCount;

        return result;
    }

    @Override
    protected void processGameEnd() {
        boolean[] gameResult = getResult();
        // gamePlayCount, the number of finished rounds, is passed as the DTO's play count.
        OrderGameDto orderGameDto = new OrderGameDto(correctCount, wrongCount, accuracy, gamePlayCount, userOrderList, responseTimeList, averageResponseTime, obtainStar, getGameOption());
        moveToGameResult(gameResult, orderGameDto);
    }

    //이미지 개수에 맞는 열 개수를 리턴한다.
    private int getSpanCount(int itemSize) {
        switch(itemSize) {
            case 3:
            case 4:
                return 2;
            case 5:
                return 3;
        }
        return itemSize;
    }
}
