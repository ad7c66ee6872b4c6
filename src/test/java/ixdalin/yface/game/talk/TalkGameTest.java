/*
 * Drives the Talk game from the home screen with Robolectric, with media made to behave by size.
 * Before each test, the media info provider gives any file found in the Talk resource storage or
 * the external cache a duration computed from its bytes. It also appends that file's name to
 * played. DeviceMediaRecorder writes an AMR header plus zero bytes in proportion to the time
 * between start and stop, so a reply recorded for 1000 ms later plays back for 1000 ms. The tests
 * use played to check which sounds and recordings were played, and in what order. They cover the
 * tutorial and its practice, four real rounds with uploaded replies, prompt timing, the
 * record-done texts and the tutorial's hand.
 */
package ixdalin.yface.game.talk;

import static ixdalin.yface.game.GameFlow.idleFor;
import static ixdalin.yface.game.GameFlow.idleUntil;
import static ixdalin.yface.game.GameFlow.tapFirstGame;
import static ixdalin.yface.game.GameFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;
import ixdalin.yface.game.GameFlow;
import ixdalin.yface.game.activity.GamePracticeEndActivity;
import ixdalin.yface.game.activity.GameResultActivity;
import ixdalin.yface.game.activity.GameStarActivity;
import ixdalin.yface.game.util.GameInstructionPreferences;
import ixdalin.yface.server.Account;
import ixdalin.yface.server.GameEndpoints;
import ixdalin.yface.util.Game;

