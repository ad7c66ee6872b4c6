/*
 * Drives the Eye game under a Korean or an English locale qualifier through its tutorial, its
 * practices and level-1 and level-8 real games. The tests read the activity's private fields by
 * name through CardEyeFlow.field: the parts of each round's word, the face bitmaps, the answer
 * buttons and the game state. From these, answer() waits for each face, checks that it looks
 * toward the part's button and then taps right, taps wrong or lets the time run out. The real-game
 * tests tally the parts asked, the words built and the right taps per direction, and compare these
 * with the result JSON sent to the server.
 */
package ixdalin.yface.game.eye;

import static ixdalin.yface.game.CardEyeFlow.field;
import static ixdalin.yface.game.CardEyeFlow.idleFor;
import static ixdalin.yface.game.CardEyeFlow.idleUntil;
import static ixdalin.yface.game.CardEyeFlow.text;
import static ixdalin.yface.game.CardEyeFlow.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.game.CardEyeFlow;
import ixdalin.yface.game.activity.GamePracticeEndActivity;
import ixdalin.yface.game.activity.GameStarActivity;
import ixdalin.yface.game.correction.Correction;
import ixdalin.yface.game.correction.CorrectionRecyclerView;
import ixdalin.yface.server.Account;
import ixdalin.yface.util.Game;

/**
 * The Eye game from the home, in Korean (a device set to Korean) and in English: a face looks at
 * a button, and the button tapped adds the part of the word the face means (the right part, a wrong
 * one, or nothing when no button is tapped in time). Level 1 is 10 words, 8 right for the star.
 */
@RunWith(RobolectricTestRunner.class)
public class EyeGameTest {

    /**
     * Indexed by Word.direction; accuracies() turns each direction index into one of these names
     * to build the expected JSON, so their order must follow the game's direction numbering.
     */
    private static final String[] DIRECTION_NAMES = {"LEFT_UP", "UP", "RIGHT_UP", "RIGHT", "RIGHT_DOWN", "DOWN", "LEFT_DOWN", "LEFT"};

    /**
     * RIGHT taps the button the face looks at, WRONG another shown button, and NONE taps nothing
     * and waits out the answer time.
     */
    private enum Tap { RIGHT, WRONG, NONE }

    private final CardEyeFlow flow = new CardEyeFlow();

    @Test
    @Config(qualifiers = "ko")
    public void koreanTutorialLeadsThroughBothPracticesToThePracticeEnd() {
        Account account = flow.account("eyetutorial", Game.EYE, 1);
        CardEyeFlow.tapGame(flow.toHome(account), Game.EYE);

        EyeGameInstructionActivity tutorial = flow.reach(EyeGameInstructionActivity.class, 10_000);
        String touch = tutorial.getString(R.string.eye_game_instruction_description_touch);
        idleUntil(() -> touch.equals(text(tutorial, R.id.description_text)));
        // At the touch step the left tap leaves the description unchanged; only the right button
        // adds a letter to the result.
        Host.tap(tutorial, R.id.left_button);
        assertEquals(touch, text(tutorial, R.id.description_text));
        Host.tap(tutorial, R.id.right_button);
        assertEquals("ㅅ", text(tutorial, R.id.result_text));
        String find = tutorial.getString(R.string.eye_game_instruction_description_find);
        idleUntil(() -> find.equals(text(tutorial, R.id.description_text)));
        Host.tap(tutorial, R.id.left_button);
        assertEquals(tutorial.getString(R.string.eye_game_instruction_description_complete), text(tutorial, R.id.description_text));
        assertEquals("소", text(tutorial, R.id.system_answer_text));
        // Three taps on next close the tutorial and lead to the practice ready screen.
        for (int i = 0; i < 3; i++) Host.tap(tutorial, R.id.tutorial_next_button);

        // Practice 1: one word, built right.
        EyeGameActivity practice1 = flow.startPractice(tutorial.getString(R.string.game_ready_practice), EyeGameActivity.class);
        assertEquals(1, practice1.getGameOption().playCount);
        assertFalse(visible(practice1, R.id.correction_recycler_view));
        // Parts are answered in the order the faces ask them; answer() waits for each face in
        // turn, so the order must match.
        for (Word part : koreanParts(practice1, 0)) answer(practice1, part, Tap.RIGHT);
        assertEquals(practice1.getString(R.string.eye_game_correct), text(practice1, R.id.description_text));

        // Practice 2: no button is tapped; the word is shown.
        EyeGameActivity practice2 = flow.startPractice(Game.EYE.getPractice2ReadyMessage(), EyeGameActivity.class);
        // Each NONE waits the full game time, so every part is left out and the word counts as
        // wrong.
        for (Word part : koreanParts(practice2, 0)) answer(practice2, part, Tap.NONE);
        assertEquals(practice2.getString(R.string.eye_game_incorrect), text(practice2, R.id.description_text));
        assertTrue(visible(practice2, R.id.system_answer_wrapper));
        // After a wrong word, the right word is shown in the system answer.
        assertEquals(words(practice2).get(0), text(practice2, R.id.system_answer_text));

        CardEyeFlow.tapClose(flow.reach(GamePracticeEndActivity.class, 10_000));
        assertTrue(flow.server.games.results(account.idx).isEmpty());
    }

