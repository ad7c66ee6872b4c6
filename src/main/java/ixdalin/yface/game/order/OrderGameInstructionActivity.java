/*
 * Runs a scripted tutorial for the ordering game. Four picture cards appear out of order, and a
 * hand icon walks the player through placing them into result slots, removing two, and placing
 * them again. One GameState field drives the flow: onClick and the two adapter click listeners
 * change it and then call step(), which updates the views for the new state. Card data is built
 * before any view is looked up. The adapters are only created after orderWrapper's first layout,
 * because their item sizes come from its measured width and height.
 */
package ixdalin.yface.game.order;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ixdalin.yface.R;
import ixdalin.yface.game.activity.GameInstructionActivity;
import ixdalin.yface.game.correction.Correction;
import ixdalin.yface.game.correction.CorrectionRecyclerView;
import ixdalin.yface.util.SoundEffects;

/**
 * Handles clicks for both next buttons itself; the adapters' item clicks are wired separately once
 * layout is done.
 */
public class OrderGameInstructionActivity extends GameInstructionActivity implements View.OnClickListener {

    /* Main Views and States */
    private RelativeLayout mainWrapper;
    private RecyclerView exampleRecycler;
    private RecyclerView resultRecycler;
    private RecyclerView previewRecycler;
    private FrameLayout orderWrapper;
    private CorrectionRecyclerView correctionRecyclerView;
    private ImageView correctionImage;
    private ImageView promptImage;
    private ImageView tutorialImage;
    private TextView descriptionText;
    /**
     * Holds the most recent pointing hand; each move hides the old view and adds a new one, and
     * showCorrection and TUTORIAL_2 hide it, which needs an insert state to have set it first.
     */
    private ImageView tutorialHandImage;
    /**
     * Both buttons go through the same onClick handling; step() chooses which of them is visible.
     */
    private ImageButton nextButton;
    private ImageButton innerNextButton;

    private RelativeLayout correctionDescriptionWrapper;
    private LinearLayout correctionDescriptionTextWrapper;
    private LinearLayout earnStarDescriptionWrapper;

    /**
     * States in the order the tutorial visits them: button presses move from TUTORIAL_1 to
     * B_SHOW_PROBLEM_IMAGE to TUTORIAL_INSERT_1, and from D_SHOW_CORRECTION onward, while card
     * taps move through the insert and pop states, with the last insert tap setting
     * D_SHOW_CORRECTION.
     */
    public enum GameState {
        /* Page A: Game Initialization */
        A_INIT,
        /* Page B: Tutorial 1 */
        TUTORIAL_1,
        /* Page C: Show Tutorial Image */
        B_SHOW_PROBLEM_IMAGE,
        /* Page D: Wait User Input */
        C_WAIT_USER_INPUT,
        /* Page E: Tutorial Insert Step */
        TUTORIAL_INSERT_1, TUTORIAL_INSERT_2, TUTORIAL_INSERT_3,
        TUTORIAL_INSERT_4, TUTORIAL_POP_1, TUTORIAL_POP_2,
        /* Page F: Tutorial Customized */
        TUTORIAL_INSERT_5, TUTORIAL_INSERT_6,
        /* Page G: Show Input Result */
        D_SHOW_CORRECTION,
        /* Page H: Tutorial Correction */
        TUTORIAL_2,
        /* Page I: Tutorial star */
        TUTORIAL_3,
        /* Page J: Game Finish */
        E_FINISH
    }

