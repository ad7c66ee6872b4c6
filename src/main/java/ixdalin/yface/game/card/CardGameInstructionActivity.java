/*
 * Runs a scripted walkthrough of the card memory game on a fixed four-card grid. onCreate enters
 * step(), which only configures views for the current gameState. init and setCards each advance
 * the state and call step again, a delayed post starts a one-second countdown, and from then on
 * card taps and the next button move gameState one value at a time until G_FINISH calls
 * processGameInstructionEnd. Every transition must assign gameState before calling step(). The
 * card adapter is created only after the card wrapper's first layout, so the end of the countdown
 * and all later states rely on it.
 */
package ixdalin.yface.game.card;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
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

import ixdalin.yface.R;
import ixdalin.yface.game.activity.GameInstructionActivity;
import ixdalin.yface.game.correction.Correction;
import ixdalin.yface.game.correction.CorrectionRecyclerView;
import ixdalin.yface.util.SoundEffects;

public class CardGameInstructionActivity extends GameInstructionActivity implements CardTutorialAdapter.OnItemClickListener, View.OnClickListener {
    private RecyclerView cardGridVIew;
    private FrameLayout cardWrapper;
    private TextView remainFailCountText;
    private TextView descriptionText;
    private FrameLayout recyclerWrapper;
    private LinearLayout correctionDescriptionTextWrapper;
    private RelativeLayout correctionDescriptionWrapper;
    private LinearLayout earnStarDescriptionWrapper;

    /**
     * Fixed tutorial settings in constructor order: blur level 4, 2 pairs (4 cards), 2 allowed
     * failures, cards visible 3 seconds, prompt time 10, game time 16, 6 stars earned, 8 plays;
     * this class reads only pairCount, availableFailCount, cardVisibleTime, earnStarCount and
     * playCount.
     */
    private CardOption cardOption = new CardOption(4, 2, 2, 3, 10, 16, 6, 8);
    private CardTutorialAdapter cardAdapter;
    private CorrectionRecyclerView correctionRecyclerView;

    /**
     * Seconds left before the cards close, counted down from cardVisibleTime by openRunnable.
     */
    private int countDown;
    /**
     * Shown in the fail counter text only; nothing in this class decrements it.
     */
    private int remainFailCount;

    private Runnable openRunnable;
    private Handler openHandler;
    private ImageButton tutorialNextButton;
    /**
     * The hand pointer currently added to cardWrapper; each later hint state hides the previous
     * one before replacing or dropping it.
     */
    private ImageView tutorialHandImage;
    private GameState gameState = GameState.A_INIT;

    /**
     * Ordered tutorial stages; the D states are reached by tapping card 0, then card 3, then
     * pressing the next button once per stage.
     */
    public enum GameState {
        A_INIT,
        B_SHOW_EVERY_CARD,
        C_COUNTDOWN,
        D_IN_GAME_1,
        D_IN_GAME_2,
        D_IN_GAME_3,
        D_IN_GAME_4,
        D_IN_GAME_5,
        D_IN_GAME_6,

