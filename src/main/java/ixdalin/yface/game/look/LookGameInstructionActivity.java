/*
 * Runs the look tutorial as a small state machine. Each transition sets gameState and then calls
 * step, which only changes views. The first layout pass builds the fixed data and the grid and
 * shows TUTORIAL_IMAGE. From there the next button walks the states in declared order, except that
 * C_WAIT_USER_INPUT moves on only by a tap. A delayed runnable places the pointing hand, and it
 * checks gameRunning and the state before it touches any view.
 */
package ixdalin.yface.game.look;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ixdalin.yface.R;
import ixdalin.yface.game.activity.GameInstructionActivity;
import ixdalin.yface.game.correction.Correction;
import ixdalin.yface.game.correction.CorrectionRecyclerView;
import ixdalin.yface.util.SoundEffects;

/**
 * Tutorial for the look game: the user remembers one face, then picks the same person among the
 * choices. The hand points at the right choice and only that tap moves the tutorial on; every other
 * step advances with the next button.
 */
public class LookGameInstructionActivity extends GameInstructionActivity implements LookAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * Male face numbers for the remembered person and for the other choice; the file name helpers
     * below turn them into asset names.
     */
    private static final int EXAMPLE_INDEX = 3;
    private static final int OTHER_INDEX = 4;

    private CorrectionRecyclerView correctionRecyclerView;
    private FrameLayout lookWrapper;
    private TextView descriptionText;
    private ImageView exampleImage;
    private RecyclerView lookRecycler;
    private ImageView correctionImage;
    private ImageView tutorialImage;
    /**
     * Created only when the delayed runnable runs, so it is null until then.
     */
    private ImageView tutorialHandImage;
    private ImageButton tutorialNextButton;
    private LookAdapter lookAdapter;
    private LinearLayout correctionDescriptionTextWrapper;
    private RelativeLayout correctionDescriptionWrapper;
    private LinearLayout earnStarDescriptionWrapper;

    /**
     * Built by generateGameData: one remembered face, one round of choices, and the user's picks,
     * which here are at most one.
     */
    private ArrayList<Look> exampleList;
    private ArrayList<ArrayList<Look>> problemList;
    private ArrayList<Look> answerList;

    /**
     * Fixed in the constructor instead of being read from the intent.
     */
    private LookOption lookOption;

    public enum GameState {
        /**
         * The declared order matches the order in which the next button and the tap walk through
         * the states.
         */
        TUTORIAL_IMAGE, B_SHOW_EXAMPLE_IMAGE, C_WAIT_USER_INPUT, D_SHOW_CORRECTION,
        TUTORIAL_1,
        TUTORIAL_2,
        E_FINISH
    }
    private GameState gameState;

    /**
     * Fixed tutorial settings; argument order is level, maxIdentityLevel, showingTime,
     * exampleCount, gameTime, promptTime, earnStarCount, playCount. Level 1 gives two choices, the
     * remembered person and one other; the correction strip has 10 slots and a star needs 8.
     */
    public LookGameInstructionActivity() {
        lookOption = new LookOption(1, 1, 2.5, 2, 4.0, 2.0, 8, 10);
        gameState = GameState.TUTORIAL_IMAGE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setView looks up the views.
        setContentView(R.layout.activity_game_look_instruction);
        setView();
    }

    private void setView() {
        correctionRecyclerView = findViewById(R.id.correction_recycler_view);
        lookWrapper = findViewById(R.id.match_wrapper);
        descriptionText = findViewById(R.id.description_text);
        exampleImage = findViewById(R.id.example_image);
        lookRecycler = findViewById(R.id.thief_recycler);
        correctionImage = findViewById(R.id.correction_image);
        tutorialImage = findViewById(R.id.tutorial_image);
        tutorialNextButton = findViewById(R.id.tutorial_next_button);
        correctionDescriptionWrapper = findViewById(R.id.correction_description_wrapper);
        correctionDescriptionTextWrapper = findViewById(R.id.correction_description_text_wrapper);
        earnStarDescriptionWrapper = findViewById(R.id.earn_star_description_text_wrapper);

        tutorialNextButton.setOnClickListener(this);

        // Ten empty slots; TUTORIAL_2 later fills the first eight.
        correctionRecyclerView.initCorrections(lookOption.playCount);

        // The adapter needs the measured wrapper size, which is zero before the first layout pass.
        lookWrapper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the grid is built only once.
                lookWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // exampleCount is 2, so both choices share one row.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(LookGameInstructionActivity.this, lookOption.exampleCount);
                // Builds the data first, because the adapter takes problemList.get(0).
                generateGameData();
                // Example: a 1000 by 600 wrapper with two choices gives cells min(500, 300) = 300
                // wide and 360 tall.
                lookAdapter = new LookAdapter(LookGameInstructionActivity.this, problemList.get(0), lookWrapper.getWidth(), lookWrapper.getHeight());
                lookAdapter.setOnItemClickListener(LookGameInstructionActivity.this);
                lookRecycler.setAdapter(lookAdapter);
                lookRecycler.setLayoutManager(gridLayoutManager);
                lookAdapter.notifyDataSetChanged();
                gameState = GameState.TUTORIAL_IMAGE;
                // The first step runs only once the grid exists, so later steps can rely on
                // lookAdapter and the data lists.
                step();
            }
        });
    }

    /**
     * Applies the view changes for the current state; callers set gameState first, then call this.
     */
    private void step() {
        switch (gameState) {
            case TUTORIAL_IMAGE:
                descriptionText.setText(R.string.look_game_instruction_description_init1);
                tutorialImage.setVisibility(View.VISIBLE);
                break;

            case B_SHOW_EXAMPLE_IMAGE:
                showExampleImage();
                break;

            case C_WAIT_USER_INPUT:
                showProblemImage();
                break;

            case D_SHOW_CORRECTION:
                showCorrection();
                break;

            case TUTORIAL_1:
                // Swaps the correct mark for the explanation of the correction strip.
                correctionImage.setVisibility(View.GONE);
                tutorialNextButton.setVisibility(View.VISIBLE);
                correctionDescriptionWrapper.setVisibility(View.VISIBLE);
                correctionDescriptionTextWrapper.setVisibility(View.VISIBLE);
                earnStarDescriptionWrapper.setVisibility(View.GONE);
                break;

            case TUTORIAL_2:
                // Example: earnStarCount 8 out of playCount 10 marks slots 0 to 7.
                correctionDescriptionTextWrapper.setVisibility(View.GONE);
                earnStarDescriptionWrapper.setVisibility(View.VISIBLE);
                // Marks as many slots correct as a star needs.
                for (int i = 0; i < lookOption.earnStarCount; i++) {
                    correctionRecyclerView.setCorrection(i, Correction.CORRECT);
                }
                break;

            case E_FINISH:
                // Leaves the screen; no further step runs after this.
                processGameInstructionEnd();
                break;
        }
    }

    /**
     * Builds one example, male face 3, and one problem in a fixed order: the same person first,
     * then male face 4. Only the first choice shares the example's index.
     */
    private void generateGameData() {
        // The lists are replaced rather than cleared, so each call starts from empty.
        exampleList = new ArrayList<>();
        problemList = new ArrayList<>();
        answerList = new ArrayList<>();

        String faceName = getLookFaceImageName(true, EXAMPLE_INDEX);
        // The example has no choice image; only its faceBitmap is shown.
        exampleList.add(new Look(EXAMPLE_INDEX, null, game.getGameResourceBitmap(faceName), faceName));

        ArrayList<Look> problem = new ArrayList<>();
        String answerName = getLookImageName(true, EXAMPLE_INDEX, 0);
        String otherName = getLookImageName(true, OTHER_INDEX, 0);
        // Both choices carry the remembered face as faceBitmap and differ only in eyeBitmap, which
        // is what the adapter shows.
        problem.add(new Look(EXAMPLE_INDEX, game.getGameResourceBitmap(answerName), game.getGameResourceBitmap(faceName), 0, answerName));
        problem.add(new Look(OTHER_INDEX, game.getGameResourceBitmap(otherName), game.getGameResourceBitmap(faceName), 0, otherName));
        problemList.add(problem);
    }

    private void showExampleImage() {
        tutorialImage.setVisibility(View.GONE);
        descriptionText.setText(R.string.look_game_instruction_description_init2);
        exampleImage.setVisibility(View.VISIBLE);
        // Hides the grid so that only the face to remember is visible.
        lookRecycler.setVisibility(View.GONE);
        exampleImage.setImageBitmap(exampleList.get(0).faceBitmap);
    }

    /**
     * The hand is placed after a 300 ms delay so the grid has laid out its first child before its
     * position is read.
     */
    private void showProblemImage() {
        // Hidden so that the tap is the only way on from this state.
        tutorialNextButton.setVisibility(View.GONE);
        descriptionText.setText(R.string.look_game_instruction_description_do_touch);
        exampleImage.setVisibility(View.GONE);
        lookRecycler.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A tap before the delay moves the state to D_SHOW_CORRECTION, and leaving the
                // screen clears gameRunning; in either case no hand is added.
                if (!gameRunning || gameState != GameState.C_WAIT_USER_INPUT) return;
                Rect rect = new Rect();
                Rect wrapperRect = new Rect();
                // Child 0 is the right choice, the one at position 0.
                lookRecycler.getChildAt(0).getGlobalVisibleRect(rect);
                lookWrapper.getGlobalVisibleRect(wrapperRect);
                // The hand is a child of the wrapper, so the screen position is made relative to it.
                rect.offset(-wrapperRect.left, -wrapperRect.top);

                tutorialHandImage = new ImageView(LookGameInstructionActivity.this);
                tutorialHandImage.setImageResource(R.drawable.touch_left);
                // Example: a child spanning 100 to 400 across and 50 to 410 down, relative to the
                // wrapper, puts the hand at left 250 and top 140.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // The hand sits at the horizontal centre of the first choice, a quarter of the way
                // down it.
                layoutParams.setMargins(rect.left + rect.width() / 2, rect.top + rect.height() / 4, 0, 0);
                tutorialHandImage.setLayoutParams(layoutParams);
                // Added as the wrapper's last child, so it draws above the grid.
                lookWrapper.addView(tutorialHandImage);
            }
        }, 300);
    }

    @Override
    public void onItemClick(int position) {
        // Only the first choice, the remembered person, moves the tutorial on.
        if (gameState == GameState.C_WAIT_USER_INPUT && position == 0) {
            // Brings back the next button for the D_SHOW_CORRECTION step.
            tutorialNextButton.setVisibility(View.VISIBLE);
            SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
            // Records the tapped choice, which showCorrection compares with the example.
            answerList.add(problemList.get(0).get(position));
            gameState = GameState.D_SHOW_CORRECTION;
            step();
        }
    }

    private void showCorrection() {
        // The hand does not exist yet if the tap came within 300 ms of the choices showing.
        if (tutorialHandImage != null) {
            tutorialHandImage.setVisibility(View.GONE);
        }
        // generateGameData puts EXAMPLE_INDEX at position 0, and onItemClick accepts only position
        // 0, so this check always holds here.
        if (answerList.get(0).index == exampleList.get(0).index) {
            correctionImage.setImageResource(R.drawable.response_correct);
            descriptionText.setText(R.string.look_game_correct);
        }
        correctionImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tutorial_next_button) {
            SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
            // C_WAIT_USER_INPUT has no case here: the next button is hidden and only the tap on
            // the right choice moves on.
            switch (gameState) {
                case TUTORIAL_IMAGE: gameState = GameState.B_SHOW_EXAMPLE_IMAGE; step(); break;
                case B_SHOW_EXAMPLE_IMAGE: gameState = GameState.C_WAIT_USER_INPUT; step(); break;
                case D_SHOW_CORRECTION: gameState = GameState.TUTORIAL_1; step(); break;
                case TUTORIAL_1: gameState = GameState.TUTORIAL_2; step(); break;
                case TUTORIAL_2: gameState = GameState.E_FINISH; step(); break;
            }
        }
    }

    /**
     * Choice image name, e.g. male 3 at identity level 0 is "m3_0.png".
     */
    private String getLookImageName(boolean isMale, int num, int iden) {
        // Example: female 12 at identity level 1 is "fm12_1.png".
        return (isMale ? "m" : "fm") + num + "_" + iden + ".png";
    }

    /**
     * Face image name; only male numbers are zero-padded, e.g. male 3 is "m03.png".
     */
    private String getLookFaceImageName(boolean isMale, int num) {
        // Example: female 5 is "fm5.png".
        return (isMale ? "m" : "fm") + (isMale ? String.format("%02d", num) : num) + ".png";
    }
}
