/*
 * Drives the Face game under Robolectric through three paths: the tutorial and one practice, a
 * real two-round game with camera captures, and a round left to time out. Each test makes an
 * account with PhotoGames and opens the game. It then acts through the static helpers (choose,
 * shoot, keep, photo, prefer) and waits for the next screen with reach or until. The checks read
 * private activity fields by reflection and the results the helper's server recorded under the
 * account's idx. The camera comes from ShadowCamera, and the preview view from
 * ShadowPreviewSurfaceView set by @Config.
 */
package ixdalin.yface.game.face;

import static ixdalin.yface.game.PhotoGames.choose;
import static ixdalin.yface.game.PhotoGames.chooseModel;
import static ixdalin.yface.game.PhotoGames.field;
import static ixdalin.yface.game.PhotoGames.keep;
import static ixdalin.yface.game.PhotoGames.photo;
import static ixdalin.yface.game.PhotoGames.photos;
import static ixdalin.yface.game.PhotoGames.playTimeoutThenRightRound;
import static ixdalin.yface.game.PhotoGames.playTutorial;
import static ixdalin.yface.game.PhotoGames.prefer;
import static ixdalin.yface.game.PhotoGames.shoot;
import static ixdalin.yface.game.PhotoGames.text;
import static ixdalin.yface.game.PhotoGames.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Environment;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaScannerConnection;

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

