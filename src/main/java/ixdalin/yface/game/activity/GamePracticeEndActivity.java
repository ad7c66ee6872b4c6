/*
 * Shows the end of a practice round over the game's own background, taken from the Game extra, and
 * waits for the close button, which plays a click, switches the music back to the main track and
 * finishes the activity.
 */
package ixdalin.yface.game.activity;

import android.os.Bundle;
import android.view.View;

import ixdalin.yface.R;
import ixdalin.yface.main.activity.BaseActivity;
import ixdalin.yface.util.BGMUtil;
import ixdalin.yface.util.Game;
import ixdalin.yface.util.SoundEffects;

public class GamePracticeEndActivity extends BaseActivity {

    /**
     * Key for the Serializable Game extra; onCreate uses it directly for the background, so
     * callers must supply it.
     */
    public static final String GAME_KEY = "game";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_practice_end);

        Game game = (Game) getIntent().getSerializableExtra(GAME_KEY);

        View gamePracticeEndContainer = findViewById(R.id.game_practice_end_container);
        gamePracticeEndContainer.setBackgroundResource(game.getGameBackgroundResId());

        View closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                BGMUtil.getInstance().play(BGMUtil.Type.MAIN);

                finish();
            }
        });
    }

}