        G_FINISH
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_card_instruction);
        // Views must be looked up before step(), because the first call chains through init into
        // setCards, which uses them.
        setView();
        step();
    }

    private void setView() {
        descriptionText = findViewById(R.id.command_text);
        cardGridVIew = findViewById(R.id.card_recycler_view);
        cardWrapper = findViewById(R.id.card_wrapper);
        remainFailCountText = findViewById(R.id.remain_fail_count_text);
        recyclerWrapper = findViewById(R.id.recycler_wrapper);
        tutorialNextButton = findViewById(R.id.tutorial_next_button);
        correctionDescriptionWrapper = findViewById(R.id.correction_description_wrapper);
        correctionDescriptionTextWrapper = findViewById(R.id.correction_description_text_wrapper);
        earnStarDescriptionWrapper = findViewById(R.id.earn_star_description_text_wrapper);
        correctionRecyclerView = findViewById(R.id.correction_recycler_view);

        tutorialNextButton.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Creates playCount (8) correction slots; D_IN_GAME_6 later fills the first earnStarCount
        // (6) of them.
        correctionRecyclerView.initCorrections(cardOption.playCount);
    }

    private void init() {
        gameState = GameState.B_SHOW_EVERY_CARD;
        countDown = cardOption.cardVisibleTime;
        openHandler = new Handler();
        // Each run is one tick: with cardVisibleTime 3 the screen shows 3, then 2, then 1, and on
        // the third tick countDown reaches 0, so every card is closed and the state moves to
        // D_IN_GAME_1; otherwise the state stays C_COUNTDOWN and step() reposts this runnable
        // through runOpenTimer.
        openRunnable = new Runnable() {
            @Override
            public void run() {
                // Once the game is no longer running the chain stops here, so no further tick is
                // posted.
                if (!gameRunning) {
                    return;
                }
                --countDown;
                if (countDown <= 0) {
                    descriptionText.setText(R.string.card_game_description_find);

                    // Resets the counter so another countdown would again start from the full
                    // visible time.
                    countDown = cardOption.cardVisibleTime;

                    for (Card card : cardAdapter.getItemList()) {
                        card.cardState = Card.CardState.CLOSE;
                    }
                    // One full refresh rebinds every card, which is what flips them all closed.
                    cardAdapter.notifyDataSetChanged();
                    gameState = GameState.D_IN_GAME_1;
                }
                step();
            }
        };

        step();
    }

    private void step() {
        switch (gameState) {

            case A_INIT: {
                init();
            }
            break;
            case B_SHOW_EVERY_CARD: {
                setCards();
            }
            break;
            case C_COUNTDOWN: {
                runOpenTimer();
            }
            break;
            case D_IN_GAME_1: {
                Rect rect = new Rect();
                // Card 0's on-screen bounds; the grid must already have laid out child 0, or
                // getChildAt returns null.
                cardGridVIew.getChildAt(0).getGlobalVisibleRect(rect);

                tutorialHandImage = new ImageView(this);
                tutorialHandImage.setImageResource(R.drawable.touch_right);
                ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(rect.width(), rect.height());
                ((FrameLayout.LayoutParams) params).setMargins(rect.left - rect.width() / 2, rect.top - rect.height() / 2, 0, 0);
                tutorialHandImage.setLayoutParams(params);
                cardWrapper.addView(tutorialHandImage);
            }
            break;
            case D_IN_GAME_2: {
                tutorialHandImage.setVisibility(View.GONE);

                Rect rect = new Rect();
                cardGridVIew.getChildAt(3).getGlobalVisibleRect(rect);

                tutorialHandImage = new ImageView(this);
                tutorialHandImage.setImageResource(R.drawable.touch_left);
                ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(rect.width(), rect.height());
                ((FrameLayout.LayoutParams) params).setMargins(rect.left + rect.width() / 2 , rect.top - rect.height() / 2, 0, 0);
                tutorialHandImage.setLayoutParams(params);
                cardWrapper.addView(tutorialHandImage);
            }
            break;
            case D_IN_GAME_3: {
                tutorialNextButton.setVisibility(View.VISIBLE);
                tutorialHandImage.setVisibility(View.GONE);
                descriptionText.setText(R.string.card_game_instruction_description_match);
                // Opens the other two cards so all four are face up, and the red border draws
                // attention to the grid.
                cardAdapter.getItemList().get(1).cardState = Card.CardState.OPEN;
                cardAdapter.getItemList().get(2).cardState = Card.CardState.OPEN;
                cardAdapter.notifyItemChanged(1);
                cardAdapter.notifyItemChanged(2);
                recyclerWrapper.setBackgroundResource(R.drawable.roundrect_border_2_red_1);
            }
            break;
            case D_IN_GAME_4: {
                recyclerWrapper.setBackground(null);
                descriptionText.setText(R.string.card_game_instruction_description_fail);
                // Padding is in pixels, and together with the border it highlights the fail
                // counter.
                remainFailCountText.setPadding(8, 8, 8, 8);
                remainFailCountText.setBackgroundResource(R.drawable.roundrect_border_2_red_1);
                tutorialNextButton.setVisibility(View.VISIBLE);
            }
            break;
            case D_IN_GAME_5: {
                correctionDescriptionWrapper.setVisibility(View.VISIBLE);
                correctionDescriptionTextWrapper.setVisibility(View.VISIBLE);
                earnStarDescriptionWrapper.setVisibility(View.GONE);
            }
            break;
            case D_IN_GAME_6: {
                earnStarDescriptionWrapper.setVisibility(View.VISIBLE);
                correctionDescriptionTextWrapper.setVisibility(View.GONE);
                earnStarDescriptionWrapper.setVisibility(View.VISIBLE);
                // Marks slots 0 to earnStarCount - 1 (0 to 5) as correct.
                for (int i = 0; i < cardOption.earnStarCount; i ++) {
                    correctionRecyclerView.setCorrection(i, Correction.CORRECT);
                }
            }
            break;
            case G_FINISH: {
                processGameInstructionEnd();
            }
            break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Only the scripted card reacts: taps on any other position, or in any other state, do
        // nothing.
        if (gameState == GameState.D_IN_GAME_1) {
            if (position == 0) {
                descriptionText.setText(R.string.card_game_instruction_description_blur1);
                cardAdapter.getItemList().get(position).cardState = Card.CardState.OPEN;
                cardAdapter.notifyItemChanged(position);
                gameState = GameState.D_IN_GAME_2;
                step();
            }
        } else if (gameState == GameState.D_IN_GAME_2) {
            // After card 3 opens the state stays D_IN_GAME_2; only the now visible next button
            // moves on to D_IN_GAME_3.
            if (position == 3) {
                descriptionText.setText(R.string.card_game_instruction_description_blur2);
                cardAdapter.getItemList().get(position).cardState = Card.CardState.OPEN;
                cardAdapter.notifyItemChanged(position);
                tutorialNextButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tutorial_next_button) {
            SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
            // Each press advances exactly one state; states without a case here ignore the button,
            // which setCards has hidden before D_IN_GAME_2 anyway.
            switch (gameState) {
                case D_IN_GAME_2: {
                    gameState = GameState.D_IN_GAME_3;
                    step();
                }
                break;
                case D_IN_GAME_3: {
                    gameState = GameState.D_IN_GAME_4;
                    step();
                }
                break;
                case D_IN_GAME_4: {
                    gameState = GameState.D_IN_GAME_5;
                    step();
                }
                break;
                case D_IN_GAME_5: {
                    gameState = GameState.D_IN_GAME_6;
                    step();
                }
                break;
                case D_IN_GAME_6: {
                    gameState = GameState.G_FINISH;
                    step();
                }
                break;
            }
        }

    }

    private void setCards() {
        remainFailCount = cardOption.availableFailCount;
        tutorialNextButton.setVisibility(View.GONE);

        descriptionText.setText(R.string.card_game_description_remember);
        remainFailCountText.setText(getString(R.string.card_game_remain_count, remainFailCount));

        // The adapter needs cardWrapper's measured height to size cards, so setup waits for the
        // first global layout and removes the listener right away so it runs only once.
        cardWrapper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                cardWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Two columns, so the four cards form a 2x2 grid with positions 0 and 1 on top and
                // 2 and 3 below.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(CardGameInstructionActivity.this, 2);
                // cardCount is pairCount * 2 = 4, which selects the two-row card size in the
                // adapter.
                cardAdapter = new CardTutorialAdapter(CardGameInstructionActivity.this, generateGameData(), cardOption.pairCount * 2, cardWrapper.getHeight());
                cardAdapter.setOnItemClickListener(CardGameInstructionActivity.this);
                cardGridVIew.setLayoutManager(gridLayoutManager);
                cardGridVIew.setAdapter(cardAdapter);
                cardGridVIew.requestLayout();
                // Leaves all cards visible for 1.5 seconds before the countdown begins, and skips
                // it if the game has stopped meanwhile.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!gameRunning) {
                            return;
                        }
                        gameState = GameState.C_COUNTDOWN;
                        step();
                    }
                }, 1500);
            }
        });
    }

    private void runOpenTimer() {
        // Shows the remaining seconds and schedules the next tick; openHandler and openRunnable
        // come from init, so this only works after init has run.
        descriptionText.setText(String.format("%d", countDown));
        openHandler.postDelayed(openRunnable, 1000);
    }

    /**
     * Builds the four cards in grid order: 0 male blurred, 1 female blurred, 2 female sharp, 3
     * male sharp; cards 0 and 3 are the ones the hint states ask the player to tap.
     */
    public ArrayList<Card> generateGameData() {
        int femaleCardId = 1;
        int maleCardId = 1;

        // Fixed blur level for the blurred cards; cardOption.blurLevel is not read here.
        int cardBlurLevel = 4;
        ArrayList<Card> cardList = new ArrayList<>();
        cardList.add(new Card(maleCardId, game.getGameResourceBitmap(getCardImageName(true, maleCardId, cardBlurLevel))));
        cardList.add(new Card(femaleCardId, game.getGameResourceBitmap(getCardImageName(false, femaleCardId, cardBlurLevel))));

        cardList.add(new Card(femaleCardId, game.getGameResourceBitmap(getCardImageName(false, femaleCardId, 0))));
        cardList.add(new Card(maleCardId, game.getGameResourceBitmap(getCardImageName(true, maleCardId, 0))));
        return cardList;
    }

    /**
     * Joins the prefix a03_, m or g for gender, the two-digit id and, if blur is nonzero, an
     * underscore with the two-digit blur, e.g. (true, 1, 4) gives a03_m01_04.png and (false, 1, 0)
     * gives a03_g01.png.
     */
    private String getCardImageName(boolean male, int id, int blur) {
        String filenameCard;
        String genderPrefix = "";
        if (male == true) {
            genderPrefix = "m";
        } else {
            genderPrefix = "g";
        }
        if (blur != 0) {
            filenameCard = "a03_" + genderPrefix + String.format("%02d", id) + "_" + String.format("%02d", blur) + ".png";
        } else {
            filenameCard = "a03_" + genderPrefix + String.format("%02d", id) + ".png";
        }
        return filenameCard;
    }

}
