/*
 * Runs a scripted tutorial for the friend memory game. Three example faces are shown, the player
 * is asked to remember them, and a five-second countdown runs; then one of those faces reappears
 * and the player answers O or X. Control moves through GameState: each handler sets gameState and
 * then calls step(), which does the work for the new state. Progress comes from the next button,
 * the O and X buttons, and delayed Handler callbacks that stop once gameRunning is false.
 */
package ixdalin.yface.game.friend;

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

public class FriendGameInstructionActivity extends GameInstructionActivity implements View.OnClickListener {
    private TextView descriptionText;
    private FrameLayout friendWrapper;
    private ImageView exampleImage;
    private RecyclerView friendRecycler;
    private LinearLayout userInputWrapper;
    private ImageView correctionImage;
    private ImageButton buttonO;
    private ImageButton buttonX;
    private ImageButton tutorialNextButton;
    private RelativeLayout correctionDescriptionWrapper;
    private CorrectionRecyclerView correctionRecyclerView;
    private LinearLayout correctionDescriptionTextWrapper;
    private LinearLayout earnStarDescriptionWrapper;
    private ImageView tutorialHandImage;

    private FriendAdapter friendAdapter;
    private ArrayList<Friend> exampleList;
    private ArrayList<Friend> problemList;
    private ArrayList<Result> answerList;

    /**
     * Seconds left in the countdown, counting 5, 4, 3, 2, 1 and switching to input after the fifth
     * second; it is never reset, so the countdown runs once.
     */
    private int countdownIndex = 5;

