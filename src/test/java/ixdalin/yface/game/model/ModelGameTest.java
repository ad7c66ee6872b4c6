/*
 * Drives the Model game through Robolectric, with the camera preview view replaced by
 * ShadowPreviewSurfaceView. Each test makes an account whose games are Model, Match and Card,
 * opens the game from the home screen through the shared PhotoGames helper and steps through it.
 * It covers the tutorial, the practice, a real game and a timed-out round. Every result check
 * reads what the helper's server recorded under the account's idx. That list stays empty for
 * tutorial and practice, and holds one result after a real game reaches the star screen.
 */
package ixdalin.yface.game.model;

import static ixdalin.yface.game.PhotoGames.choose;
import static ixdalin.yface.game.PhotoGames.field;
import static ixdalin.yface.game.PhotoGames.photos;
import static ixdalin.yface.game.PhotoGames.playTimeoutThenRightRound;
import static ixdalin.yface.game.PhotoGames.playTutorial;
import static ixdalin.yface.game.PhotoGames.text;
import static ixdalin.yface.game.PhotoGames.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.game.PhotoGames;
import ixdalin.yface.game.ShadowPreviewSurfaceView;
import ixdalin.yface.game.activity.GamePracticeEndActivity;
import ixdalin.yface.game.activity.GameStarActivity;
import ixdalin.yface.game.util.GameInstructionPreferences;
import ixdalin.yface.server.Account;
import ixdalin.yface.server.GameEndpoints;
import ixdalin.yface.util.Game;

/** The Model game from the home, against the server stand-in, with Robolectric's camera. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPreviewSurfaceView.class)
public class ModelGameTest {

    /**
     * JUnit builds a new test object for each test method, so every test gets its own PhotoGames
     * and so its own set of recorded results.
     */
    private final PhotoGames play = new PhotoGames();

    /** A tap on the right model before the hand points to it: the tutorial goes on to the photos. */
    @Test
    public void tutorialTakesATapBeforeTheHandShows() {
        play.openFromHome(play.account("modelquick", Game.MODEL, Game.MATCH, Game.CARD));
        ModelGameInstructionActivity tutorial = play.reach(ModelGameInstructionActivity.class, 10_000);
        RecyclerView row = tutorial.findViewById(R.id.model_recycler);
        // The row must be shown and hold at least two bound children before child 0 can be tapped.
        // Without the wait, getChildAt(0) may return null.
        until(() -> row.isShown() && row.getChildCount() > 1);
        row.getChildAt(0).findViewById(R.id.model_image).performClick();
        // The test passes once the capture standby area appears. That shows the early tap was
        // taken and the tutorial moved on to the photo step.
        until(() -> tutorial.findViewById(R.id.model_capture_standby_wrapper).isShown());
    }

    /**
     * The tutorial takes the same model, then the "me" photo and, asked for it in its own words,
     * the partner's; the one practice round, picked wrong, shows the right model before its photos
     * and ends the practice.
     */
    @Test
    public void tutorialAndPracticeLeadToThePracticeEnd() {
        Account account = play.account("modelpractice", Game.MODEL, Game.MATCH, Game.CARD);
        play.openFromHome(account);

        ModelGameInstructionActivity tutorial = play.reach(ModelGameInstructionActivity.class, 10_000);
        playTutorial(tutorial, R.string.model_game_description_problem, R.string.model_game_description_prefer_me);
        // The tutorial's completion is stored per game in GameInstructionPreferences. It is
        // checked here, before the practice starts.
        assertTrue(GameInstructionPreferences.didShowGameTutorial(Game.MODEL));

        ModelGameActivity practice = play.startFromReady(ModelGameActivity.class, 10_000);
        // Picks a wrong model, so the round must end with the correction text rather than a
        // correct one.
        choose(practice, false);
        until(() -> practice.getString(R.string.model_game_description_correction).equals(text(practice, R.id.description_text)));
        // field reads private members by name, so renaming modelAdapter or problemList in the
        // activity breaks this test. For the single practice problem, exactly the row item whose
        // index matches is flagged isAnswer.
        ModelAdapter row = (ModelAdapter) field(practice, "modelAdapter");
        Model problem = ((List<Model>) field(practice, "problemList")).get(0);
        for (Model model : row.getItemList()) {
            assertEquals(model.index == problem.index, model.isAnswer);
        }
        photos(practice, R.id.im_model_image);

        Activity end = play.reach(GamePracticeEndActivity.class, 10_000);
        Host.tap(end, R.id.close_button);
        // Neither the tutorial nor the practice sends a result, so nothing is recorded for the
        // account.
        assertTrue(play.server.games.results(account.idx).isEmpty());
    }

    /** Level 1 is 2 rounds, 1 right for the star; the result goes with the 4 plain photos. */
    @Test
    public void realGameSendsTheResultWithThePhotos() throws Exception {
        Account account = play.account("modelgame", Game.MODEL, Game.MATCH, Game.CARD);
        ModelGameActivity game = play.startRealGame(account, Game.MODEL, ModelGameActivity.class);
        // Level 1 gives two rounds. Round one is right with its photo on im_model_image, and round
        // two is wrong with its photo on your_model_image. That gives correctCount 1, one im-good
        // and one your-good, the first gestures equal and the second ones different.
        assertEquals(2, game.getGameOption().playCount);

        choose(game, true);
        photos(game, R.id.im_model_image);
        choose(game, false);
        photos(game, R.id.your_model_image);

        play.reach(GameStarActivity.class, 20_000);
        GameEndpoints.GameResult recorded = play.server.games.results(account.idx).get(0);
        assertEquals(Game.MODEL, recorded.game);
        assertTrue(recorded.gotStar);
        JsonObject json = JsonParser.parseString(recorded.resultsJson).getAsJsonObject();
        assertEquals(1, json.get("correctCount").getAsInt());
        assertEquals(1, json.get("imGoodCount").getAsInt());
        assertEquals(1, json.get("yourGoodCount").getAsInt());
        JsonArray origin = json.getAsJsonArray("originAnswerGestureList");
        JsonArray user = json.getAsJsonArray("userAnswerGestureList");
        assertEquals(origin.get(0), user.get(0));
        assertNotEquals(origin.get(1), user.get(1));
        // Every file the activity kept in userCaptureImageList must be uploaded under its own
        // name, byte for byte. The count of 4 is checked on the upload itself.
        List<File> plain = (List<File>) field(game, "userCaptureImageList");
        assertEquals(4, recorded.files.size());
        for (File file : plain) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), recorded.files.get(file.getName()));
        }
    }

    /** A round that runs out of time sends -1, the timeout's model, in its place. */
    @Test
    public void aTimedOutRoundSendsAnEmptyAnswer() {
        Account account = play.account("modeltimeout", Game.MODEL, Game.MATCH, Game.CARD);
        ModelGameActivity game = play.startRealGame(account, Game.MODEL, ModelGameActivity.class);

        // The first round runs out of time and the second is answered right. So the user list has
        // two entries: -1 for the timeout, then the right gesture.
        playTimeoutThenRightRound(game);

        play.reach(GameStarActivity.class, 20_000);
        JsonObject json = JsonParser.parseString(play.server.games.results(account.idx).get(0).resultsJson).getAsJsonObject();
        JsonArray origin = json.getAsJsonArray("originAnswerGestureList");
        JsonArray user = json.getAsJsonArray("userAnswerGestureList");
        assertEquals(2, user.size());
        assertEquals(-1, user.get(0).getAsInt());
        assertEquals(origin.get(1), user.get(1));
    }
}