    @Test
    @Config(qualifiers = "en")
    public void englishTutorialShowsTheLetterBuiltAndLeadsToTheEnglishGame() {
        Account account = flow.account("engtutorial", Game.EYE, 1);
        CardEyeFlow.tapGame(flow.toHome(account), Game.EYE);

        EngEyeGameInstructionActivity tutorial = flow.reach(EngEyeGameInstructionActivity.class, 10_000);
        String touch = tutorial.getString(R.string.eye_game_instruction_description_touch);
        idleUntil(() -> touch.equals(text(tutorial, R.id.description_text)));
        Host.tap(tutorial, R.id.right_button);
        assertEquals("s", text(tutorial, R.id.result_text));
        String find = tutorial.getString(R.string.eye_game_instruction_description_find);
        idleUntil(() -> find.equals(text(tutorial, R.id.description_text)));
        Host.tap(tutorial, R.id.left_button);
        assertEquals("so", text(tutorial, R.id.system_answer_text));
        // Three taps on next close the English tutorial before the practice.
        for (int i = 0; i < 3; i++) Host.tap(tutorial, R.id.tutorial_next_button);

        EngEyeGameActivity practice1 = flow.startPractice(tutorial.getString(R.string.game_ready_practice), EngEyeGameActivity.class);
        for (Word part : englishParts(practice1, 0)) answer(practice1, part, Tap.RIGHT);
        assertEquals(practice1.getString(R.string.eye_game_correct), text(practice1, R.id.description_text));
    }

    /**
     * Eight words built right, one with a wrong button, one with a part left out: the words built
     * and the counts by consonant, vowel and direction go to the server.
     */
    @Test
    @Config(qualifiers = "ko")
    public void koreanRealGameSendsTheWordsBuilt() {
        Account account = flow.account("eyeko", Game.EYE, 1);
        EyeGameActivity game = flow.startRealGame(flow.toHome(account), Game.EYE, EyeGameActivity.class);
        List<String> built = new ArrayList<>();
        Map<Integer, int[]> byDirection = new HashMap<>();
        // Tallied by the test in the same way the game is expected to count them.
        int consonants = 0, vowels = 0;
        for (int round = 0; round < 10; round++) {
            List<Word> parts = koreanParts(game, round);
            // Round 8: a wrong button for a part other than ㄱ or ㅏ; round 9: the first part left out.
            int wrong = round == 8 ? (parts.get(0).character != 0 ? 0 : 1) : -1;
            for (int i = 0; i < parts.size(); i++) {
                Word part = parts.get(i);
                // The wrong part takes priority; otherwise round 9 leaves out its first part, and
                // every other part is answered right.
                Tap tap = i == wrong ? Tap.WRONG : round == 9 && i == 0 ? Tap.NONE : Tap.RIGHT;
                answer(game, part, tap);
                // count[0] is the number of parts asked in that direction and count[1] the number
                // answered right, so WRONG and NONE only raise the first.
                int[] count = byDirection.computeIfAbsent(part.direction, d -> new int[2]);
                count[0]++;
                if (tap == Tap.RIGHT) count[1]++;
                if (isVowel(game, round, part)) vowels++;
                else consonants++;
            }
            // The result text after the last part is the word the user built.
            built.add(text(game, R.id.result_text));
            // Rounds 0 to 7 are right and rounds 8 and 9 wrong, which gives the 8 right words the
            // star needs.
            assertEquals(round < 8 ? Correction.CORRECT : Correction.INCORRECT, correction(game, round));
        }
        // Only the first 8 words are compared, since rounds 8 and 9 were built differently on
        // purpose.
        assertEquals(words(game).subList(0, 8), built.subList(0, 8));

        flow.reach(GameStarActivity.class, 10_000);
        JsonObject json = flow.onlyResult(account, Game.EYE);
        // Compared as strings, because one side is a List<String> and the other a JsonArray.
        assertEquals(words(game).toString(), strings(json.getAsJsonArray("originAnswerList")).toString());
        assertEquals(built, strings(json.getAsJsonArray("userAnswerList")));
        assertEquals(8, json.get("correctCount").getAsInt());
        assertEquals(2, json.get("wrongCount").getAsInt());
        assertTrue(json.get("obtainStar").getAsBoolean());
        assertEquals(consonants, json.get("totalConsonantsCount").getAsInt());
        assertEquals(vowels, json.get("totalVowelsCount").getAsInt());
        assertEquals(accuracies(byDirection), json.getAsJsonObject("directionCountAnswerAccuracyMap"));
    }

