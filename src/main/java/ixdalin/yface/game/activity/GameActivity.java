/*
 * Shared lifecycle for a game screen. onCreate takes the game, the level and the practice type
 * from the launching intent and stops the music. Subclasses then run play through setView, step
 * and processGameEnd. A run ends either in moveToGameResult or after two quick back presses.
 * gameRunning is the stop flag shared with posted work, and every exit and onDestroy clear it.
 * practiceType decides where a finished run goes: the result screen, the second practice, or the
 * practice end screen.
 */
package ixdalin.yface.game.activity;

import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;

import ixdalin.yface.api.ApiManager;
import ixdalin.yface.game.util.GameDto;
import ixdalin.yface.game.util.GameOption;
import ixdalin.yface.main.activity.BaseActivity;
import ixdalin.yface.util.BGMUtil;
import ixdalin.yface.util.Game;

/**
 * Base of the game screens. It reads the intent that GameReadyActivity sends and, when the game is
 * over, moves on to the result (real game) or to the next practice step.
 */
public abstract class GameActivity extends BaseActivity {

    /**
     * Extra names read in onCreate and getGameOption; whoever starts this screen must use the same
     * keys.
     */
    public static final String GAME_KEY = "game";
    public static final String GAME_OPTION_KEY = "game_option";
    public static final String GAME_LEVEL_KEY = "game_level";
    public static final String PRACTICE_TYPE_KEY = "practice_type";

    /**
     * NONE is the real game; the practices run on local options and send no result.
     */
    public enum PracticeType {
        NONE,
        PRACTICE_1,
        PRACTICE_2
    }

    protected Game game;
    protected int gameLevel;
    protected PracticeType practiceType;
    protected boolean obtainStar;

    /**
     * True while the game is on; the posted runnables stop when it turns false at the end of the
     * game or when the screen is left.
     */
    public boolean gameRunning;

    private ConsecutiveBackPressDetector consecutiveBackPressDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        game = (Game) getIntent().getSerializableExtra(GAME_KEY);
        // A missing level extra reads as 0.
        gameLevel = getIntent().getIntExtra(GAME_LEVEL_KEY, 0);
        practiceType = (PracticeType) getIntent().getSerializableExtra(PRACTICE_TYPE_KEY);
        // Set here so that work posted after super.onCreate sees a running game.
        gameRunning = true;

        consecutiveBackPressDetector = new ConsecutiveBackPressDetector(this);

        // Games play their own sounds; the main music comes back when the game screens are left.
        BGMUtil.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so that runnables still queued find the game over if they
        // fire after the screen is gone.
        gameRunning = false;
        super.onDestroy();
    }

    protected GameOption getGameOption() {
        // Read from the intent on each call instead of being kept in a field.
        return (GameOption) getIntent().getSerializableExtra(GAME_OPTION_KEY);
    }

    /**
     * Looks up the views; called by the subclass after setContentView.
     */
    protected abstract void setView();

    /**
     * Advances the game's state.
     */
    protected abstract void step();

    /**
     * Builds the result and calls moveToGameResult.
     */
    protected abstract void processGameEnd();

    protected void moveToGameResult(boolean[] results, GameDto gameDto) {
        // With no files, a real game's result intent carries none of the file extras.
        moveToGameResult(results, gameDto, null, null);
    }

    /**
     * Ends the game. A real game goes to GameResultActivity with the results, the result as JSON
     * and the files to upload (if any); the first of two practices goes to the second one; any other
     * practice ends at GamePracticeEndActivity.
     */
    protected void moveToGameResult(boolean[] results, GameDto gameDto, String filesMimeType, ArrayList<File> files) {
        // Cleared first so that posted runnables stop before the next screen starts.
        gameRunning = false;

        Intent intent;
        if (practiceType == PracticeType.NONE) {
            intent = new Intent(this, GameResultActivity.class);
            intent.putExtra(GameResultActivity.GAME_KEY, game);
            intent.putExtra(GameResultActivity.GAME_LEVEL_KEY, gameLevel);
            intent.putExtra(GameResultActivity.GAME_RESULTS_KEY, results);
            intent.putExtra(GameResultActivity.GAME_RESULT_JSON_STRING_KEY, ApiManager.GSON.toJson(gameDto));
            if (files != null) {
                // The flag, the list and the MIME type are added together, and only when files is
                // not null.
                intent.putExtra(GameResultActivity.GAME_RESULT_HAS_FILES_KEY, true);
                intent.putExtra(GameResultActivity.GAME_RESULT_FILES_KEY, files);
                intent.putExtra(GameResultActivity.GAME_RESULT_FILES_MIME_TYPE_KEY, filesMimeType);
            }
        } else if (practiceType == PracticeType.PRACTICE_1 && game.getPracticeCount() == 2) {
            intent = new Intent(this, GameReadyActivity.class);
            intent.putExtra(GameReadyActivity.GAME_KEY, game);
            intent.putExtra(GameReadyActivity.PRACTICE_TYPE_KEY, PracticeType.PRACTICE_2);
        } else {
            intent = new Intent(this, GamePracticeEndActivity.class);
            intent.putExtra(GamePracticeEndActivity.GAME_KEY, game);
        }
        startActivity(intent);

        // Finished so that back from the next screen does not return to the ended game.
        finish();
    }

    /**
     * Back is pressed twice in a row to quit the game.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so a single press only shows the hint and the game
        // stays on screen.
        if (consecutiveBackPressDetector.onBackPressed()) {
            onFinishByConsecutiveBackPressDetector();
        }
    }

    /**
     * Quits the game without a result and goes back with the main music.
     */
    protected void onFinishByConsecutiveBackPressDetector() {
        // Stops posted work and restarts the main music that onCreate stopped.
        gameRunning = false;
        BGMUtil.getInstance().play(BGMUtil.Type.MAIN);

        finish();
    }
}
