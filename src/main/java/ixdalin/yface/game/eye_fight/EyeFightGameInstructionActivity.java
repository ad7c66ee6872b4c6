/*
 * Runs a scripted tutorial for the eye fight game as a state machine over GameState. onCreate
 * binds the views and calls step(), which only draws the screen for the current gameState; onClick
 * is what moves gameState forward and then calls step() again. generateGameData fills two parallel
 * lists, an origin image and an example image per entry, and gamePlayCount picks the pair shown.
 * The FINISH state hands control to processGameInstructionEnd from the superclass.
 */
package ixdalin.yface.game.eye_fight;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import ixdalin.yface.R;
import ixdalin.yface.game.activity.GameInstructionActivity;
import ixdalin.yface.game.correction.Correction;
import ixdalin.yface.game.correction.CorrectionRecyclerView;
import ixdalin.yface.util.Game;

public class EyeFightGameInstructionActivity extends GameInstructionActivity implements View.OnClickListener {

    /**
     * States are visited in declaration order: init() leaves A_INIT, the answer buttons leave
     * TUTORIAL_3 and TUTORIAL_4, and the next button leaves every other state up to FINISH.
     */
    public enum GameState {
        A_INIT, TUTORIAL_1, TUTORIAL_2, B_SHOW_ORIGIN_FACE, TUTORIAL_3, TUTORIAL_3_CORRECTION, TUTORIAL_4, TUTORIAL_4_CORRECTION, TUTORIAL_5, TUTORIAL_6, FINISH
    }

    private GameState gameState = GameState.A_INIT;
    /**
     * Index into both image lists; it starts at 0 and is raised once, on the correct answer in
     * TUTORIAL_3, so TUTORIAL_3 shows entry 0 and TUTORIAL_4 shows entry 1.
     */
    private int gamePlayCount;
    private FrameLayout faceWrapper;
    private TextView descriptionText;
    private ImageView faceImage;
    private ImageButton bothButton, oneSideButton;
    private ImageView tutorialImage;
    private RelativeLayout buttonWrapper;

    private CorrectionRecyclerView correctionRecyclerView;
    private ImageView correctionImage;

    private ImageButton tutorialNextButton;
    private ImageView tutorialHandImage;
    /**
     * Origin and example lists are filled together, so the same index gives a matching pair.
     */
    private ArrayList<EyeFight> originEyeFightList;
    private ArrayList<EyeFight> exampleEyeFightList;