    @Test
    @Config(qualifiers = "en")
    public void englishRealGameSendsTheWordsBuilt() {
        Account account = flow.account("eyeen", Game.EYE, 1);
        EngEyeGameActivity game = flow.startRealGame(flow.toHome(account), Game.EYE, EngEyeGameActivity.class);
        List<String> built = new ArrayList<>();
        int asked = 0;
        for (int round = 0; round < 10; round++) {
            List<Word> parts = englishParts(game, round);
            // Counts every letter asked, including the ones later tapped wrong or left out.
            asked += parts.size();
            for (int i = 0; i < parts.size(); i++) {
                // Round 8 taps wrong on the first letter, round 9 leaves it out, and every other
                // letter is answered right.
                answer(game, parts.get(i), i == 0 && round == 8 ? Tap.WRONG : i == 0 && round == 9 ? Tap.NONE : Tap.RIGHT);
            }
            built.add(text(game, R.id.result_text));
            assertEquals(round < 8 ? Correction.CORRECT : Correction.INCORRECT, correction(game, round));
        }
        assertEquals(words(game).subList(0, 8), built.subList(0, 8));
        // A wrong first letter changes only that letter; the rest of the word is still built.
        assertEquals(words(game).get(8).substring(1), built.get(8).substring(1));
        // A left-out letter leaves a space in its place: a word "face" would be built as " ace".
        assertEquals(" " + words(game).get(9).substring(1), built.get(9));

        flow.reach(GameStarActivity.class, 10_000);
        JsonObject json = flow.onlyResult(account, Game.EYE);
        assertEquals(words(game).toString(), strings(json.getAsJsonArray("originAnswerList")).toString());
        assertEquals(built, strings(json.getAsJsonArray("userAnswerList")));
        assertEquals(8, json.get("correctCount").getAsInt());
        assertTrue(json.get("obtainStar").getAsBoolean());
        // The part left out counts in the totals as well.
        assertEquals(asked, json.get("totalConsonantsCount").getAsInt() + json.get("totalVowelsCount").getAsInt());
    }

    /**
     * ㄱ and ㅏ are the first of their tables: a wrong button on them must still build another
     * word. Level 8 has two-syllable words, nearly all with ㄱ or ㅏ; the first such word is played.
     */
    @Test
    @Config(qualifiers = "ko")
    public void aWrongButtonForGiyeokOrABuildsAWrongWord() {
        // Level 8, whose two-syllable words are the ones the class comment relies on.
        Account account = flow.account("eyefirst", Game.EYE, 8);
        EyeGameActivity game = flow.startRealGame(flow.toHome(account), Game.EYE, EyeGameActivity.class);
        for (int round = 0; round < 10; round++) {
            boolean tried = false;
            for (Word part : koreanParts(game, round)) {
                // True only for the first part with character 0 in the round; tried then stays
                // set, so any later such part is answered right.
                boolean first = !tried && part.character == 0;
                tried |= first;
                answer(game, part, first ? Tap.WRONG : Tap.RIGHT);
            }
            // The first round with such a part decides the test: the word built differs and the
            // round is marked wrong.
            if (tried) {
                assertNotEquals(words(game).get(round), text(game, R.id.result_text));
                assertEquals(Correction.INCORRECT, correction(game, round));
                return;
            }
        }
        // None of the 10 words had a part with character 0.
        throw new AssertionError("no word with ㄱ or ㅏ");
    }

