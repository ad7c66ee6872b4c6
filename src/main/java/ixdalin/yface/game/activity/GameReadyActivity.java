/*
 * Shows a ready screen over the game's background and, when the start button is pressed, launches
 * the game activity for a practice round or a real one. The message and the start path depend on
 * the PracticeType extra. Both practice types skip the server and use the game's fixed practice
 * options at level 0. Any other type asks the server to start the game at the given level and
 * turns the reply into a GameOption. moveToGame is the single exit: it passes the game, option,
 * level and practice type on and finishes this screen.
 */
package ixdalin.yface.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;
import ixdalin.yface.api.ApiManager;
import ixdalin.yface.api.dto.StartGameDto;
import ixdalin.yface.api.response.ErrorResponse;
import ixdalin.yface.game.util.GameOption;
import ixdalin.yface.main.activity.BaseActivity;
import ixdalin.yface.main.view.LoadingDialog;
import ixdalin.yface.util.Events;
import ixdalin.yface.util.Game;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.YFaceLog;

public class GameReadyActivity extends BaseActivity {

    public static final String GAME_KEY = "game";
    public static final String GAME_LEVEL_KEY = "game_level";
    public static final String PRACTICE_TYPE_KEY = "practice_type";

    /**
     * Kept as a field so that the click listener and moveToGame both read it; it is passed on to
     * the game activity unchanged.
     */
    private GameActivity.PracticeType practiceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_ready);

        final Game game = (Game) getIntent().getSerializableExtra(GAME_KEY);

        // Read as 0 when the caller sends no level; only the non-practice path sends it to the
        // server.
        final int gameLevel = getIntent().getIntExtra(GAME_LEVEL_KEY, 0);

        View gameReadyContainer = findViewById(R.id.game_ready_container);
        gameReadyContainer.setBackgroundResource(game.getGameBackgroundResId());

        TextView readyMessageText = findViewById(R.id.message_text);

        practiceType = (GameActivity.PracticeType) getIntent().getSerializableExtra(PRACTICE_TYPE_KEY);

        // PRACTICE_2 takes its text from the game, PRACTICE_1 uses one shared string, and every
        // other type shows the start message.
        switch (practiceType) {
            case PRACTICE_1:
                readyMessageText.setText(R.string.game_ready_practice);
                break;

            case PRACTICE_2:
                readyMessageText.setText(game.getPractice2ReadyMessage());
                break;

            default:
                readyMessageText.setText(R.string.game_ready_game_start);
                break;
        }

        ImageButton gameStartButton = findViewById(R.id.game_start_button);
        gameStartButton.setImageResource(game.getEnabledGameStartButtonImageResId());
        gameStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);

                switch (practiceType) {
                    case PRACTICE_1:
                        moveToGame(game, game.getPractice1GameOption(), 0);
                        break;

                    case PRACTICE_2:
                        moveToGame(game, game.getPractice2GameOption(), 0);
                        break;

                    default:
                        tryStartGame(game, gameLevel);
                        break;
                }
            }
        });

    }

    /**
     * Shows a loading dialog and sends a StartGameDto for the game and level; each outcome
     * dismisses the dialog before doing anything else.
     */
    private void tryStartGame(final Game game, final int gameLevel) {
        final LoadingDialog loadingDialog = LoadingDialog.show(this);

        StartGameDto startGameDto = new StartGameDto(game, gameLevel);
        ApiManager.getGameService().startGame(startGameDto).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);

                // A 2xx body is handed to the game to build its option. A null result is treated
                // like a network error, and only a non-null one posts GameDidStart and opens the
                // game.
                if (response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    GameOption gameOption = game.convertToGameOption(responseBody);

                    if (gameOption != null) {
                        EventBus.getDefault().post(new Events.GameDidStart(game));
                        moveToGame(game, gameOption, gameLevel);
                    }
                    else {
                        showNetworkErrorDialog(false);
                    }
                }
                else {
                    // For a non-2xx reply, the error body is parsed by the app's Retrofit
                    // converter into an ErrorResponse and its message is shown; an IOException
                    // during parsing is logged and falls back to the network error dialog.
                    try {
                        Converter<ResponseBody, ErrorResponse> converter = ApiManager.RETROFIT.responseBodyConverter(ErrorResponse.class, new Annotation[0]);
                        ErrorResponse errorResponse = converter.convert(response.errorBody());

                        showErrorDialog(errorResponse.message, false);
                    }
                    catch (IOException exception) {
                        YFaceLog.e(GameReadyActivity.class, exception);
                        showNetworkErrorDialog(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                // A transport failure, such as no connection or a timeout, is logged and also ends
                // in the network error dialog.
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);

                YFaceLog.e(GameReadyActivity.class, throwable);
                showNetworkErrorDialog(false);
            }
        });
    }

    /**
     * With CLEAR_TOP, if the target activity already runs in this task, the activities above it
     * are cleared instead of stacking a second copy; finish() then removes this ready screen, so
     * Back does not return to it.
     */
    private void moveToGame(Game game, GameOption gameOption, int gameLevel) {
        Intent intent = new Intent(this, game.getGameActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(GAME_KEY, game);
        // The option goes under the literal key game_option, while the other extras reuse this
        // class's keys.
        intent.putExtra("game_option", gameOption);
        intent.putExtra(GAME_LEVEL_KEY, gameLevel);
        intent.putExtra(PRACTICE_TYPE_KEY, practiceType);
        startActivity(intent);

        finish();
    }

}