    private RelativeLayout correctionDescriptionWrapper;
    private LinearLayout correctionDescriptionTextWrapper, earnStarDescriptionWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_eye_fight_instruction);

        // Views must be bound before step(), because every state branch dereferences them.
        setView();
        step();
    }

    private void step() {
        Rect rect;
        switch (gameState) {
            case A_INIT:
                // init() sets TUTORIAL_1 and calls step() again, so the first screen is drawn
                // within onCreate.
                init();
                break;
            case TUTORIAL_1:
                descriptionText.setText(R.string.eye_fight_game_instruction_description_init1);
                tutorialImage.setImageResource(R.drawable.eye_fight_tutorial_1);
                break;
            case TUTORIAL_2:
                descriptionText.setText(R.string.eye_fight_game_instruction_description_init2);
                tutorialImage.setImageResource(R.drawable.eye_fight_tutorial_2);
                break;
            case B_SHOW_ORIGIN_FACE:
                buttonWrapper.setVisibility(View.GONE);
                descriptionText.setText(R.string.eye_fight_game_instruction_description_init3);
                tutorialImage.setVisibility(View.GONE);
                showOriginFace();
                break;
            case TUTORIAL_3:
                descriptionText.setText(R.string.eye_fight_game_instruction_description_both);
                buttonWrapper.setVisibility(View.VISIBLE);
                tutorialNextButton.setVisibility(View.GONE);
                // Replaces the origin face shown in B_SHOW_ORIGIN_FACE with example entry 0.
                waitUserInput();

                rect = new Rect();
                // The rect is in screen coordinates; the hand is sized like the button and shifted
                // up and left by half its size, e.g. a 200x100 button at (600, 1000) gives a
                // 200x100 hand at margins (500, 950).
                bothButton.getGlobalVisibleRect(rect);
                tutorialHandImage = new ImageView(this);
                tutorialHandImage.setImageResource(R.drawable.touch_right);

                FrameLayout.LayoutParams paramsImage = new FrameLayout.LayoutParams(rect.width(), rect.height());
                paramsImage.setMargins(rect.left - rect.width() / 2, rect.top - rect.height() / 2, 0, 0);
                tutorialHandImage.setLayoutParams(paramsImage);
                // The hand view created here is only hidden later, never removed, and
                // TUTORIAL_3_CORRECTION depends on this reference.
                faceWrapper.addView(tutorialHandImage);
                break;
            case TUTORIAL_3_CORRECTION:
                tutorialHandImage.setVisibility(View.GONE);
                descriptionText.setText(R.string.eye_fight_game_instruction_description_good);
                buttonWrapper.setVisibility(View.INVISIBLE);
                tutorialNextButton.setVisibility(View.VISIBLE);
                correctionImage.setVisibility(View.VISIBLE);
                correctionImage.setImageResource(R.drawable.response_correct);
                break;
            case TUTORIAL_4:
                descriptionText.setText(R.string.eye_fight_game_instruction_description_one_side);
                buttonWrapper.setVisibility(View.VISIBLE);
                tutorialNextButton.setVisibility(View.GONE);
                correctionImage.setVisibility(View.GONE);
                // gamePlayCount is now 1, so this shows the second example entry.
                waitUserInput();

                // Hides the TUTORIAL_3 hand before the field is pointed at a new view; the old one
                // stays in faceWrapper, invisible.
                tutorialHandImage.setVisibility(View.GONE);

                rect = new Rect();
                oneSideButton.getGlobalVisibleRect(rect);
                tutorialHandImage = new ImageView(this);
                tutorialHandImage.setImageResource(R.drawable.touch_left);

                paramsImage = new FrameLayout.LayoutParams(rect.width(), rect.height());
                // Unlike TUTORIAL_3, the left margin is half the button width rather than being
                // based on rect.left, e.g. width 200 gives a left margin of 100.
                paramsImage.setMargins(rect.width() / 2, rect.top - rect.height() / 2, 0, 0);
                tutorialHandImage.setLayoutParams(paramsImage);
                faceWrapper.addView(tutorialHandImage);
                break;
            case TUTORIAL_4_CORRECTION:
                tutorialHandImage.setVisibility(View.GONE);
                descriptionText.setText(R.string.eye_fight_game_instruction_description_good);
                buttonWrapper.setVisibility(View.INVISIBLE);
                tutorialNextButton.setVisibility(View.VISIBLE);
                correctionImage.setVisibility(View.VISIBLE);
                correctionImage.setImageResource(R.drawable.response_correct);
                break;
            case TUTORIAL_5:
                buttonWrapper.setVisibility(View.GONE);
                tutorialHandImage.setVisibility(View.GONE);
                tutorialNextButton.setVisibility(View.VISIBLE);
                correctionDescriptionWrapper.setVisibility(View.VISIBLE);
                correctionDescriptionTextWrapper.setVisibility(View.VISIBLE);
                earnStarDescriptionWrapper.setVisibility(View.GONE);
                break;
            case TUTORIAL_6:
                earnStarDescriptionWrapper.setVisibility(View.VISIBLE);
                correctionDescriptionTextWrapper.setVisibility(View.GONE);
                earnStarDescriptionWrapper.setVisibility(View.VISIBLE);
                // Marks correction slots 0 through 7 as correct in the recycler view set up with
                // initCorrections(10).
                for (int i = 0; i < 8; i++) correctionRecyclerView.setCorrection(i, Correction.CORRECT);
                break;
            case FINISH:
                processGameInstructionEnd();
                break;
        }
    }

    private void setView() {
        faceWrapper = (FrameLayout) findViewById(R.id.face_wrapper);
        descriptionText = (TextView) findViewById(R.id.description_text);
        faceImage = (ImageView) findViewById(R.id.face_image);
        bothButton = (ImageButton) findViewById(R.id.both_button);
        oneSideButton = (ImageButton) findViewById(R.id.one_side_button);
        tutorialImage = (ImageView) findViewById(R.id.tutorial_image);
        buttonWrapper = (RelativeLayout) findViewById(R.id.button_wrapper);
        correctionRecyclerView = (CorrectionRecyclerView) findViewById(R.id.correction_recycler_view);
        correctionImage = (ImageView) findViewById(R.id.correction_image);
        tutorialNextButton = (ImageButton) findViewById(R.id.tutorial_next_button);
        correctionDescriptionWrapper = (RelativeLayout) findViewById(R.id.correction_description_wrapper);
        correctionDescriptionTextWrapper = (LinearLayout) findViewById(R.id.correction_description_text_wrapper);
        earnStarDescriptionWrapper = (LinearLayout) findViewById(R.id.earn_star_description_text_wrapper);

        // All three buttons share this activity as their listener; onClick tells them apart by
        // view id.
        tutorialNextButton.setOnClickListener(this);

        bothButton.setOnClickListener(this);
        oneSideButton.setOnClickListener(this);
        correctionRecyclerView.initCorrections(10);
    }

    private void init() {
        generateGameData();
        gameState = GameState.TUTORIAL_1;
        step();
    }

    private void showOriginFace() {
        faceImage.setImageBitmap(originEyeFightList.get(gamePlayCount).resourceBitmap);
        faceImage.setVisibility(View.VISIBLE);
    }

    private void waitUserInput() {
        faceImage.setImageBitmap(exampleEyeFightList.get(gamePlayCount).resourceBitmap);
    }

    @Override
    public void onClick(View view) {
        // The next button is ignored in A_INIT, TUTORIAL_3, TUTORIAL_4 and FINISH, because those
        // cases fall to default.
        if (view.getId() == R.id.tutorial_next_button) {
            switch (gameState) {
                case TUTORIAL_1:
                    gameState = GameState.TUTORIAL_2;
                    step();
                    break;
                case TUTORIAL_2:
                    gameState = GameState.B_SHOW_ORIGIN_FACE;
                    step();
                    break;
                case B_SHOW_ORIGIN_FACE:
                    gameState = GameState.TUTORIAL_3;
                    step();
                    break;
                case TUTORIAL_3_CORRECTION:
                    gameState = GameState.TUTORIAL_4;
                    step();
                    break;
                case TUTORIAL_4_CORRECTION:
                    gameState = GameState.TUTORIAL_5;
                    step();
                    break;
                case TUTORIAL_5:
                    gameState = GameState.TUTORIAL_6;
                    step();
                    break;
                case TUTORIAL_6:
                    gameState = GameState.FINISH;
                    step();
                    break;
                default:
                    break;
            }
        } else {
            // Only the expected button moves the tutorial on; pressing the other answer button
            // does nothing and leaves the state unchanged.
            if(gameState == GameState.TUTORIAL_3) {
                if (view.getId() == R.id.both_button) {
                    // Raised before step() so TUTORIAL_4 reads example entry 1.
                    gamePlayCount++;
                    gameState = GameState.TUTORIAL_3_CORRECTION;
                    step();
                }
            } else if(gameState == GameState.TUTORIAL_4) {
                if(view.getId() == R.id.one_side_button) {
                    gameState = GameState.TUTORIAL_4_CORRECTION;
                    step();
                }
            }
        }
    }

    /**
     * Builds two entries that differ only in the isBoth flag; the example image type is 2 when
     * isBoth is true and 3 otherwise, while every origin image uses type 1.
     */
    public void generateGameData() {
        exampleEyeFightList = new ArrayList<>();
        originEyeFightList = new ArrayList<>();
        exampleEyeFightList.add(new EyeFight(1, true, true));
        exampleEyeFightList.add(new EyeFight(1, true, false));

        for (EyeFight example : exampleEyeFightList) {
            example.resourceBitmap = game.getGameResourceBitmap(getEyeFightImageFilename(example.isMan? "m" : "fm", example.idx, example.isBoth ? 2 : 3));

            // The origin is added at the same index as its example, which keeps the two lists
            // aligned for gamePlayCount.
            EyeFight origin = example.clone();
            origin.resourceBitmap = game.getGameResourceBitmap(getEyeFightImageFilename(example.isMan? "m" : "fm", example.idx, 1));
            originEyeFightList.add(origin);
        }
    }

    /**
     * For example, gender "m", idx 1 and type 2 give "m05_m1_2.png".
     */
    private String getEyeFightImageFilename(String gender, int idx, int type) {
        return "m05_" + gender + idx + "_" + type + ".png";
    }
}
