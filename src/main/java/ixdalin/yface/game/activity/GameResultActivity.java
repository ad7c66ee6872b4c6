/*
 * Shows the level, stars and per-round results of a finished game, then reports the result to the
 * server and moves on once it is accepted. onCreate reads the intent extras, draws the screen and
 * calls tryEndGame. tryEndGame sends either a multipart upload with files or a single EndGameDto
 * body. Both success callbacks merge the returned user into the User singleton, record whether
 * attendances grew, and call showGameResult. Failures open a dialog whose button calls tryEndGame
 * again. showGameResult then waits two seconds and either closes the screen or opens
 * GameStarActivity.
 */
package ixdalin.yface.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixdalin.yface.R;
import ixdalin.yface.api.ApiManager;
import ixdalin.yface.api.dto.EndGameDto;
import ixdalin.yface.api.response.ErrorResponse;
import ixdalin.yface.database.model.User;
import ixdalin.yface.database.model.UserTodayGame;
import ixdalin.yface.game.correction.Correction;
import ixdalin.yface.game.correction.CorrectionRecyclerView;
import ixdalin.yface.game.util.GameInstructionPreferences;
import ixdalin.yface.main.activity.BaseActivity;
import ixdalin.yface.main.view.CloudDialog;
import ixdalin.yface.util.BGMUtil;
import ixdalin.yface.util.Events;
import ixdalin.yface.util.Game;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.YFaceLog;

public class GameResultActivity extends BaseActivity {

    /**
     * Intent extra keys. GAME_KEY carries a Serializable Game, and GAME_LEVEL_KEY is read only for
     * test admin users.
     */
    public static final String GAME_KEY = "game";
    public static final String GAME_LEVEL_KEY = "game_level";

    /**
     * GAME_RESULTS_KEY holds one boolean per round for display, and GAME_RESULT_JSON_STRING_KEY
     * holds the JSON string that is sent in either request form.
     */
    public static final String GAME_RESULTS_KEY = "game_results";
    public static final String GAME_RESULT_JSON_STRING_KEY = "game_result_json_string";

    /**
     * The has-files flag chooses the multipart path. The files extra is an ArrayList of File, of
     * which only the first four are uploaded, and one MIME type applies to all of them.
     */
    public static final String GAME_RESULT_HAS_FILES_KEY = "game_result_has_files";
    public static final String GAME_RESULT_FILES_KEY = "game_result_files";
    public static final String GAME_RESULT_FILES_MIME_TYPE_KEY = "game_result_files_mime_type";

