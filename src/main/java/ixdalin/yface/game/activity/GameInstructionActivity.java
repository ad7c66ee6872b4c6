/*
 * Shared lifecycle for a tutorial screen. onCreate reads the game and stops the music, and
 * subclasses call processGameInstructionEnd when they are done. That method records the tutorial
 * as shown and hands over to GameReadyActivity for PRACTICE_1. gameRunning is the stop flag for
 * queued work; both exits and onDestroy clear it.
 */
package ixdalin.yface.game.activity;

import android.content.Intent;
import android.os.Bundle;

import ixdalin.yface.game.util.GameInstructionPreferences;
import ixdalin.yface.main.activity.BaseActivity;
import ixdalin.yface.util.BGMUtil;
import ixdalin.yface.util.Game;

/**
 * Base of the game tutorials. A finished tutorial is remembered and leads to the first practice.
 */
public abstract class GameInstructionActivity extends BaseActivity {

    public static final String GAME_KEY = "game";

    protected Game game;

    /**
     * True while the tutorial is on; the posted runnables stop when it turns false.
     */
    protected boolean gameRunning;

    private ConsecutiveBackPressDetector consecutiveBackPressDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        game = (Game) getIntent().getSerializableExtra(GAME_KEY);
        gameRunning = true;

        consecutiveBackPressDetector = new ConsecutiveBackPressDetector(this);

        // Tutorials play their own sounds; the main music comes back when the game screens are left.
        BGMUtil.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        // Cleared so that runnables still queued after the screen is gone return early.
        gameRunning = false;
        super.onDestroy();
    }

    /**
     * Marks the tutorial as shown and starts the first practice.
     */
    protected void processGameInstructionEnd() {
        gameRunning = false;
        // Written before leaving, so the tutorial stays recorded even if the user later quits the
        // practice.
        GameInstructionPreferences.setDidShowGameTutorial(game, true);

        Intent intent = new Intent(this, GameReadyActivity.class);
        intent.putExtra(GameReadyActivity.GAME_KEY, game);
        intent.putExtra(GameReadyActivity.PRACTICE_TYPE_KEY, GameActivity.PracticeType.PRACTICE_1);
        startActivity(intent);

        // Finished so that back from the practice does not reopen the tutorial.
        finish();
    }

    /**
     * Back is pressed twice in a row to quit the tutorial.
     */
    @Override
    public void onBackPressed() {
        // One press only shows the hint; super.onBackPressed is never called.
        if (consecutiveBackPressDetector.onBackPressed()) {
            onFinishByConsecutiveBackPressDetector();
        }
    }

    /**
     * Quits the tutorial and goes back with the main music.
     */
    protected void onFinishByConsecutiveBackPressDetector() {
        gameRunning = false;
        // Unlike processGameInstructionEnd, this path writes no preference and starts no practice.
        BGMUtil.getInstance().play(BGMUtil.Type.MAIN);

        finish();
    }
}
