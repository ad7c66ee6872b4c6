/*
 * Runs a guided walkthrough of the thief game as a small state machine driven by gameState. After
 * onCreate binds the views, a one-shot layout listener builds a single problem of three face
 * images sized to the measured wrapper and calls step(), which draws the screen for the current
 * state. The next button advances TUTORIAL_IMAGE to B, B to C, and D through TUTORIAL_1 and
 * TUTORIAL_2 to E_FINISH. Only tapping the first grid cell moves C to D. generateGameData must run
 * before any step that reads exampleList or problemList.
 */
package ixdalin.yface.game.thief;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ixdalin.yface.R;
import ixdalin.yface.game.activity.GameInstructionActivity;
import ixdalin.yface.game.correction.Correction;
import ixdalin.yface.game.correction.CorrectionRecyclerView;
import ixdalin.yface.util.SoundEffects;

/**
 * Serves as its own grid-tap and button listener; both handlers check gameState, so input outside
 * the expected state is ignored.
 */
public class ThiefGameInstructionActivity extends GameInstructionActivity implements ThiefAdapter.OnItemClickListener, View.OnClickListener{
    private CorrectionRecyclerView correctionRecyclerView;
    private FrameLayout thiefWrapper;
    private TextView descriptionText;
    private ImageView exampleImage;
    private RecyclerView thiefRecycler;
    private ImageView promptImage, correctionImage;
    private ImageView tutorialImage;
    private ImageView tutorialHandImage;
    private RecyclerView correctionListView;
    private ImageButton tutorialNextButton;
    private ThiefAdapter thiefAdapter;
    private LinearLayout correctionDescriptionTextWrapper;
    private RelativeLayout correctionDescriptionWrapper;
    private LinearLayout earnStarDescriptionWrapper;

    /**
     * Holds the one face shown before the grid; its index 1 is what the answer is compared
     * against.
     */
    private ArrayList<Thief> exampleList;
    /**
     * Holds a single row of three candidates; only element 0 is ever used.
     */
    private ArrayList<ArrayList<Thief>> problemList;
    /**
     * Receives the tapped candidate; showCorrection reads element 0.
     */
    private ArrayList<Thief> answerList;

    private ThiefOption thiefOption;

    /**
     * step() switches on these values. The order the user moves through them is set by onClick and
     * onItemClick, not by declaration order.
     */
    public enum GameState{
        TUTORIAL_IMAGE, B_SHOW_EXAMPLE_IMAGE, C_WAIT_USER_INPUT, D_SHOW_CORRECTION,
        TUTORIAL_1,
        TUTORIAL_2,
        E_FINISH
    }
    private GameState gameState;


