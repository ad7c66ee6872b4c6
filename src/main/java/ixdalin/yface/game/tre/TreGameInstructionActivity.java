/*
 * Runs a one-jewel tutorial round of the treasure game. onCreate builds the views, and a one-time
 * layout callback then measures the face view, scales the fixed eye bounds to its size, places one
 * jewel at the centre of the eye area and moves gameState to TUTORIAL_IMAGE. From there, onClick
 * advances gameState and calls step, which updates the views for the new state. Tapping the jewel
 * fills the first result slot shown through TreasureAdapter, and the last state hands off to
 * processGameInstructionEnd.
 */
package ixdalin.yface.game.tre;

import android.graphics.Point;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ixdalin.yface.R;
import ixdalin.yface.game.activity.GameInstructionActivity;
import ixdalin.yface.util.SoundEffects;

public class TreGameInstructionActivity extends GameInstructionActivity implements View.OnClickListener {
    /**
     * Drawable ids indexed by slot; TUTORIAL1 reads indexes 0 to 9, so the list must keep at least
     * ten entries.
     */
    private final List<Integer> jewelImageList = Arrays.asList(
            R.drawable.tre_jewerl_1, R.drawable.tre_jewerl_2,
            R.drawable.tre_jewerl_3, R.drawable.tre_jewerl_4, R.drawable.tre_jewerl_5,
            R.drawable.tre_jewerl_6, R.drawable.tre_jewerl_7, R.drawable.tre_jewerl_8,
            R.drawable.tre_jewerl_9, R.drawable.tre_jewerl_10
    );
    private FrameLayout treasureFaceWrapper;
    /**
     * Same list object the adapter holds, so writes here change what the result row shows after a
     * notify.
     */
    private ArrayList<Treasure> treasureList;
    private TreasureAdapter treasureAdapter;
    private ArrayList<Point> treasurePointList;

    /**
     * Arguments follow the TreOption constructor order; treasureSize 1 keeps the jewel at 84 px,
     * and playCount 10 sets how many result slots setView creates.
     */
    private TreOption treOption = new TreOption(1, 2, 0.5, 0.8, 2, 10, 8);