    private Game game;
    private CorrectionRecyclerView gameResultCorrectionRecyclerView;
    /**
     * Set to true in a success callback when the returned user has more attendances than before,
     * and then passed on to GameStarActivity.
     */
    private boolean obtainAttendanceStamp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_result);

        game = (Game) getIntent().getSerializableExtra(GAME_KEY);

        // Read when the screen opens, before the endGame response arrives, so the level and stars
        // shown here are the values held locally at that moment.
        UserTodayGame userTodayGame = User.getInstance().getUserTodayGame(game);

        int currentLevel;

        // for test
        if (User.getInstance().isTestAdminUser) {
            // Test admin users see the level passed in the intent, which defaults to 1 when the
            // extra is absent.
            currentLevel = getIntent().getIntExtra(GAME_LEVEL_KEY, 1);
        } else {
            currentLevel = userTodayGame.getLevel();
        }

        ((TextView) findViewById(R.id.current_level_text)).setText("Lv " + currentLevel);
        ((TextView) findViewById(R.id.next_level_text)).setText("Lv " + (currentLevel + 1));

        // Fills the first currentStarCount of the four star images; a count of zero leaves all
        // four empty.
        int currentStarCount = userTodayGame.getStarCountInLevel();

        int[] starImageResource = new int[]{
                R.id.star_1_image,
                R.id.star_2_image,
                R.id.star_3_image,
                R.id.star_4_image
        };

        for (int i = 0; i < currentStarCount; i++) {
            ((ImageView) findViewById(starImageResource[i])).setImageResource(R.drawable.game_level_star_fill);
        }

        gameResultCorrectionRecyclerView = (CorrectionRecyclerView) findViewById(R.id.game_result_correction_recycler_view);
        gameResultCorrectionRecyclerView.setVisibility(View.INVISIBLE);

        // 게임 결과 표시
        TextView gameResultText = (TextView) findViewById(R.id.game_result_text);
        // Three layouts are possible. With no extra, both views are hidden. With more than ten
        // rounds, a summary text is shown; for example, 12 rounds with 9 true values are formatted
        // as 12 and 9. With ten or fewer rounds, one correction mark is shown per round, in round
        // order.
        boolean[] gameResults = getIntent().getBooleanArrayExtra(GAME_RESULTS_KEY);
        if (gameResults == null) {
            gameResultText.setVisibility(View.GONE);
            gameResultCorrectionRecyclerView.setVisibility(View.GONE);
        } else if (gameResults.length > 10) {
            gameResultText.setVisibility(View.VISIBLE);
            gameResultCorrectionRecyclerView.setVisibility(View.GONE);
            int correctCount = 0;
            int length = gameResults.length;
            for (final boolean gameResult : gameResults) {
                if (gameResult) ++correctCount;
            }
            gameResultText.setText(getString(R.string.game_result_format, length, correctCount));
        } else {
            gameResultCorrectionRecyclerView.setVisibility(View.VISIBLE);
            gameResultText.setVisibility(View.GONE);
            List<Correction> corrections = new ArrayList<>();
            for (final boolean gameResult : gameResults) {
                corrections.add(gameResult ? Correction.CORRECT : Correction.INCORRECT);
            }
            gameResultCorrectionRecyclerView.initCorrections(corrections);
            gameResultCorrectionRecyclerView.setCorrectionType(CorrectionRecyclerView.CorrectionType.MEDIUM);
        }

        // Submission starts as soon as the screen is built; the display above does not wait for
        // it.
        tryEndGame();

    }

    private void tryEndGame() {
        String gameResultJsonString = getIntent().getStringExtra(GAME_RESULT_JSON_STRING_KEY);

        boolean hasFiles = getIntent().getBooleanExtra(GAME_RESULT_HAS_FILES_KEY, false);

        if (hasFiles) {
            // In the multipart form, the JSON travels as application/json and the game's raw value
            // as text/plain.
            RequestBody gameResultPart = RequestBody.create(MediaType.parse("application/json"), gameResultJsonString);
            RequestBody gameValue = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(game.getRawValue()));

            String mimeType = getIntent().getStringExtra(GAME_RESULT_FILES_MIME_TYPE_KEY);
            ArrayList<File> fileList = (ArrayList<File>) getIntent().getSerializableExtra(GAME_RESULT_FILES_KEY);

            // endGame takes exactly four file parts, so there are four fixed slots. With two
            // files, slots 0 and 1 are filled and slots 2 and 3 stay null. A null file or an empty
            // MIME type also leaves its slot null, and files beyond the fourth are dropped.
            MultipartBody.Part[] fileParts = new MultipartBody.Part[]{null, null, null, null};

            int length = Math.min(4, fileList.size());

            for (int i = 0; i < length; i++) {
                File file = fileList.get(i);

                if (!TextUtils.isEmpty(mimeType) && file != null) {
                    RequestBody requestBody = RequestBody.create(MediaType.parse(mimeType), file);
                    // Every file part uses the same form field name, files[], together with the
                    // file's own name.
                    fileParts[i] = MultipartBody.Part.createFormData("files[]", file.getName(), requestBody);
                }
            }

            ApiManager.getGameService().endGame(
                    gameResultPart,
                    gameValue,
                    fileParts[0],
                    fileParts[1],
                    fileParts[2],
                    fileParts[3]
            ).enqueue(new Callback<User>() {
                @Override
                public void onResponse(Call<User> call, Response<User> response) {
                    if (response.isSuccessful()) {
                        // The attendance count is taken before setFromUser overwrites it. For
                        // example, 5 before and 6 after sets obtainAttendanceStamp.
                        int currentAttendances = User.getInstance().userAttendances;
                        User.getInstance().setFromUser(response.body());
                        if (User.getInstance().userAttendances > currentAttendances) {
                            obtainAttendanceStamp = true;
                        }
                        showGameResult();
                    } else {
                        try {
                            // For a non-2xx response, the error body is converted to ErrorResponse
                            // through the Retrofit converter and its message is shown. If the
                            // conversion throws, a generic network error is shown instead.
                            ErrorResponse errorResponse = (ErrorResponse) ApiManager.RETROFIT.responseBodyConverter(ErrorResponse.class, new Annotation[0]).convert(response.errorBody());
                            showErrorDialog(errorResponse.message, true);
                        } catch (IOException e) {
                            YFaceLog.e(GameResultActivity.class, e);
                            showNetworkErrorDialog(true);
                        }
                    }
                }

                @Override
                public void onFailure(Call<User> call, Throwable t) {
                    // A transport failure shows the network error dialog, which offers a retry.
                    YFaceLog.e(GameResultActivity.class, t);
                    showNetworkErrorDialog(true);
                }
            });
        } else {
            // Without files, the JSON and the game are wrapped in one EndGameDto body. The
            // callbacks handle the response exactly as the multipart path does.
            EndGameDto dto = new EndGameDto(gameResultJsonString, game);
            ApiManager.getGameService().endGame(dto).enqueue(new Callback<User>() {
                @Override
                public void onResponse(Call<User> call, Response<User> response) {
                    if (response.isSuccessful()) {
                        int currentAttendances = User.getInstance().userAttendances;
                        User.getInstance().setFromUser(response.body());
                        if (User.getInstance().userAttendances > currentAttendances) {
                            obtainAttendanceStamp = true;
                        }
                        showGameResult();
                    } else {
                        try {
                            ErrorResponse errorResponse = (ErrorResponse) ApiManager.RETROFIT.responseBodyConverter(ErrorResponse.class, new Annotation[0]).convert(response.errorBody());
                            showErrorDialog(errorResponse.message, true);
                        } catch (IOException e) {
                            YFaceLog.e(GameResultActivity.class, e);
                            showNetworkErrorDialog(true);
                        }
                    }
                }

                @Override
                public void onFailure(Call<User> call, Throwable t) {
                    YFaceLog.e(GameResultActivity.class, t);
                    showNetworkErrorDialog(true);
                }
            });
        }
    }

    /**
     * Runs only after the server has accepted the result and the User singleton has been updated.
     */
    private void showGameResult() {

        // Lv. 10 다음 게임하는경우 Lv. 11 이되면 게임 튜토리얼이 다시 보여야 한다.
        if (game.getRawValue() == 21) {
            UserTodayGame userTodayGame = User.getInstance().getUserTodayGame(game);
            // getLevel is called with one star fewer than the user now has, and the result is
            // compared with the current level. This check runs only for the game whose raw value
            // is 21.
            int previousLevel = userTodayGame.getLevel(userTodayGame.userStars - 1);
            int currentLevel = userTodayGame.getLevel();

            if (previousLevel == 10 && currentLevel == 11) {
                GameInstructionPreferences.setDidShowGameTutorial(game, false);
            }

        }


        // Shows the correction list once the result is accepted, whatever visibility onCreate gave
        // it.
        gameResultCorrectionRecyclerView.setVisibility(View.VISIBLE);

        // The GameDidEnd event and the result sound fire at once, while navigation waits 2000 ms
        // on a main-thread Handler.
        EventBus.getDefault().post(new Events.GameDidEnd());
        SoundEffects.getInstance().play(SoundEffects.Type.GAME_RESULT);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Test admin users return to the main BGM and close the screen. Other users go to
                // GameStarActivity with CLEAR_TOP, which receives the game and the attendance
                // flag.
                if (User.getInstance().isTestAdminUser) {
                    BGMUtil.getInstance().play(BGMUtil.Type.MAIN);
                    finish();
                } else {
                    Intent intent = new Intent(GameResultActivity.this, GameStarActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(GameStarActivity.GAME_KEY, game);
                    intent.putExtra(GameStarActivity.OBTAIN_ATTENDANCE_STAMP_KEY, obtainAttendanceStamp);
                    startActivity(intent);
                    finish();
                }
            }
        }, 2000);
    }

    @Override
    public void showNetworkErrorDialog(boolean shouldRetryAtDismiss) {
        // A network error reuses the generic dialog, with the network_error_message text.
        showErrorDialog(getString(R.string.network_error_message), shouldRetryAtDismiss);
    }

    @Override
    public void showErrorDialog(String message, final boolean shouldRetryAtDismiss) {
        // The dialog's single button dismisses it and, when shouldRetryAtDismiss is true, calls
        // tryEndGame again, which rebuilds the request from the same intent extras. Every call in
        // this class passes true, so the user can only retry.
        new CloudDialog(GameResultActivity.this, null, message, new CloudDialog.SingleButtonClickListener() {
            @Override
            public void onClick(CloudDialog dialog) {
                dialog.dismiss();
                if (shouldRetryAtDismiss) {
                    tryEndGame();
                }
            }
        }).show();
    }
}