    /**
     * Current tutorial step; set it first and then call step(), which reads it to decide what to
     * show.
     */
    private GameState gameState = GameState.A_INIT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_friend_instruction);
        step();
    }

    /**
     * Binds views and listeners, then defers data and adapter setup until friendWrapper has been
     * measured. FriendAdapter sizes its cells from the wrapper's width and height, so the setup
     * must wait for layout.
     */
    private void setView() {
        friendWrapper = findViewById(R.id.friend_wrapper);
        descriptionText = findViewById(R.id.description_text);
        exampleImage = findViewById(R.id.example_image);
        friendRecycler = findViewById(R.id.thief_recycler);
        correctionImage = findViewById(R.id.correction_image);
        userInputWrapper = findViewById(R.id.user_input_wrapper);
        buttonO = findViewById(R.id.button_o);
        buttonX = findViewById(R.id.button_x);
        correctionRecyclerView = findViewById(R.id.correction_recycler_view);
        tutorialNextButton = findViewById(R.id.tutorial_next_button);
        correctionDescriptionWrapper = findViewById(R.id.correction_description_wrapper);
        correctionDescriptionTextWrapper = findViewById(R.id.correction_description_text_wrapper);
        earnStarDescriptionWrapper = findViewById(R.id.earn_star_description_text_wrapper);

        tutorialNextButton.setOnClickListener(this);
        buttonO.setOnClickListener(this);
        buttonX.setOnClickListener(this);

        // Ten result slots; TUTORIAL_2 later marks the first eight as correct.
        correctionRecyclerView.initCorrections(10);

        ViewTreeObserver treeObserver = friendWrapper.getViewTreeObserver();
        treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so this setup runs only once; later layout passes would otherwise
                // regenerate the data and replace the adapter.
                friendWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(FriendGameInstructionActivity.this, 3);

                // Must precede the adapter, which is built from exampleList.
                generateGameData();
                friendAdapter = new FriendAdapter(exampleList, friendWrapper.getWidth(), friendWrapper.getHeight());

                friendRecycler.setAdapter(friendAdapter);
                friendRecycler.setLayoutManager(gridLayoutManager);

                // Leaves A_INIT only after layout, so the example screen never appears without its
                // data.
                gameState = GameState.B_SHOW_EXAMPLE_IMAGE;
                step();
            }
        });
    }

    /**
     * Performs the entry work for the current gameState without changing it. In C_COUNTDOWN, each
     * countdown tick calls this again until the state switches.
     */
    private void step() {
        switch (gameState) {
            case A_INIT:
                setView();
                break;
            case B_SHOW_EXAMPLE_IMAGE:
                showExampleImage();
                break;
            case B_SHOW_EXAMPLE_IMAGE_NEXT_DESCRIPTION:
                descriptionText.setText(R.string.friend_game_description_remember);
                break;
            case C_COUNTDOWN:
                tutorialNextButton.setVisibility(View.GONE);
                // Repaints the remaining seconds on every tick, from 5 down to 1.
                descriptionText.setText(String.format("%d", countdownIndex));
                countdown();
                break;
            case C_WAIT_USER_INPUT:
                showProblemImage();
                break;
            case D_SHOW_CORRECTION:
                showCorrection();
                // The hand hint is created 300 ms after the problem appears, so an answer given
                // sooner leaves it null.
                if (tutorialHandImage != null)
                    tutorialHandImage.setVisibility(View.GONE);
                tutorialNextButton.setVisibility(View.VISIBLE);
                break;
            case TUTORIAL_1:
                correctionImage.setVisibility(View.GONE);
                if (tutorialHandImage != null)
                    tutorialHandImage.setVisibility(View.GONE);
                tutorialNextButton.setVisibility(View.VISIBLE);
                correctionDescriptionWrapper.setVisibility(View.VISIBLE);
                correctionDescriptionTextWrapper.setVisibility(View.VISIBLE);
                earnStarDescriptionWrapper.setVisibility(View.GONE);
                break;
            case TUTORIAL_2:
                earnStarDescriptionWrapper.setVisibility(View.VISIBLE);
                correctionDescriptionTextWrapper.setVisibility(View.GONE);
                earnStarDescriptionWrapper.setVisibility(View.VISIBLE);
                // Marks slots 0 to 7 as correct while the star explanation is shown.
                for (int i = 0; i < 8; i++) {
                    correctionRecyclerView.setCorrection(i, Correction.CORRECT);
                }
                break;
            case E_FINISH:
                processGameInstructionEnd();
                break;
        }
    }

    /**
     * Builds three male example faces with indices 1 to 3, named by getOriginFaceName. The single
     * problem is the second example, so O is the correct answer.
     */
    private void generateGameData() {
        exampleList = new ArrayList<>();
        problemList = new ArrayList<>();
        answerList = new ArrayList<>();
        for (int i = 0; i < 3; ++i) {
            exampleList.add(new Friend(i + 1, game.getGameResourceBitmap(getOriginFaceName(true, i + 1)),
                    getOriginFaceName(true, i + 1), true));
        }
        Friend secondFriend = exampleList.get(1);
        // The same Friend object is reused, so exampleList.contains finds it.
        problemList.add(secondFriend);
    }

    private void showExampleImage() {
        descriptionText.setText(R.string.friend_game_instruction_description_init);
        userInputWrapper.setVisibility(View.GONE);
        friendRecycler.setVisibility(View.VISIBLE);
        exampleImage.setImageBitmap(exampleList.get(0).resourceBitmap);
    }

    private void showProblemImage() {
        descriptionText.setText(R.string.friend_game_instruction_description_seen_before);
        userInputWrapper.setVisibility(View.VISIBLE);
        friendRecycler.setVisibility(View.GONE);
        exampleImage.setImageBitmap(problemList.get(0).resourceBitmap);
        // The hint is placed 300 ms later so buttonO has an on-screen rect; if the game stopped
        // meanwhile, nothing is added.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!gameRunning)
                    return;
                Rect target = new Rect();
                buttonO.getGlobalVisibleRect(target);
                tutorialHandImage = new ImageView(FriendGameInstructionActivity.this);
                tutorialHandImage.setImageResource(R.drawable.touch_left);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                // Sets the hand's top-left corner at the button's horizontal centre, half a button
                // height above its top. For example, a button at left 100, top 800, sized 200 by
                // 120, gives margins 200 and 740. These screen coordinates are applied as margins
                // inside friendWrapper.
                params.setMargins(target.left + target.width() / 2, target.top - target.height() / 2, 0, 0);
                tutorialHandImage.setLayoutParams(params);
                friendWrapper.addView(tutorialHandImage);
            }
        }, 300); // Wait until layout created.
    }

    /**
     * Schedules one tick a second later. The tick lowers countdownIndex, switches to
     * C_WAIT_USER_INPUT once it reaches zero, and calls step(); while still counting, that step()
     * schedules the next tick.
     */
    private void countdown() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!gameRunning)
                    return;
                countdownIndex--;
                if (countdownIndex <= 0)
                    gameState = GameState.C_WAIT_USER_INPUT;
                step();
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        // The next button advances through the explanation states; the switch ignores presses in
        // any other state.
        if (v.getId() == R.id.tutorial_next_button) {
            SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
            switch (gameState) {
                case B_SHOW_EXAMPLE_IMAGE:
                    gameState = GameState.B_SHOW_EXAMPLE_IMAGE_NEXT_DESCRIPTION;
                    step();
                    break;
                case B_SHOW_EXAMPLE_IMAGE_NEXT_DESCRIPTION:
                    gameState = GameState.C_COUNTDOWN;
                    step();
                    break;
                case D_SHOW_CORRECTION:
                    gameState = GameState.TUTORIAL_1;
                    step();
                    break;
                case TUTORIAL_1:
                    gameState = GameState.TUTORIAL_2;
                    step();
                    break;
                case TUTORIAL_2:
                    gameState = GameState.E_FINISH;
                    step();
                    break;
            }

        } else if (gameState == GameState.C_WAIT_USER_INPUT) {
            if (v.getId() == R.id.button_o) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                answerList.add(new Result(exampleList.contains(problemList.get(0)), false));
            }
            gameState = GameState.D_SHOW_CORRECTION;
            step();
        }
    }

    /**
     * Only a correct first answer sets the correct image and the praise text; otherwise only the
     * image's visibility changes.
     */
    private void showCorrection() {
        if (answerList.size() > 0 && answerList.get(0).isCorrect) { // Exist correction
            correctionImage.setImageResource(R.drawable.response_correct);
            descriptionText.setText(R.string.friend_game_instruction_description_good);
        }
        correctionImage.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the asset name from gender and a two-digit index: male 2 gives a04_m02.png, female 2
     * gives a04_fm02.png.
     */
    private String getOriginFaceName(boolean isMan, int index) {
        return "a04_" + (isMan ? "m" : "fm") + String.format("%02d", index) + ".png";
    }

    /**
     * One recorded answer: whether it matched and whether it came late.
     */
    class Result {
        boolean isCorrect = false;
        boolean isLate = false;

        Result(boolean isCorrect, boolean isLate) {
            this.isCorrect = isCorrect;
            this.isLate = isLate;
        }
    }

    /**
     * Steps in the order onClick and the callbacks drive them, with TUTORIAL_1 and TUTORIAL_2
     * between D_SHOW_CORRECTION and E_FINISH.
     */
    public enum GameState {
        A_INIT, B_SHOW_EXAMPLE_IMAGE, B_SHOW_EXAMPLE_IMAGE_NEXT_DESCRIPTION, C_COUNTDOWN, C_WAIT_USER_INPUT, D_SHOW_CORRECTION, TUTORIAL_1, TUTORIAL_2, E_FINISH
    }
}
