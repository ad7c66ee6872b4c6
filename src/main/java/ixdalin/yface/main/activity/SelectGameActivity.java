/*
 * Shows twelve game buttons. A tap opens the activity whose Class the caller passed under
 * DEST_ACTIVITY_CLASS_KEY, handing it the chosen Game under SELECTED_GAME_KEY, so one picker
 * screen can lead to different destinations. SHOULD_FINISH_RESULT_CODE travels back up the stack.
 * The home button returns it, and when the launched activity returns it, this activity returns it
 * too and finishes. This lets a chain of screens close in one step.
 */
package ixdalin.yface.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ixdalin.yface.R;
import ixdalin.yface.util.Game;
import ixdalin.yface.util.SoundEffects;

public class SelectGameActivity extends BaseActivity {

    /**
     * Intent extra key for the Class of the activity to open once a game is picked.
     */
    public static final String DEST_ACTIVITY_CLASS_KEY = "dest_activity_class";
    /**
     * Request code used only to recognise results coming back from the launched game activity.
     */
    private static final int GAME_EXECUTION_RATE_ACTIVITY_REQUEST_CODE = 1;
    public static final String SELECTED_GAME_KEY = "selected_game";

    /**
     * Result code telling the caller to finish as well, rather than show this screen again.
     */
    public static final int SHOULD_FINISH_RESULT_CODE = 100;

    private Class destActivityClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_game);

        // The extra is read as Serializable and cast to Class. When it is absent, finish() is
        // requested.
        destActivityClass = (Class) getIntent().getSerializableExtra(DEST_ACTIVITY_CLASS_KEY);
        if (destActivityClass == null) {
            finish();
        }

        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                finish();
            }
        });

        findViewById(R.id.home_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                // Set before finish() so the caller's onActivityResult receives it.
                setResult(SHOULD_FINISH_RESULT_CODE);
                finish();
            }
        });

        // One listener serves all twelve buttons and picks the Game by the clicked view's id. An
        // id not listed in the switch only plays the click sound.
        View.OnClickListener gameClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);

                switch (v.getId()) {
                    case R.id.game_look_button:
                        openGameExecutionRateActivity(Game.LOOK);
                        break;

                    case R.id.game_eye_button:
                        openGameExecutionRateActivity(Game.EYE);
                        break;

                    case R.id.game_eye_fight_button:
                        openGameExecutionRateActivity(Game.EYE_FIGHT);
                        break;

                    case R.id.game_tre_button:
                        openGameExecutionRateActivity(Game.TRE);
                        break;

                    case R.id.game_thief_button:
                        openGameExecutionRateActivity(Game.THIEF);
                        break;

                    case R.id.game_card_button:
                        openGameExecutionRateActivity(Game.CARD);
                        break;

                    case R.id.game_friend_button:
                        openGameExecutionRateActivity(Game.FRIEND);
                        break;

                    case R.id.game_match_button:
                        openGameExecutionRateActivity(Game.MATCH);
                        break;

                    case R.id.game_face_button:
                        openGameExecutionRateActivity(Game.FACE);
                        break;

                    case R.id.game_model_button:
                        openGameExecutionRateActivity(Game.MODEL);
                        break;

                    case R.id.game_talk_button:
                        openGameExecutionRateActivity(Game.TALK);
                        break;

                    case R.id.game_order_button:
                        openGameExecutionRateActivity(Game.ORDER);
                        break;
                }
            }
        };

        findViewById(R.id.game_look_button).setOnClickListener(gameClickListener);
        findViewById(R.id.game_eye_button).setOnClickListener(gameClickListener);
        findViewById(R.id.game_eye_fight_button).setOnClickListener(gameClickListener);
        findViewById(R.id.game_tre_button).setOnClickListener(gameClickListener);
        findViewById(R.id.game_thief_button).setOnClickListener(gameClickListener);
        findViewById(R.id.game_card_button).setOnClickListener(gameClickListener);
        findViewById(R.id.game_friend_button).setOnClickListener(gameClickListener);
        findViewById(R.id.game_match_button).setOnClickListener(gameClickListener);
        findViewById(R.id.game_face_button).setOnClickListener(gameClickListener);
        findViewById(R.id.game_model_button).setOnClickListener(gameClickListener);
        findViewById(R.id.game_talk_button).setOnClickListener(gameClickListener);
        findViewById(R.id.game_order_button).setOnClickListener(gameClickListener);
    }

    @Override
    protected boolean shouldUseBackKey() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this activity's own request combined with the finish result triggers the cascade.
        // For example, request 1 with result 100 sets 100 here and finishes. Request 1 with
        // RESULT_CANCELED goes to the superclass, and this screen stays open.
        if (requestCode == GAME_EXECUTION_RATE_ACTIVITY_REQUEST_CODE && resultCode == SHOULD_FINISH_RESULT_CODE) {
            setResult(SHOULD_FINISH_RESULT_CODE);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void openGameExecutionRateActivity(Game game) {
        // destActivityClass comes from the launching intent; the chosen Game rides along as an
        // extra.
        Intent intent = new Intent(SelectGameActivity.this, destActivityClass);
        intent.putExtra(SELECTED_GAME_KEY, game);
        startActivityForResult(intent, GAME_EXECUTION_RATE_ACTIVITY_REQUEST_CODE);
    }
}