/** The Face game from the home, against the server stand-in, with Robolectric's camera. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPreviewSurfaceView.class)
public class FaceGameTest {

    /**
     * JUnit makes a new instance for every test method, so each test gets its own PhotoGames and
     * with it its own server and recorded results.
     */
    private final PhotoGames play = new PhotoGames();

    /**
     * The tutorial takes the right face, then the "me" and the partner photo in that order; the
     * one practice round, picked wrong, shows the right face before its photos and ends the
     * practice.
     */
    @Test
    public void tutorialAndPracticeLeadToThePracticeEnd() {
        Account account = play.account("facepractice", Game.FACE, Game.MATCH, Game.CARD);
        play.openFromHome(account);

        // Waits, with a limit of 10_000, for the Face instruction screen to be current, then plays
        // the tutorial against its problem text and its prefer-me text.
        FaceGameInstructionActivity tutorial = play.reach(FaceGameInstructionActivity.class, 10_000);
        playTutorial(tutorial, R.string.face_game_description_problem, R.string.face_game_description_prefer_me);
        // The tutorial must be marked as shown for Face by the time it ends, before the practice
        // starts from the ready screen.
        assertTrue(GameInstructionPreferences.didShowGameTutorial(Game.FACE));

        FaceGameActivity practice = play.startFromReady(FaceGameActivity.class, 10_000);
        // Before any answer the correction row is GONE; false in the next call picks a wrong face,
        // which brings up the correction text waited for after it.
        assertEquals(View.GONE, practice.findViewById(R.id.correction_recycler_view).getVisibility());
        choose(practice, false);
        until(() -> practice.getString(R.string.face_game_description_correction).equals(text(practice, R.id.description_text)));
        // faceAdapter and problemList are private and read by reflection; every face in the
        // correction row must be flagged as the answer exactly when its emotion equals the round's
        // problem emotion.
        FaceAdapter row = (FaceAdapter) field(practice, "faceAdapter");
        Face problem = ((List<Face>) field(practice, "problemList")).get(0);
        for (Face face : row.getItemList()) {
            assertEquals(face.emotion == problem.emotion, face.isAnswer);
        }
        // Taking the round's photos closes the only practice round, so the practice end comes
        // next.
        photos(practice, R.id.your_model_image);

        Activity end = play.reach(GamePracticeEndActivity.class, 10_000);
        Host.tap(end, R.id.close_button);
        assertTrue(end.isFinishing());
        // A practice leaves no result on the server for this account.
        assertTrue(play.server.games.results(account.idx).isEmpty());
    }

    /**
     * Level 1 is 2 rounds, 1 right for the star. The first photo is taken again with the front
     * camera; the game sends its result with the 4 plain photos, and the merged ones go to the
     * gallery.
     */
    @Test
    public void realGameSendsTheResultWithThePhotos() throws Exception {
        Account account = play.account("facegame", Game.FACE, Game.MATCH, Game.CARD);
        FaceGameActivity game = play.startRealGame(account, Game.FACE, FaceGameActivity.class);
        assertEquals(2, game.getGameOption().playCount);

        // Round 1 is answered right and round 2 wrong, which gives the counts checked below.
        choose(game, true);
        chooseModel(game, R.id.im_model_button);
        shoot(game);
        // Retry throws the first shot away and the camera is switched before shooting again; the
        // last opened camera id must then be the front-facing one.
        Host.tap(game, R.id.retry_button);
        Host.tap(game, R.id.change_facing_button);
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        shoot(game);
        // Once the first photo is kept, the standby text asks for the other face.
        keep(game);
        assertEquals(game.getString(R.string.face_game_description_face_you), text(game, R.id.model_capture_standby_description));
        photo(game, R.id.your_model_button);
        prefer(game, R.id.im_model_image);

        choose(game, false);
        photo(game, R.id.your_model_button);
        assertEquals(game.getString(R.string.face_game_description_face_me), text(game, R.id.model_capture_standby_description));
        photo(game, R.id.im_model_button);
        prefer(game, R.id.your_model_image);

        // Waits up to 20_000 for the star screen; by then the game's result is on the server, so
        // get(0) is the only one.
        play.reach(GameStarActivity.class, 20_000);
        GameEndpoints.GameResult recorded = play.server.games.results(account.idx).get(0);
        assertEquals(Game.FACE, recorded.game);
        assertTrue(recorded.gotStar);
        JsonObject json = JsonParser.parseString(recorded.resultsJson).getAsJsonObject();
        // Worked counts: round 1 right and round 2 wrong give correctCount 1; preferring im in
        // round 1 and your in round 2 give imGoodCount 1 and yourGoodCount 1.
        assertEquals(1, json.get("correctCount").getAsInt());
        assertEquals(1, json.get("imGoodCount").getAsInt());
        assertEquals(1, json.get("yourGoodCount").getAsInt());
        JsonArray origin = json.getAsJsonArray("originAnswerEmotionList");
        JsonArray user = json.getAsJsonArray("userAnswerEmotionList");
        // Index 0 is round 1 and must equal its origin emotion; index 1, the wrong pick, must
        // differ.
        assertEquals(origin.get(0), user.get(0));
        assertNotEquals(origin.get(1), user.get(1));

        // The plain photos are the app's own files, sent as they are; the merged ones are in the
        // gallery's folder.
        List<File> plain = (List<File>) field(game, "userCaptureImageList");
        // 2 rounds × 2 kept photos gives 4; the shot thrown away by retry is not among them.
        assertEquals(4, plain.size());
        assertEquals(4, recorded.files.size());
        for (File file : plain) {
            assertEquals(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), file.getParentFile());
            // Each sent file is looked up by the local file's name and must hold the same bytes.
            assertArrayEquals(Files.readAllBytes(file.toPath()), recorded.files.get(file.getName()));
        }
        // ShadowMediaScannerConnection keeps the paths given to the media scanner: one merged
        // image per kept photo, each non-empty and all in YFace under the public Pictures
        // directory.
        Set<String> scanned = ShadowMediaScannerConnection.getSavedPaths();
        assertEquals(4, scanned.size());
        File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "YFace");
        for (String path : scanned) {
            assertEquals(gallery, new File(path).getParentFile());
            assertTrue(new File(path).length() > 0);
        }
    }

    /** A round that runs out of time sends an empty answer in its place. */
    @Test
    public void aTimedOutRoundSendsAnEmptyAnswer() {
        Account account = play.account("facetimeout", Game.FACE, Game.MATCH, Game.CARD);
        FaceGameActivity game = play.startRealGame(account, Game.FACE, FaceGameActivity.class);

        // The first round is left to run out and the second is answered right.
        playTimeoutThenRightRound(game);

        play.reach(GameStarActivity.class, 20_000);
        JsonObject json = JsonParser.parseString(play.server.games.results(account.idx).get(0).resultsJson).getAsJsonObject();
        JsonArray origin = json.getAsJsonArray("originAnswerEmotionList");
        JsonArray user = json.getAsJsonArray("userAnswerEmotionList");
        // The timed-out round still takes a slot, so the list keeps 2 entries and index 1 lines up
        // with origin index 1.
        assertEquals(2, user.size());
        assertEquals("", user.get(0).getAsString());
        assertEquals(origin.get(1), user.get(1));
    }
}