    public ThiefGameInstructionActivity(){
        // Arguments in ThiefOption's parameter order: level 5, moveLevel 2, showingTime 2.5,
        // exampleCount 3, gameTime 3.0, promptTime 0.7, earnStarCount 8, playCount 10. Here
        // moveLevel picks the "_e_2" and "_l_2" images, and playCount sizes getResult's array.
        thiefOption = new ThiefOption(5, 2,2.5, 3, 3.0, 0.7, 8, 10);
        gameState = GameState.TUTORIAL_IMAGE;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_thief_instruction);
        setView();
    }

    private void setView() {
        correctionRecyclerView = findViewById(R.id.correction_recycler_view);
        thiefWrapper = findViewById(R.id.match_wrapper);
        descriptionText = findViewById(R.id.description_text);
        exampleImage = findViewById(R.id.example_image);
        thiefRecycler  = findViewById(R.id.thief_recycler);
        promptImage = findViewById(R.id.prompt_image);
        correctionImage = findViewById(R.id.correction_image);
        tutorialImage = findViewById(R.id.tutorial_image);
        correctionListView = findViewById(R.id.result_recycler_view);
        tutorialNextButton = findViewById(R.id.tutorial_next_button);
        correctionDescriptionWrapper = findViewById(R.id.correction_description_wrapper);
        correctionDescriptionTextWrapper = findViewById(R.id.correction_description_text_wrapper);
        earnStarDescriptionWrapper = findViewById(R.id.earn_star_description_text_wrapper);

        tutorialNextButton.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The ten slots are a literal that happens to equal playCount.
        correctionRecyclerView.initCorrections(10);


        // Build the problem grid once the wrapper has been measured
        thiefWrapper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once because global layout fires repeatedly; without this the data
                // and adapter would be rebuilt on every layout pass.
                thiefWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Three columns fit the three candidates into one row.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(ThiefGameInstructionActivity.this, 3);
                generateGameData(thiefOption);
                // The wrapper's width and height are zero before layout, which is why this runs
                // inside the listener.
                thiefAdapter = new ThiefAdapter(problemList.get(0), thiefWrapper.getWidth(), thiefWrapper.getHeight());
                thiefAdapter.setOnItemClickListener(ThiefGameInstructionActivity.this);
                thiefRecycler.setAdapter(thiefAdapter);
                thiefRecycler.setLayoutManager(gridLayoutManager);
                thiefAdapter.notifyDataSetChanged();;
                // The constructor already set this state; it is reset here so step() always starts
                // from the first screen.
                gameState = GameState.TUTORIAL_IMAGE;
                step();

            }
        });
    }


    /**
     * Draws the screen for gameState. Callers assign the new state first and then call this.
     */
    private void step(){
        switch (gameState){
            case TUTORIAL_IMAGE:
                descriptionText.setText(R.string.thief_game_description_instruction_init1);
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
                correctionImage.setVisibility(View.GONE);
                // tutorialHandImage is only created by the delayed runnable in showProblemImage,
                // so it may still be null here.
                if(tutorialHandImage != null) tutorialHandImage.setVisibility(View.GONE);
                tutorialNextButton.setVisibility(View.VISIBLE);
                correctionDescriptionWrapper.setVisibility(View.VISIBLE);
                correctionDescriptionTextWrapper.setVisibility(View.VISIBLE);
                earnStarDescriptionWrapper.setVisibility(View.GONE);

                break;

            case TUTORIAL_2:
                earnStarDescriptionWrapper.setVisibility(View.VISIBLE);
                correctionDescriptionTextWrapper.setVisibility(View.GONE);
                earnStarDescriptionWrapper.setVisibility(View.VISIBLE);
                // Marks eight slots correct alongside the star description, the same count as
                // earnStarCount.
                for(int i =0; i<8; i++){
                    correctionRecyclerView.setCorrection(i, Correction.CORRECT);
                }
                break;

            case E_FINISH:
                processGameInstructionEnd();
                break;

        }
    }

    /**
     * Builds the example male face 1 ("a04_m01.png") and candidates "a04_m01.png",
     * "a04_m1_e_2.png" and "a04_m1_l_2.png". Only the name equal to the example, compared without
     * case, gets index 1; the others get 2. This puts the correct face at position 0, which
     * onItemClick relies on.
     */
    private void generateGameData(ThiefOption option){
        exampleList = new ArrayList<>();
        problemList = new ArrayList<>();
        answerList = new ArrayList<>();

        exampleList.add(new Thief(1, game.getGameResourceBitmap(getThiefImageName(true, 1))));
        ArrayList<Thief> temp = new ArrayList<>();

        String answerImageName = getThiefImageName(true,1);
        String thiefImageListName[] = getThiefImageListName(option.level, option.moveLevel, true, 1,2) ;
        for (String name: thiefImageListName) {
            if(answerImageName.equalsIgnoreCase(name)){
                temp.add(new Thief(1, game.getGameResourceBitmap(name),name));
            }else {
                temp.add(new Thief(2, game.getGameResourceBitmap(name), name));
            }

        }

        problemList.add(temp);

    }

    /**
     * Hides the tutorial picture and the grid so the example face is shown alone.
     */
    private void showExampleImage(){
        tutorialImage.setVisibility(View.GONE);
        descriptionText.setText(R.string.thief_game_description_instruction_init2);
        exampleImage.setVisibility(View.VISIBLE);
        thiefRecycler.setVisibility(View.GONE);
        exampleImage.setImageBitmap(exampleList.get(0).resourceBitmap);
    }

    private void showProblemImage(){
        // The next button is hidden so the only way forward is tapping the correct cell.
        tutorialNextButton.setVisibility(View.GONE);
        descriptionText.setText(R.string.thief_game_description_do_touch);
        exampleImage.setVisibility(View.GONE);
        thiefRecycler.setVisibility(View.VISIBLE);

        // Place the pointing hand over the first item after the grid is shown
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Skips adding the hand if the game stopped during the delay.
                if(!gameRunning) return;
                Rect rect = new Rect();
                // Child 0 is the correct face, so the hand points at the answer.
                thiefRecycler.getChildAt(0).getGlobalVisibleRect(rect);

                tutorialHandImage = new ImageView(ThiefGameInstructionActivity.this );
                tutorialHandImage.setImageResource(R.drawable.touch_left );
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                // The hand sits at the cell's horizontal center and a quarter down; for a cell
                // spanning left 100, top 50, width 200, height 80, the margins are 200 and 70.
                layoutParams.setMargins(rect.left + rect.width()/ 2, rect.top + rect.height()/4, 0, 0);
                tutorialHandImage.setLayoutParams(layoutParams);
                thiefWrapper.addView((tutorialHandImage));
            }
        },300);
    }

    @Override
    public void onItemClick(int position) {
        if(gameState == GameState.C_WAIT_USER_INPUT){
            if(position == 0){
                // Re-shows the next button so the user can continue from D_SHOW_CORRECTION to
                // TUTORIAL_1.
                tutorialNextButton.setVisibility(View.VISIBLE);
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                answerList.add(problemList.get(0).get(position));
                gameState = GameState.D_SHOW_CORRECTION;
                step();
            }

        }
    }

    private void showCorrection() {
        // The hand may not have been added yet; a tap within 300 ms of the grid showing would
        // reach this before it exists.
        if(tutorialHandImage != null) tutorialHandImage.setVisibility(View.GONE);
        // With the data from generateGameData, this compares index 1 with index 1, so the correct
        // mark and text are set.
        if(answerList.get(0).index == exampleList.get(0).index){
            correctionImage.setImageResource(R.drawable.response_correct);
            descriptionText.setText(R.string.thief_game_correct);
        }
        // Made visible outside the if, so the image appears even if the branch is skipped.
        correctionImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.tutorial_next_button){
            SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
            switch (gameState){
                case TUTORIAL_IMAGE: gameState = GameState.B_SHOW_EXAMPLE_IMAGE; step(); break;
                case B_SHOW_EXAMPLE_IMAGE: gameState = GameState.C_WAIT_USER_INPUT; step(); break;
                case D_SHOW_CORRECTION: gameState = GameState.TUTORIAL_1; step(); break;
                case TUTORIAL_1: gameState = GameState.TUTORIAL_2; step(); break;
                case TUTORIAL_2: gameState = GameState.E_FINISH; step(); break;
            }
        }
    }

    /**
     * Returns playCount (10) entries, all false by Java's array default.
     */
    private boolean[] getResult(){
        boolean y[] = new boolean[thiefOption.playCount];
        return y;
    }

    /**
     * For example, (true, 1) gives "a04_m01.png" and (false, 3) gives "a04_fm03.png".
     */
    private String getThiefImageName(boolean isMale, int index){
        String thiefImageName = null;

        thiefImageName = "a04_" + (isMale?"m":"fm") + String.format("%02d", index) +".png";
        return thiefImageName;
    }

    private String[] getThiefImageListName(int level, int movement, boolean isMale, int index, int count){
        String gender = isMale?"m":"fm";
        // Only the first name pads the index to two digits. For index 1 and movement 2 the others
        // are "a04_m1_e_2.png" and "a04_m1_l_2.png". Only isMale, index and movement shape the
        // names, and the result always has three entries.
        String thiefImageList[] = {"a04_" + gender + String.format("%02d", index) + ".png", "a04_" + gender + index + "_e_" + movement + ".png", "a04_" + gender + index + "_l_" + movement + ".png"};

        return thiefImageList;

    }

}