    /**
     * Size in pixels of the face artwork; the EYE_BOUND values are pixel coordinates on that
     * artwork, rescaled in onGlobalLayout to the wrapper's real size.
     */
    private static final int FACE_IMAGE_WIDTH = 614;
    private static final int FACE_IMAGE_HEIGHT = 750;
    private static final int EYE_BOUND_LEFT = 160;
    private static final int EYE_BOUND_RIGHT = 460;
    private static final int EYE_BOUND_TOP = 275;
    private static final int EYE_BOUND_BOTTOM = 355;
    private TextView descriptionText;
    private ImageView correctionImage;
    private GameState gameState = GameState.A_INIT;
    private ImageView tutorialHandImage;
    private ImageButton tutorialNextButton;
    private LinearLayout correctionDescriptionTextWrapper;
    private LinearLayout earnStarDescriptionWrapper;
    private RelativeLayout correctionDescriptionWrapper;
    /**
     * Base jewel edge length in pixels, used for centring, sizing and the hand offset.
     */
    private static final int JEWEL_SIZE = 84;
    private ImageView tutorialImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_tre_instruction);
        // step runs with A_INIT here, which no case handles, so nothing changes until layout
        // completes.
        setView();
        step();
    }

    private void setView() {
        RecyclerView recyclerView = findViewById(R.id.result_recycler_view);
        treasureFaceWrapper = findViewById(R.id.treasure_face_wrapper);
        descriptionText = findViewById(R.id.description_text);
        correctionImage = findViewById(R.id.correction_image);
        treasureList = new ArrayList<>();
        // Each slot starts empty (resource 0, hidden), so the row shows nothing until a jewel is
        // collected.
        for (int i = 0; i < treOption.playCount; i++) {
            treasureList.add(new Treasure(0, false));
        }
        treasureAdapter = new TreasureAdapter(treasureList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(treasureAdapter);

        tutorialNextButton = findViewById(R.id.tutorial_next_button);
        correctionDescriptionWrapper = findViewById(R.id.correction_description_wrapper);
        correctionDescriptionTextWrapper = findViewById(R.id.correction_description_text_wrapper);
        earnStarDescriptionWrapper = findViewById(R.id.earn_star_description_text_wrapper);
        tutorialImage = findViewById(R.id.tutorial_image);

        tutorialNextButton.setOnClickListener(this);
        // Width and height are zero until layout, so the eye area can only be computed in this
        // callback.
        treasureFaceWrapper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so later layout passes do not regenerate the data or restart the
                // tutorial.
                treasureFaceWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Rect rect = new Rect();
                // Multiplies before dividing to keep integer precision; for a 1228 by 1500 wrapper
                // this gives left 320, top 550, right 920, bottom 710.
                rect.set(treasureFaceWrapper.getWidth() * EYE_BOUND_LEFT / FACE_IMAGE_WIDTH, treasureFaceWrapper.getHeight() * EYE_BOUND_TOP / FACE_IMAGE_HEIGHT,
                        treasureFaceWrapper.getWidth() * EYE_BOUND_RIGHT / FACE_IMAGE_WIDTH, treasureFaceWrapper.getHeight() * EYE_BOUND_BOTTOM / FACE_IMAGE_HEIGHT);//Eye bound scaled to the face view

                generateGameData(rect);

                Collections.shuffle(treasurePointList);
                gameState = GameState.TUTORIAL_IMAGE;
                step();
            }
        });
    }

    private void generateGameData(Rect eyeBound) {
        treasurePointList = new ArrayList<>();
        // Centre of the eye area minus half the jewel size gives the top-left margin; with the
        // 320/550/920/710 rect the jewel goes at (578, 588).
        Point point = new Point((eyeBound.right - eyeBound.left) / 2 + eyeBound.left - JEWEL_SIZE / 2, (eyeBound.bottom - eyeBound.top) / 2 + eyeBound.top - JEWEL_SIZE / 2);
        treasurePointList.add(point);
    }

    /**
     * Applies the view changes for the current gameState; callers set gameState first and then
     * call this.
     */
    private void step() {
        switch (gameState) {
            case TUTORIAL_IMAGE:
                descriptionText.setText(R.string.tre_game_instruction_description_init1);
                tutorialImage.setVisibility(View.VISIBLE);
                break;
            case TUTORIAL_DESCRIPTION:
                tutorialImage.setVisibility(View.GONE);
                descriptionText.setText(R.string.tre_game_instruction_description_init2);
                break;
            case B_WAIT_USER_INPUT:
                showJewel();
                break;
            case C_SHOW_CORRECTION:
                showCorrection();
                break;
            case TUTORIAL1:
                tutorialHandImage.setVisibility(View.GONE);
                tutorialNextButton.setVisibility(View.VISIBLE);
                correctionDescriptionWrapper.setVisibility(View.VISIBLE);
                correctionDescriptionTextWrapper.setVisibility(View.VISIBLE);
                earnStarDescriptionWrapper.setVisibility(View.GONE);
                // Needs at least ten slots, which playCount 10 provides; these writes mark every
                // slot as filled and shown.
                for (int i = 0; i < 10; i++) {
                    treasureAdapter.getItemList().set(i, new Treasure(jewelImageList.get(i), true));
                }
                break;
            case TUTORIAL2:
                earnStarDescriptionWrapper.setVisibility(View.VISIBLE);
                correctionDescriptionTextWrapper.setVisibility(View.GONE);
                earnStarDescriptionWrapper.setVisibility(View.VISIBLE);
                // Hides the last two of the ten slots, leaving eight shown; notifyDataSetChanged
                // below rebinds the whole row, so it also picks up the writes made in TUTORIAL1.
                for (int i = 8; i < 10; i++) {
                    treasureAdapter.getItemList().set(i, new Treasure(jewelImageList.get(i), false));
                }
                treasureAdapter.notifyDataSetChanged();
                break;
            case D_FINISH:
                processGameInstructionEnd();
                break;
        }
    }

    /**
     * Adds the clickable jewel at the generated point with a pointing hand beside it, and hides
     * the next button so tapping the jewel is the only way forward.
     */
    private void showJewel() {
        Point point = treasurePointList.get(0);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(jewelImageList.get(0));
        // Scaled by treasureSize and truncated to whole pixels, so 84 * 1 gives 84.
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams((int) (JEWEL_SIZE * treOption.treasureSize), (int) (JEWEL_SIZE * treOption.treasureSize));
        frameLayoutParams.setMargins(point.x, point.y, 0, 0);
        imageView.setLayoutParams(frameLayoutParams);
        // The jewel has no id matching the next button, so onClick sends its taps to the else
        // branch.
        imageView.setOnClickListener(this);
        treasureFaceWrapper.addView(imageView);
        setHand(point.x, point.y);
        tutorialNextButton.setVisibility(View.GONE);
    }

    /**
     * Hides any earlier hand before making a new one; the old view stays in the wrapper but is not
     * shown.
     */
    private void setHand(int x, int y) {
        if (tutorialHandImage != null)
            tutorialHandImage.setVisibility(View.GONE);
        tutorialHandImage = new ImageView(this);
        tutorialHandImage.setImageResource(R.drawable.touch_left);
        FrameLayout.LayoutParams handParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Offsets the hand one jewel size right and down from the jewel's top-left corner.
        handParam.setMargins(x + JEWEL_SIZE, y + JEWEL_SIZE, 0, 0);
        tutorialHandImage.setLayoutParams(handParam);
        treasureFaceWrapper.addView(tutorialHandImage);
    }

    /**
     * Depends on showJewel having run, since tutorialHandImage is created there; a resourceId of 0
     * means the first slot was never filled.
     */
    private void showCorrection() {
        tutorialHandImage.setVisibility(View.GONE);
        if (treasureList.get(0).resourceId == 0) {
            correctionImage.setImageResource(R.drawable.response_wrong);
            descriptionText.setText(R.string.tre_game_incorrect);
        } else {
            correctionImage.setImageResource(R.drawable.response_correct);
            descriptionText.setText(R.string.tre_game_correct);
        }
        tutorialNextButton.setVisibility(View.VISIBLE);
        correctionImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Next-button taps move through the tutorial states in order; any other view reaching here
        // is the jewel.
        if (v.getId() == R.id.tutorial_next_button) {
            SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
            switch (gameState) {
                case TUTORIAL_IMAGE:
                    gameState = GameState.TUTORIAL_DESCRIPTION;
                    step();
                    break;
                case TUTORIAL_DESCRIPTION:
                    gameState = GameState.B_WAIT_USER_INPUT;
                    step();
                    break;
                case C_SHOW_CORRECTION:
                    gameState = GameState.TUTORIAL1;
                    step();
                    break;
                case TUTORIAL1:
                    gameState = GameState.TUTORIAL2;
                    step();
                    break;
                // With no break, this falls through to default, which only breaks.
                case TUTORIAL2:
                    gameState = GameState.D_FINISH;
                    step();
                default:
                    break;
            }
        } else {
            // Taps count only while waiting for input, so a second tap cannot refill the slot or
            // repeat the transition.
            if (gameState == GameState.B_WAIT_USER_INPUT) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                treasureList.get(0).resourceId = jewelImageList.get(0);
                treasureList.get(0).isVisible = true;
                treasureAdapter.notifyDataSetChanged();
                v.setVisibility(View.GONE);
                gameState = GameState.C_SHOW_CORRECTION;
                step();
            }
        }
    }

    /**
     * Declared in the order the tutorial walks through them; A_INIT is only the value before
     * layout.
     */
    public enum GameState {
        A_INIT, TUTORIAL_IMAGE, TUTORIAL_DESCRIPTION, B_WAIT_USER_INPUT, C_SHOW_CORRECTION, TUTORIAL1, TUTORIAL2, D_FINISH
    }

    /**
     * Integer pixel bounds inside the face wrapper; set stores the four edges as given, without
     * reordering them.
     */
    class Rect {
        int left;
        int top;
        int right;
        int bottom;

        public void set(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