/**
 * The Talk game from the home against the server stand-in: today's games are Talk, Order and
 * Match, Talk the first button. At level 1 a talk is two lines and the second is hidden. The
 * players and the recorder do what a device's would: a file that exists plays for its length, and
 * the recorder writes what it records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TalkGameTest.DeviceMediaRecorder.class)
public class TalkGameTest {

    private final GameFlow flow = new GameFlow();
    /** The files the players were given, in order. */
    private final List<String> played = new ArrayList<>();

    /**
     * Runs before every test, so each test starts with this provider and its own empty played
     * list.
     */
    @Before
    public void deviceMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // Resources are searched first, then the cache that holds recordings. A directory
            // listing that returns null is treated as empty.
            for (File dir : new File[] {YFaceApp.getGameResourceStorage(Game.TALK), RuntimeEnvironment.getApplication().getExternalCacheDir()}) {
                File[] files = dir.listFiles();
                for (File file : files == null ? new File[0] : files) {
                    if (DataSource.toDataSource(file.getPath()).equals(source)) {
                        // A name is appended each time a player is given the file. A sound played
                        // twice therefore appears twice in played, as line a_1 does.
                        played.add(file.getName());
                        // The first argument is the duration in milliseconds. The second is a
                        // preparation delay of zero.
                        return new ShadowMediaPlayer.MediaInfo(lengthMillis(file), 0);
                    }
                }
            }
            return null;
        });
    }

    /** The tutorial: the hand's answer, the talk complete, a recording and the texts; then the one practice. */
    @Test
    public void tutorialLeadsThroughThePracticeToThePracticeEnd() {
        Account account = account("talktutorial");
        TalkGameInstructionActivity tutorial = flow.openTutorial(flow.toHome(account), TalkGameInstructionActivity.class);
        idleFor(100);
        // The scene picture must be decoded and shown before the taps begin.
        assertNotNull(((BitmapDrawable) ((ImageView) tutorial.findViewById(R.id.example_image)).getDrawable()).getBitmap());
        Host.tap(tutorial, R.id.tutorial_next_button);
        Host.tap(tutorial, R.id.tutorial_next_button);
        // In a talk array, entry 0 is the first line, heard and shown. Entry 1 is the hidden
        // reply, which the player must choose.
        String[] talk = tutorial.getResources().getStringArray(R.array.talk_example_1_1);
        waitForAnswers(tutorial);
        assertEquals(talk[0], text(tutorial, R.id.talk_a_text));
        assertEquals(talk[1], text(tutorial, R.id.answer_4));
        Host.tap(tutorial, R.id.answer_4);
        assertEquals(tutorial.getString(R.string.talk_game_correct), text(tutorial, R.id.description_text));
        idleUntil(() -> tutorial.getString(R.string.talk_game_description_record1).equals(text(tutorial, R.id.description_text)));
        assertEquals(talk[1], text(tutorial, R.id.talk_b_text));
        // Line a_1 plays twice before b_1, the reply, plays after the right answer.
        assertEquals(List.of(sound(1, 1, "a_1"), sound(1, 1, "a_1"), sound(1, 1, "b_1")), played);

        Host.tap(tutorial, R.id.tutorial_next_button);
        Host.tap(tutorial, R.id.tutorial_next_button);
        // A 1000 ms recording becomes 6 + 50 × 32 = 1606 bytes. lengthMillis turns that back into
        // 1000 ms, so the playback runs its full length.
        record(tutorial, 1000);
        Host.tap(tutorial, R.id.record_play_button);
        // The tutorial's recording is played back as talk_0.3gp.
        assertEquals("talk_0.3gp", played.get(played.size() - 1));
        assertEquals(tutorial.getString(R.string.talk_game_description_record_done1), text(tutorial, R.id.description_text));
        // Six more taps step through the remaining tutorial pages, after which the tutorial is
        // marked shown.
        for (int i = 0; i < 6; i++) Host.tap(tutorial, R.id.tutorial_next_button);
        assertTrue(GameInstructionPreferences.didShowGameTutorial(Game.TALK));

        // The one practice round on the local options; no result is sent.
        TalkGameActivity practice = flow.startFromReady(TalkGameActivity.class, 30_000);
        // The practice has one round and sends no result.
        assertEquals(1, practice.getGameOption().playCount);
        answer(practice, true);
        idleUntil(() -> practice.findViewById(R.id.record_wrapper).getVisibility() == View.VISIBLE);
        record(practice, 1000);
        Host.tap(practice, R.id.record_done_button);
        flow.reach(GamePracticeEndActivity.class, 10_000);
        assertTrue(flow.server.games.results(account.idx).isEmpty());
    }

    /**
     * Four talks: three answered right, one wrong; each heard complete, then a reply recorded,
     * heard back and sent with the result.
     */
    @Test
    public void realGameUploadsTheRecordingsWithTheResult() {
        Account account = account("talkreal");
        GameInstructionPreferences.setDidShowGameTutorial(Game.TALK, true);
        tapFirstGame(flow.toHome(account));
        TalkGameActivity game = flow.startFromReady(TalkGameActivity.class, 30_000);
        assertEquals(4, game.getGameOption().playCount);
        assertEquals(game.getString(R.string.talk_game_description_init1), text(game, R.id.description_text));
        idleFor(100);
        assertNotNull(((BitmapDrawable) ((ImageView) game.findViewById(R.id.example_image)).getDrawable()).getBitmap());

        // Collects each round's hidden line, in order. These are later compared with
        // originAnswerStringList.
        List<String> hidden = new ArrayList<>();
        for (int round = 0; round < 4; round++) {
            // Round 1 is answered wrong. The incorrect text names the right choice's 1-based
            // position among the four buttons.
            int scene = answer(game, round != 1);
            hidden.add(game.getResources().getStringArray(talkArray("example", scene))[1]);
            if (round == 1) {
                int right = Arrays.asList(texts(game)).indexOf(hidden.get(1)) + 1;
                assertEquals(game.getString(R.string.talk_game_incorrect, right), text(game, R.id.description_text));
            } else {
                assertEquals(game.getString(R.string.talk_game_correct), text(game, R.id.description_text));
            }
            View recordWrapper = game.findViewById(R.id.record_wrapper);
            idleUntil(() -> recordWrapper.getVisibility() == View.VISIBLE);
            // played is cleared at the end of every round, so this checks only the current scene's
            // sounds.
            assertEquals(List.of(sound(1, scene, "a_1"), sound(1, scene, "a_1"), sound(1, scene, "b_1")), played);

            // Done counts only once a reply was recorded, and not while recording.
            Host.tap(game, R.id.record_done_button);
            assertEquals(View.VISIBLE, recordWrapper.getVisibility());
            // Recording runs for 1500 ms. A Done tap while recording is ignored, and the second
            // start tap stops the recording.
            Host.tap(game, R.id.record_start_button);
            idleFor(1500);
            Host.tap(game, R.id.record_done_button);
            Host.tap(game, R.id.record_start_button);
            assertEquals(game.getString(R.string.talk_game_description_record_done1), text(game, R.id.description_text));
            Host.tap(game, R.id.record_play_button);
            // The real game's recording plays back as talk_<round>.mp3. lengthMillis reads it by
            // its AMR header, not its name, so 2406 bytes play for 1500 ms.
            assertEquals("talk_" + round + ".mp3", played.get(played.size() - 1));
            idleFor(800);
            played.clear();
            Host.tap(game, R.id.record_done_button);
        }

        flow.reach(GameResultActivity.class, 10_000);
        flow.reach(GameStarActivity.class, 10_000);
        GameEndpoints.GameResult recorded = flow.server.games.results(account.idx).get(0);
        assertEquals(Game.TALK, recorded.game);
        assertTrue(recorded.gotStar);
        // The four recordings are uploaded in round order. Comparing the key order depends on
        // recorded.files keeping insertion order.
        assertEquals(List.of("talk_0.mp3", "talk_1.mp3", "talk_2.mp3", "talk_3.mp3"), new ArrayList<>(recorded.files.keySet()));
        // The upload carries the bytes DeviceMediaRecorder wrote, starting with its AMR header.
        assertTrue(new String(recorded.files.get("talk_0.mp3"), StandardCharsets.ISO_8859_1).startsWith("#!AMR\n"));
        JsonObject json = JsonParser.parseString(recorded.resultsJson).getAsJsonObject();
        assertEquals(3, json.get("correctCount").getAsInt());
        assertEquals(hidden, strings(json.getAsJsonArray("originAnswerStringList")));
        // Only the first round's chosen line is compared. It was answered right, so it equals that
        // round's hidden line.
        assertEquals(hidden.get(0), strings(json.getAsJsonArray("userAnswerStringList")).get(0));
    }

    /** The prompt shows at promptTime (10 s at level 1) unless the round is answered before. */
    @Test
    public void promptShowsAtPromptTimeUntilAnswered() {
        // The tutorial is marked shown, so tapping the game starts the real game at level 1.
        GameInstructionPreferences.setDidShowGameTutorial(Game.TALK, true);
        tapFirstGame(flow.toHome(account("talkprompt")));
        TalkGameActivity game = flow.startFromReady(TalkGameActivity.class, 30_000);
        View prompt = game.findViewById(R.id.prompt_image);

        // Answered at once: no prompt while the round goes on.
        answer(game, true);
        View recordWrapper = game.findViewById(R.id.record_wrapper);
        idleUntil(() -> recordWrapper.getVisibility() == View.VISIBLE);
        // Answered at once, the first round keeps the prompt hidden even 10 s after the record
        // area appears.
        idleFor(10_000);
        assertEquals(View.GONE, prompt.getVisibility());
        record(game, 1000);
        Host.tap(game, R.id.record_done_button);

        // Round two is left unanswered: the prompt is hidden at 9.8 s and shown by 10.1 s.
        // Answering hides it within 2.1 s.
        waitForAnswers(game);
        idleFor(9_800);
        assertEquals(View.GONE, prompt.getVisibility());
        idleFor(300);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        answer(game, true);
        idleFor(2_100);
        assertEquals(View.GONE, prompt.getVisibility());
    }

    /** After a recording the four record-done texts show one after another. */
    @Test
    public void allFourRecordDoneTextsShow() {
        GameInstructionPreferences.setDidShowGameTutorial(Game.TALK, true);
        tapFirstGame(flow.toHome(account("talkdone")));
        TalkGameActivity game = flow.startFromReady(TalkGameActivity.class, 30_000);
        answer(game, true);
        View recordWrapper = game.findViewById(R.id.record_wrapper);
        idleUntil(() -> recordWrapper.getVisibility() == View.VISIBLE);

        // After a 1000 ms recording, the description is read once a second for four seconds. The
        // texts must be record-done 1 through 4, in order.
        record(game, 1000);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            shown.add(text(game, R.id.description_text));
            idleFor(1000);
        }
        assertEquals(List.of(game.getString(R.string.talk_game_description_record_done1),
                game.getString(R.string.talk_game_description_record_done2),
                game.getString(R.string.talk_game_description_record_done3),
                game.getString(R.string.talk_game_description_record_done4)), shown);
    }

    /** The tutorial ignores an answer the hand does not point at and goes on with the one it points at. */
    @Test
    public void theTutorialCountsOnlyTheAnswerTheHandPointsAt() {
        TalkGameInstructionActivity tutorial = flow.openTutorial(flow.toHome(account("talkhand")), TalkGameInstructionActivity.class);
        idleFor(100);
        Host.tap(tutorial, R.id.tutorial_next_button);
        Host.tap(tutorial, R.id.tutorial_next_button);
        waitForAnswers(tutorial);

        // The hand points at answer 4. Tapping answer 1 leaves the reply hidden as "?" even after
        // 3 s.
        Host.tap(tutorial, R.id.answer_1);
        idleFor(3_000);
        assertEquals("?", text(tutorial, R.id.talk_b_text));
        Host.tap(tutorial, R.id.answer_4);
        idleUntil(() -> tutorial.getString(R.string.talk_game_description_record1).equals(text(tutorial, R.id.description_text)));
    }

    /**
     * Waits for the choices, finds the talk by its first line as a player who heard it, and taps
     * the right or a wrong line. Returns the talk's number.
     */
    private static int answer(Activity game, boolean right) {
        waitForAnswers(game);
        // The reply line must still be hidden when the choices appear.
        assertEquals("?", text(game, R.id.talk_b_text));
        int scene = 0;
        // The scene is found by matching the shown first line against talk_example_1_1 through
        // talk_example_1_6. If nothing matches, scene stays 0, and the lookup of talk_example_1_0
        // yields id 0, so getStringArray throws.
        for (int n = 1; n <= 6; n++) {
            if (game.getResources().getStringArray(talkArray("example", n))[0].equals(text(game, R.id.talk_a_text))) scene = n;
        }
        String line = game.getResources().getStringArray(talkArray("example", scene))[1];
        List<String> choices = Arrays.asList(texts(game));
        // Every shown choice must come from the scene's problem array.
        assertTrue(Arrays.asList(game.getResources().getStringArray(talkArray("problem", scene))).containsAll(choices));
        int[] answers = {R.id.answer_1, R.id.answer_2, R.id.answer_3, R.id.answer_4};
        // Taps the first button whose text equals the hidden line when right is true, or the first
        // that differs when it is false. If no button qualifies, nothing is tapped.
        for (int i = 0; i < answers.length; i++) {
            if (choices.get(i).equals(line) == right) {
                Host.tap(game, answers[i]);
                break;
            }
        }
        return scene;
    }

    private static List<String> strings(JsonArray array) {
        List<String> strings = new ArrayList<>();
        array.forEach(element -> strings.add(element.getAsString()));
        return strings;
    }

    /**
     * Resolves a level 1 talk array by its built name, such as talk_problem_1_3. getIdentifier
     * returns 0 when no such array exists.
     */
    private static int talkArray(String type, int scene) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier("talk_" + type + "_1_" + scene, "array", RuntimeEnvironment.getApplication().getPackageName());
    }

    private static String[] texts(Activity game) {
        return new String[] {text(game, R.id.answer_1), text(game, R.id.answer_2), text(game, R.id.answer_3), text(game, R.id.answer_4)};
    }

    private static void waitForAnswers(Activity game) {
        View answers = game.findViewById(R.id.answer_wrapper);
        // The answer wrapper turning visible is taken as the sign that the four choices are set.
        idleUntil(() -> answers.getVisibility() == View.VISIBLE);
    }

    /** Records a reply of the given length with the record button. */
    private static void record(Activity game, long millis) {
        // The first tap starts recording, and the second, after the given idle, stops it. The
        // length of that idle sets the recording's size.
        Host.tap(game, R.id.record_start_button);
        idleFor(millis);
        Host.tap(game, R.id.record_start_button);
    }

    private static String sound(int level, int scene, String key) {
        // Korean sound names have no separator after talk, while English ones use talk_eng_. For
        // level 1, scene 3 and key a_1, these are talk1_3_a_1.mp3 and talk_eng_1_3_a_1.mp3.
        return YFaceApp.isUsingKoreanLanguage() ? "talk" + level + "_" + scene + "_" + key + ".mp3" : "talk_eng_" + level + "_" + scene + "_" + key + ".mp3";
    }

    /** A device plays a file for its length: AMR-NB 12.2 kbit/s is 32 bytes each 20 ms after a 6-byte header, MP3 at 128 kbit/s 16 bytes a millisecond. */
    private static int lengthMillis(File file) {
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            boolean amr = bytes.length >= 6 && new String(bytes, 0, 6, StandardCharsets.ISO_8859_1).equals("#!AMR\n");
            // Integer division drops a partial frame or millisecond. For example, a 2406-byte AMR
            // file gives (2400 / 32) × 20 = 1500 ms, and a 16000-byte MP3 gives 1000 ms.
            return amr ? (bytes.length - 6) / 32 * 20 : bytes.length / 16;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Account account(String id) {
        // Talk is listed first, so it is the game tapFirstGame opens.
        return flow.account(id, Game.TALK, Game.ORDER, Game.MATCH);
    }

    /** A device's recorder: what it records from start to stop lands in the output file, as AMR-NB at 12.2 kbit/s. */
    @Implements(MediaRecorder.class)
    public static class DeviceMediaRecorder extends ShadowMediaRecorder {
        /**
         * The moment recording started, taken from SystemClock, which advances as the tests idle.
         */
        private long startedAt;

        @Implementation
        @Override
        protected void start() {
            super.start();
            // The start time is taken after the superclass start, and stop measures from it.
            startedAt = SystemClock.uptimeMillis();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write("#!AMR\n".getBytes(StandardCharsets.ISO_8859_1));
                // Elapsed milliseconds are cut to whole 20 ms frames of 32 zero bytes each. For
                // example, 1000 ms gives 50 frames, or 1600 bytes after the header.
                out.write(new byte[(int) (SystemClock.uptimeMillis() - startedAt) / 20 * 32]);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