    /** Waits for the face, checks it looks at the part's button, and taps as told. */
    private static void answer(Activity game, Word part, Tap tap) {
        // The cast to Object selects String.valueOf(Object); without it the generic result of
        // field could be matched to the char[] overload, and the cast to char[] would fail at run
        // time.
        idleUntil(() -> "WAIT_USER_INPUT".equals(String.valueOf((Object) field(game, "gameState"))));
        Bitmap[] faces = field(game, "faceBitmapList");
        ImageView face = game.findViewById(R.id.eye_problem_image);
        assertNotNull(faces[part.direction]);
        // The image on screen must be the very bitmap for the part's direction, not merely an
        // equal one.
        assertSame(faces[part.direction], ((BitmapDrawable) face.getDrawable()).getBitmap());
        ImageView[] buttons = field(game, "answerButtons");
        switch (tap) {
            case RIGHT:
                buttons[part.direction].performClick();
                break;
            case WRONG:
                List<Integer> shown = field(game, "directionList");
                // Uses the first shown direction unless that is the right one, in which case it
                // uses the second; directionList must hold at least two directions.
                buttons[shown.get(0) == part.direction ? shown.get(1) : shown.get(0)].performClick();
                break;
            case NONE:
                // gameTime is in seconds, so a gameTime of 2.5 would idle 2500 ms, with any
                // fraction of a millisecond cut off by the cast.
                idleFor((long) (((EyeOption) game.getIntent().getSerializableExtra("game_option")).gameTime * 1000));
                break;
        }
    }

    /** The parts of the round's word in the order the faces ask them: initial, vowel, and the final if any. */
    private static List<Word> koreanParts(EyeGameActivity game, int round) {
        List<Word> parts = new ArrayList<>();
        // originList holds one list of syllable maps for each round.
        for (Map<String, Word> syllable : CardEyeFlow.<List<List<Map<String, Word>>>>field(game, "originList").get(round)) {
            parts.add(syllable.get(KoreanDivider.KEY_CHO));
            parts.add(syllable.get(KoreanDivider.KEY_JUN));
            // A final with character 0 is not asked, so the syllable adds only its initial and
            // vowel.
            if (syllable.get(KoreanDivider.KEY_JON).character != 0) parts.add(syllable.get(KoreanDivider.KEY_JON));
        }
        return parts;
    }

    private static boolean isVowel(EyeGameActivity game, int round, Word part) {
        for (Map<String, Word> syllable : CardEyeFlow.<List<List<Map<String, Word>>>>field(game, "originList").get(round)) {
            // Compared by identity: a part is a vowel only if it is the very Word stored under
            // KEY_JUN in one of the round's syllables.
            if (syllable.get(KoreanDivider.KEY_JUN) == part) return true;
        }
        return false;
    }

    private static List<Word> englishParts(EngEyeGameActivity game, int round) {
        List<Word> parts = new ArrayList<>();
        for (Map<String, Word> letter : CardEyeFlow.<List<List<Map<String, Word>>>>field(game, "originList").get(round)) {
            // Each letter's map holds a single entry, consonant or vowel, so its one value is the
            // part.
            parts.add(letter.values().iterator().next());
        }
        return parts;
    }

    private static List<String> words(Activity game) {
        // The words the game asks, one for each round.
        return field(game, "originAnswerList");
    }

    private static Correction correction(Activity game, int round) {
        // The right-or-wrong mark that the correction row holds for the round.
        return ((CorrectionRecyclerView) game.findViewById(R.id.correction_recycler_view)).getCorrection(round);
    }

    private static List<String> strings(JsonArray array) {
        List<String> strings = new ArrayList<>();
        array.forEach(element -> strings.add(element.getAsString()));
        return strings;
    }

    /** Right taps over parts shown, by the direction the face looked. */
    private static JsonObject accuracies(Map<Integer, int[]> byDirection) {
        JsonObject map = new JsonObject();
        // Right taps divided by parts asked, as a double: 3 right out of 4 in a direction gives
        // 0.75. JsonObject equality compares every member, so the game must send exactly these
        // keys and ratios.
        byDirection.forEach((direction, count) -> map.addProperty(DIRECTION_NAMES[direction], count[1] / (double) count[0]));
        return map;
    }
}