    /**
     * Starts at A_INIT so the first step() only builds data; the layout listener later sets
     * TUTORIAL_1.
     */
    private GameState gameState = GameState.A_INIT;
    /**
     * Only imageCount (4) is read here; it sets the number of result slots and the image names
     * that are loaded.
     */
    private OrderOption orderOption = new OrderOption(4, 10., 8., 2, 2);
    /**
     * The outer list holds rounds, and only index 0 is filled here, with cards carrying images 1,
     * 3, 2, 4 in slot order.
     */
    private ArrayList<ArrayList<Order>> exampleList;
    /**
     * One Order per slot, where an Order with a null bitmap marks a free slot; inserts and pops
     * both keep the length at imageCount.
     */
    private ArrayList<Order> curResultList;
    /**
     * Shares its backing list with exampleAdapter, so both show the same cards until
     * showCorrection rewrites that list.
     */
    private OrderAdapter previewAdapter;
    private OrderAdapter exampleAdapter;
    private OrderAdapter resultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_order_instruction);

        // step() runs before setView() while the state is A_INIT, so exampleList exists before the
        // layout listener reads it; that step touches no views, which are still unset at this
        // point.
        step();
        setView();
    }

    private void init() {
        generateGameData();
    }

    private void setView() {
        mainWrapper = findViewById(R.id.wrapper);
        exampleRecycler = findViewById(R.id.example_recycler);
        resultRecycler = findViewById(R.id.result_recycler);
        previewRecycler = findViewById(R.id.preview_recycler);

        orderWrapper = findViewById(R.id.order_wrapper);
        promptImage = findViewById(R.id.prompt_image);
        correctionImage = findViewById(R.id.correction_image);
        descriptionText = findViewById(R.id.description_text);
        nextButton = findViewById(R.id.next_button);
        innerNextButton = findViewById(R.id.inner_next_button);
        tutorialImage = findViewById(R.id.tutorial_image);
        correctionRecyclerView = findViewById(R.id.correction_recycler_view);

        correctionDescriptionWrapper = findViewById(R.id.correction_description_wrapper);
        correctionDescriptionTextWrapper = findViewById(R.id.correction_description_text_wrapper);
        earnStarDescriptionWrapper = findViewById(R.id.earn_star_description_text_wrapper);

        // Three correction markers, which TUTORIAL_3 fills in.
        correctionRecyclerView.initCorrections(3);
        nextButton.setOnClickListener(this);
        innerNextButton.setOnClickListener(this);

        // Sizes depend on orderWrapper's measured size, so setup waits for the first global
        // layout.
        orderWrapper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first keeps later layout passes from building the adapters
                // again and resetting the state.
                orderWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // With four cards getSpanCount gives 2 columns, a 2x2 grid; only odd counts
                // reverse the layout.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(OrderGameInstructionActivity.this, getSpanCount(exampleList.get(0).size()));
                if (exampleList.get(0).size() % 2 == 1) {
                    gridLayoutManager.setReverseLayout(true);
                }
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(OrderGameInstructionActivity.this);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                // Results get 360/1920 of orderWrapper's width and examples the rest, in integer
                // math: a width of 1920 gives 1560 for examples and 360 for results.
                exampleAdapter = new OrderAdapter(OrderGameInstructionActivity.this, exampleList.get(0), true, orderWrapper.getWidth() - orderWrapper.getWidth() * 360 / 1920, orderWrapper.getHeight());
                resultAdapter = new OrderAdapter(OrderGameInstructionActivity.this, curResultList, false, orderWrapper.getWidth() * 360 / 1920, orderWrapper.getHeight());
                exampleAdapter.setInGame(true);
                resultAdapter.setInGame(true);
                exampleRecycler.setAdapter(exampleAdapter);
                resultRecycler.setAdapter(resultAdapter);
                exampleRecycler.setLayoutManager(gridLayoutManager);
                resultRecycler.setLayoutManager(linearLayoutManager);
                // The decoration's padding is the example area width, so its row shift scales with
                // the grid's own width.
                exampleRecycler.addItemDecoration(new OrderItemDecoration(orderWrapper.getWidth() - orderWrapper.getWidth() * 360 / 1920));

                // A fresh GridLayoutManager is built because RecyclerView does not allow one
                // layout manager to be attached to two views.
                gridLayoutManager = new GridLayoutManager(OrderGameInstructionActivity.this, getSpanCount(exampleList.get(0).size()));
                if (exampleList.get(0).size() % 2 == 1) {
                    gridLayoutManager.setReverseLayout(true);
                }
                // Built on the same exampleList.get(0) as exampleAdapter, so a change made through
                // either list shows in both.
                previewAdapter = new OrderAdapter(OrderGameInstructionActivity.this, exampleList.get(0), true, orderWrapper.getWidth() - orderWrapper.getWidth() * 360 / 1920, orderWrapper.getHeight());
                previewAdapter.setInGame(false);
                previewRecycler.setAdapter(previewAdapter);
                previewRecycler.setLayoutManager(gridLayoutManager);
                previewRecycler.addItemDecoration(new OrderItemDecoration(orderWrapper.getWidth()));

                // Picking example positions 0, 2, 1, 3 in the insert states places images 1, 2, 3,
                // 4 into the slots in order.
                exampleAdapter.setOnItemClickListener(new OrderAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int examplePosition) {
                        // A tap counts only if it hits the card scripted for the current state and
                        // that card is still visible; any other tap does nothing.
                        if (((gameState == GameState.TUTORIAL_INSERT_1 && examplePosition == 0) ||
                                (gameState == GameState.TUTORIAL_INSERT_2 && examplePosition == 2) ||
                                (gameState == GameState.TUTORIAL_INSERT_3 && examplePosition == 1) ||
                                (gameState == GameState.TUTORIAL_INSERT_4 && examplePosition == 3) ||
                                (gameState == GameState.TUTORIAL_INSERT_5 && examplePosition == 1) ||
                                (gameState == GameState.TUTORIAL_INSERT_6 && examplePosition == 3)) &&
                                exampleList.get(0).get(examplePosition).isVisible) {
                            // Hiding the card keeps it from being placed twice; the pop listener
                            // turns it back on.
                            exampleList.get(0).get(examplePosition).isVisible = false;
                            // Ends at the first slot with no bitmap; after three placements that
                            // is index 3.
                            int index = 0;
                            for (Order order : curResultList) {
                                if (order.resourceBitmap != null)
                                    index++;
                                else
                                    break;
                            }
                            // The origin is stored before cloning, so the clone in the slot can
                            // later tell the pop listener which example card to show again.
                            exampleList.get(0).get(examplePosition).examplePosition = examplePosition;
                            curResultList.set(index, exampleList.get(0).get(examplePosition).clone());
                            exampleAdapter.notifyDataSetChanged();
                            resultAdapter.notifyDataSetChanged();

                            // Each accepted tap plays a click and moves one state ahead; the
                            // following step() then moves the hand to the next target.
                            switch (gameState) {
                                case TUTORIAL_INSERT_1:
                                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                                    gameState = GameState.TUTORIAL_INSERT_2;
                                    break;
                                case TUTORIAL_INSERT_2:
                                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                                    gameState = GameState.TUTORIAL_INSERT_3;
                                    break;
                                case TUTORIAL_INSERT_3:
                                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                                    gameState = GameState.TUTORIAL_INSERT_4;
                                    break;
                                case TUTORIAL_INSERT_4:
                                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                                    gameState = GameState.TUTORIAL_POP_1;
                                    break;
                                case TUTORIAL_INSERT_5:
                                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                                    gameState = GameState.TUTORIAL_INSERT_6;
                                    break;
                                case TUTORIAL_INSERT_6:
                                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                                    gameState = GameState.D_SHOW_CORRECTION;
                                    break;
                            }
                            step();
                        }
                    }
                });

                // Only the scripted removals count: slot 3 in TUTORIAL_POP_1, then slot 2, and
                // only if the slot holds a card. Starting from slots holding 1, 2, 3, 4, this
                // removes image 4 and then image 3, which TUTORIAL_INSERT_5 and _6 put back from
                // example positions 1 and 3.
                resultAdapter.setOnItemClickListener(new OrderAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (((gameState == GameState.TUTORIAL_POP_1 && position == 3) ||
                                (gameState == GameState.TUTORIAL_POP_2 && position == 2)) &&
                                curResultList.get(position).resourceBitmap != null) {
                            exampleList.get(0).get(curResultList.get(position).examplePosition).isVisible = true;
                            // Removing the slot and then appending an empty Order shifts later
                            // cards left and keeps the list at imageCount slots.
                            curResultList.remove(position);
                            curResultList.add(new Order());
                            exampleAdapter.notifyDataSetChanged();
                            resultAdapter.notifyDataSetChanged();

                            switch (gameState) {
                                case TUTORIAL_POP_1:
                                    SoundEffects.getInstance().play(SoundEffects.Type.ANSWER_CANCEL_AND_STORE_ERROR);
                                    gameState = GameState.TUTORIAL_POP_2;
                                    break;
                                case TUTORIAL_POP_2:
                                    SoundEffects.getInstance().play(SoundEffects.Type.ANSWER_CANCEL_AND_STORE_ERROR);
                                    gameState = GameState.TUTORIAL_INSERT_5;
                                    break;
                            }
                            step();
                        }
                    }
                });

                // The tutorial starts only once the adapters exist, so button taps before this
                // point find A_INIT and are ignored.
                gameState = GameState.TUTORIAL_1;
                step();
            }
        });
    }

    /**
     * Builds the single example round, loading card bitmaps from game by file name, and fills the
     * result list with empty slots.
     */
    private void generateGameData() {
        exampleList = new ArrayList<ArrayList<Order>>();

        curResultList = new ArrayList<>();
        for (int i = 0; i < orderOption.imageCount; i++) {
            curResultList.add(new Order());
        }

        ArrayList<Order> orderList = new ArrayList<>();
        // Slot order 1, 3, 2, 4 puts the cards out of sequence, so the player has to reorder them.
        orderList.add(new Order(true, game.getGameResourceBitmap(getOrderImageName(orderOption.imageCount, 1, 1)), 1));
        orderList.add(new Order(true, game.getGameResourceBitmap(getOrderImageName(orderOption.imageCount, 1, 3)), 3));
        orderList.add(new Order(true, game.getGameResourceBitmap(getOrderImageName(orderOption.imageCount, 1, 2)), 2));
        orderList.add(new Order(true, game.getGameResourceBitmap(getOrderImageName(orderOption.imageCount, 1, 4)), 4));
        exampleList.add(orderList);
    }

    /**
     * Applies the view changes for the current gameState; callers set the state first and then
     * call this.
     */
    private void step() {
        switch (gameState) {
            case A_INIT:
                init();
                break;
            case TUTORIAL_1:
                descriptionText.setText(R.string.order_game_instruction_description_init1);
                tutorialImage.setVisibility(View.VISIBLE);

                innerNextButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
                break;
            case B_SHOW_PROBLEM_IMAGE:
                showProblemImage();
                innerNextButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.GONE);
                break;
            case TUTORIAL_INSERT_1:
                // In insert mode both buttons are hidden, so only card taps move the tutorial on,
                // and showExampleImage empties the result slots.
                innerNextButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                showExampleImage();
                // Points the hand at child 0, the only card that TUTORIAL_INSERT_1 accepts.
                setHand(exampleRecycler.getChildAt(0));
                break;
            case TUTORIAL_INSERT_2:
                setHand(exampleRecycler.getChildAt(2));
                break;
            case TUTORIAL_INSERT_3:
                setHand(exampleRecycler.getChildAt(1));
                break;
            case TUTORIAL_INSERT_4:
                setHand(exampleRecycler.getChildAt(3));
                break;
            case TUTORIAL_POP_1:
                descriptionText.setText(R.string.order_game_instruction_description_how_back);
                if (tutorialHandImage != null) tutorialHandImage.setVisibility(View.GONE);
                // Unlike setHand, this hand is added to mainWrapper and sits a quarter of the
                // slot's height above its top; a slot with top 400 and height 200 gives a top
                // margin of 350.
                Rect r = new Rect();
                resultRecycler.getChildAt(3).getGlobalVisibleRect(r);
                tutorialHandImage = new ImageView(this);
                tutorialHandImage.setImageResource(R.drawable.touch_right);
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp1.setMargins(r.left + r.width() / 4, r.top - r.height() / 4, 0, 0);
                lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                tutorialHandImage.setLayoutParams(lp1);
                mainWrapper.addView(tutorialHandImage);
                break;
            case TUTORIAL_POP_2:
                // The second removal targets slot 2, matching the pop listener's check.
                setHand(resultRecycler.getChildAt(2));
                break;
            case TUTORIAL_INSERT_5:
                // Swaps the text back to the touch prompt before the player re-inserts the two
                // removed cards.
                descriptionText.setText(R.string.order_game_instruction_description_do_touch);
                setHand(exampleRecycler.getChildAt(1));
                break;
            case TUTORIAL_INSERT_6:
                setHand(exampleRecycler.getChildAt(3));
                break;
            case D_SHOW_CORRECTION:
                showCorrection();
                break;
            case TUTORIAL_2:
                // The hand was last placed by TUTORIAL_INSERT_6, so it is non-null here.
                tutorialHandImage.setVisibility(View.GONE);

                innerNextButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);

                correctionDescriptionWrapper.setVisibility(View.VISIBLE);
                correctionDescriptionTextWrapper.setVisibility(View.VISIBLE);
                earnStarDescriptionWrapper.setVisibility(View.GONE);
                break;
            case TUTORIAL_3:
                earnStarDescriptionWrapper.setVisibility(View.VISIBLE);
                correctionDescriptionTextWrapper.setVisibility(View.GONE);

                earnStarDescriptionWrapper.setVisibility(View.VISIBLE);
                // Fills all three markers set up by initCorrections(3).
                for (int i = 0; i < 3; i++) {
                    correctionRecyclerView.setCorrection(i, Correction.CORRECT);
                }
                break;

            case E_FINISH:
                // Hands control to the inherited end-of-instruction handling.
                processGameInstructionEnd();
                break;
        }
    }

    /**
     * Hides the previous hand rather than removing it, then adds a new one to orderWrapper.
     * Margins come from the target's global visible rect, shifted right by a quarter of its width:
     * left 100 and width 200 give a left margin of 150, and the top margin equals the target's
     * top.
     */
    private void setHand(View view) {
        if (tutorialHandImage != null) tutorialHandImage.setVisibility(View.GONE);
        Rect r = new Rect();
        view.getGlobalVisibleRect(r);
        tutorialHandImage = new ImageView(this);
        tutorialHandImage.setImageResource(R.drawable.touch_right);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(r.left + r.width() / 4, r.top, 0, 0);
        tutorialHandImage.setLayoutParams(lp);
        orderWrapper.addView(tutorialHandImage);
    }

    /**
     * Shows only the shuffled preview grid and hides the two interactive lists.
     */
    private void showProblemImage() {
        tutorialImage.setVisibility(View.GONE);

        previewRecycler.setVisibility(View.VISIBLE);
        resultRecycler.setVisibility(View.GONE);
        exampleRecycler.setVisibility(View.GONE);
        descriptionText.setText(R.string.order_game_instruction_description_do_touch);
    }

    /**
     * Switches to the interactive pair of lists.
     */
    private void showExampleImage() {
        previewRecycler.setVisibility(View.GONE);
        resultRecycler.setVisibility(View.VISIBLE);
        exampleRecycler.setVisibility(View.VISIBLE);

        // Clearing and refilling keeps the same list object that resultAdapter was built with, so
        // the adapter sees the reset.
        curResultList.clear();
        for (int i = 0; i < orderOption.imageCount; i++) {
            curResultList.add(new Order());
        }
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the player's answer in the preview grid with a fixed correct response; because only
     * scripted taps are accepted, the slots always end as 1, 2, 3, 4.
     */
    private void showCorrection() {
        nextButton.setVisibility(View.GONE);
        innerNextButton.setVisibility(View.VISIBLE);

        promptImage.setVisibility(View.GONE);
        previewRecycler.setVisibility(View.VISIBLE);
        resultRecycler.setVisibility(View.GONE);
        exampleRecycler.setVisibility(View.GONE);
        // Copies the result list into the preview's backing list, which is also
        // exampleList.get(0), so the example round's cards are replaced by the player's answer.
        // Odd counts are added backwards to suit the reversed grid.
        List<Order> userOrder = new ArrayList<>(resultAdapter.getItemList());
        if (userOrder.size() % 2 == 1) {
            Collections.reverse(userOrder);
        }
        previewAdapter.getItemList().clear();
        previewAdapter.getItemList().addAll(userOrder);
        previewAdapter.notifyDataSetChanged();
        // The hand from TUTORIAL_INSERT_6 is no longer needed once the answer is shown.
        tutorialHandImage.setVisibility(View.GONE);

        correctionImage.setImageResource(R.drawable.response_correct);
        descriptionText.setText(R.string.order_game_instruction_description_good);
        correctionImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only the five button-driven states move on; presses in any other state are ignored.
        if (v.getId() == R.id.next_button || v.getId() == R.id.inner_next_button) {
            switch (gameState) {
                case TUTORIAL_1:
                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                    gameState = GameState.B_SHOW_PROBLEM_IMAGE;
                    step();
                    break;
                case B_SHOW_PROBLEM_IMAGE:
                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                    gameState = GameState.TUTORIAL_INSERT_1;
                    step();
                    break;
                case D_SHOW_CORRECTION:
                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                    gameState = GameState.TUTORIAL_2;
                    step();
                    break;
                case TUTORIAL_2:
                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                    gameState = GameState.TUTORIAL_3;
                    step();
                    break;
                case TUTORIAL_3:
                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                    gameState = GameState.E_FINISH;
                    step();
                    break;
            }
        }
    }

    /**
     * For example (4, 1, 3) gives "order_4cut_1_3.png"; this class only asks for sequence 1.
     */
    private String getOrderImageName(int cutCount, int sequence, int item) {
        return "order_" + cutCount + "cut" + "_" + sequence + "_" + item + ".png";
    }

    /**
     * Maps card count to grid columns: 3 or 4 give 2, 5 gives 3, and any other count puts all
     * cards in one row with that many columns.
     */
    private int getSpanCount(int itemCount) {
        switch (itemCount) {
            case 3:
            case 4:
                return 2;
            case 5:
                return 3;
        }
        return itemCount;
    }
}
