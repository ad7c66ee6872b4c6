/*
 * Drives the Match game under Robolectric from the home screen. It covers the tutorial and its
 * early tap, both practices, a real game that earns the star and the day's attendance, and a
 * fourth star that levels up. It also covers failed games/start and games/end calls with their
 * retry dialogs, and leaving by the back key. The GameFlow helper makes the account, opens screens
 * and waits with reach, idleFor and idleUntil; setting User.getInstance().idx to 0 makes the
 * server calls fail until it is restored. The private play method answers rounds by reading the
 * activity's targets by reflection.
 */
package ixdalin.yface.game.match;

import static ixdalin.yface.game.GameFlow.idleFor;
import static ixdalin.yface.game.GameFlow.idleUntil;
import static ixdalin.yface.game.GameFlow.tapFirstGame;
import static ixdalin.yface.game.GameFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.game.GameFlow;
import ixdalin.yface.database.model.User;
import ixdalin.yface.game.activity.GameLevelUpActivity;
import ixdalin.yface.game.activity.GamePracticeEndActivity;
import ixdalin.yface.game.activity.GameReadyActivity;
import ixdalin.yface.game.activity.GameResultActivity;
import ixdalin.yface.game.activity.GameStarActivity;
import ixdalin.yface.game.util.GameInstructionPreferences;
import ixdalin.yface.main.activity.MainActivity;
import ixdalin.yface.server.Account;
import ixdalin.yface.server.GameEndpoints;
import ixdalin.yface.util.Game;
import ixdalin.yface.util.Theme;

/**
 * The game flow from the home through the Match game, against the server stand-in. Today's games
 * are Match, Face and Card; Match is the first button.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchGameFlowTest {

    /**
     * A new GameFlow for each test, as JUnit makes an instance per test method; flow.server and
     * flow.host belong to it.
     */
    private final GameFlow flow = new GameFlow();

    /**
     * Walks the Match tutorial and both practices without answering them; each practice round ends
     * on its own, which the 60_000 waits allow for.
     */
    @Test
    public void tutorialLeadsThroughBothPracticesToThePracticeEnd() {
        Account account = account("matchpractice");
        MainActivity home = flow.toHome(account);

        Activity tutorial = flow.openTutorial(home, MatchGameInstructionActivity.class);
        for (int i = 0; i < 3; i++) Host.tap(tutorial, R.id.tutorial_next_button);
        // 500 of idle time lets the choices be laid out; getChildAt(0) is the first shown child,
        // and a click on its image is the tutorial's answer.
        idleFor(500);
        RecyclerView choices = tutorial.findViewById(R.id.thief_recycler);
        choices.getChildAt(0).findViewById(R.id.match_image).performClick();
        for (int i = 0; i < 3; i++) Host.tap(tutorial, R.id.tutorial_next_button);
        assertTrue(GameInstructionPreferences.didShowGameTutorial(Game.MATCH));

        Activity ready = flow.reach(GameReadyActivity.class, 10_000);
        assertEquals(ready.getString(R.string.game_ready_practice), text(ready, R.id.message_text));
        Host.tap(ready, R.id.game_start_button);
        // Practice 1 is one round on the local options, without the correction row; it times out.
        MatchGameActivity practice1 = flow.reach(MatchGameActivity.class, 10_000);
        assertEquals(1, practice1.getGameOption().playCount);
        // Here the correction row is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, practice1.findViewById(R.id.correction_recycler_view).getVisibility());

        ready = flow.reach(GameReadyActivity.class, 60_000);
        assertEquals(Game.MATCH.getPractice2ReadyMessage(), text(ready, R.id.message_text));
        Host.tap(ready, R.id.game_start_button);
        flow.reach(MatchGameActivity.class, 10_000);

        // Practice 2 gets no tap either; the practice end follows once it is over.
        Activity end = flow.reach(GamePracticeEndActivity.class, 60_000);
        Host.tap(end, R.id.close_button);
        assertTrue(end.isFinishing());
        // Practices send nothing: no result, no change to the user.
        assertTrue(flow.server.games.results(account.idx).isEmpty());
        assertEquals(0, User.getInstance().userPoints);
        assertFalse(User.getInstance().getUserTodayGame(Game.MATCH).isTodayGamePlayed);
    }

    /** A tap on the right face before the hand points to it: the tutorial goes on, and no hand comes later. */
    @Test
    public void tutorialTakesATapBeforeTheHandShows() {
        Activity tutorial = flow.openTutorial(flow.toHome(account("matchquick")), MatchGameInstructionActivity.class);
        for (int i = 0; i < 3; i++) Host.tap(tutorial, R.id.tutorial_next_button);
        // Only 100 of idle time: the choices exist but the hand has not been added, so this child
        // count is the count without it.
        idleFor(100);
        ViewGroup wrapper = tutorial.findViewById(R.id.match_wrapper);
        int views = wrapper.getChildCount();
        RecyclerView choices = tutorial.findViewById(R.id.thief_recycler);
        choices.getChildAt(0).findViewById(R.id.match_image).performClick();
        Host.tap(tutorial, R.id.tutorial_next_button);
        idleFor(500);
        assertEquals(View.VISIBLE, tutorial.findViewById(R.id.tutorial_next_button).getVisibility());
        // The count is the same after 500 more, because the early tap kept the hand from ever
        // being added.
        assertEquals(views, wrapper.getChildCount());
    }

    /**
     * Face and Card were played today, so Match is the last game: 9 of 10 right earn the star, and
     * the day's attendance stamp comes home with the completion popup.
     */
    @Test
    public void realGameReachesTheStarScreenWithTheRecordedResult() throws Exception {
        Account account = account("matchstar");
        // Indexes 1 and 2 follow the order given to account(), Face and Card, so Match is the only
        // game left today.
        account.userTodayGames.get(1).isTodayGamePlayed = true;
        account.userTodayGames.get(2).isTodayGamePlayed = true;
        MainActivity home = flow.toHome(account);

        MatchGameActivity game = flow.startRealGame(home, Game.MATCH, MatchGameActivity.class);
        // The options are the stand-in's for level 1: 10 rounds of 2 faces, 8 right for the star.
        assertEquals(10, game.getGameOption().playCount);
        assertEquals(2, game.getGameOption().exampleCount);
        // 10 rounds with the first 9 right.
        play(game, 10, 9);

        Activity result = flow.reach(GameResultActivity.class, 10_000);
        // The result screen shows the level before the star screen comes.
        assertEquals("Lv 1", text(result, R.id.current_level_text));
        Activity star = flow.reach(GameStarActivity.class, 10_000);
        GameEndpoints.GameResult recorded = flow.server.games.results(account.idx).get(0);
        assertEquals(Game.MATCH, recorded.game);
        assertEquals(1, recorded.level);
        assertTrue(recorded.gotStar);
        JsonObject json = JsonParser.parseString(recorded.resultsJson).getAsJsonObject();
        assertEquals(9, json.get("correctCount").getAsInt());
        assertEquals(10, json.getAsJsonObject("levelInfo").get("playCount").getAsInt());
        // The home was refreshed when the game ended: a star and 9 x 10 + 50 points.
        assertEquals("별 1", text(home, R.id.star_count_text));
        assertEquals("포인트 140", text(home, R.id.point_count_text));
        // Match's button, first on the home, now shows its inactive-star image; the check compares
        // the resource id the drawable was made from.
        assertEquals(Game.MATCH.getInactiveStarButtonImageResId(),
                shadowOf(((ImageView) todayGameButton(home, 0)).getDrawable()).getCreatedFromResId());

        View homeButton = star.findViewById(R.id.home_button);
        // The home button shows only after a wait, so the test idles until it is visible before
        // clicking.
        idleUntil(() -> homeButton.getVisibility() == View.VISIBLE);
        homeButton.performClick();
        // All of today's games are played: the popup, then home with the first stamp landing.
        View stamp = ((ViewGroup) home.findViewById(R.id.attendance_stamp_container)).getChildAt(0);
        // The stamp view is taken before the popup closes. After the close it shows the DINOSAUR
        // theme's selected indicator with alpha still under 1 while it lands, and the account
        // counts one attendance.
        star.findViewById(R.id.close_button).performClick();
        assertTrue(star.isFinishing());
        assertEquals(Theme.DINOSAUR.getAttendanceSelectedIndicatorImageResId(),
                shadowOf(((ImageView) stamp).getDrawable()).getCreatedFromResId());
        assertTrue(stamp.getAlpha() < 1);
        assertEquals(1, account.userAttendances);
    }

    @Test
    public void theFourthStarOfALevelLeadsToTheLevelUpScreen() throws Exception {
        // Three Match stars already and 3 stars in all; setTodayGames puts Match first, so
        // todayGameButton(home, 0) is its button.
        Account account = account("matchlevelup");
        account.gameStars.put(Game.MATCH.getRawValue(), 3);
        account.userStars = 3;
        account.setTodayGames(Game.MATCH, Game.FACE, Game.CARD);
        MainActivity home = flow.toHome(account);

        // A 10 of 10 game gives the fourth star.
        play(flow.startRealGame(home, Game.MATCH, MatchGameActivity.class), 10, 10);

        Activity levelUp = flow.reach(GameLevelUpActivity.class, 30_000);
        assertEquals("Lv 1", text(levelUp, R.id.current_level_text));
        assertEquals("Lv 2", text(levelUp, R.id.next_level_text));
        View homeButton = levelUp.findViewById(R.id.home_button);
        idleUntil(() -> homeButton.getVisibility() == View.VISIBLE);
        homeButton.performClick();
        assertTrue(levelUp.isFinishing());
        // The level text sits in the same parent as the first game button and reads the new level
        // after the return home.
        TextView level = ((View) todayGameButton(home, 0).getParent()).findViewById(R.id.today_game_level_text);
        assertEquals("Lv 2", level.getText().toString());
    }

    /** The server does not know the app's user: games/start fails, the dialog shows, the screen stays. */
    @Test
    public void aFailedStartShowsItsMessageAndStays() {
        Account account = account("matchstartfail");
        MainActivity home = flow.toHome(account);
        // Marking the tutorial as shown lets the first game's tap go straight to the ready screen.
        GameInstructionPreferences.setDidShowGameTutorial(Game.MATCH, true);
        tapFirstGame(home);
        Activity ready = flow.reach(GameReadyActivity.class, 10_000);

        // idx 0 is set only after the ready screen is reached, so only games/start meets the
        // unknown user.
        User.getInstance().idx = 0;
        Host.tap(ready, R.id.game_start_button);
        // settle runs the pending work so the failure dialog is up before its message is read.
        flow.host.settle();
        assertEquals("로그인이 필요해요.", dialogMessage());
        assertEquals(ready, flow.host.current());
        assertFalse(ready.isFinishing());

        // idx is restored before the dialog is dismissed, so the second start reaches the game.
        User.getInstance().idx = account.idx;
        ShadowDialog.getLatestDialog().findViewById(R.id.single_button).performClick();
        Host.tap(ready, R.id.game_start_button);
        flow.reach(MatchGameActivity.class, 10_000);
    }

    /** games/end fails while the server does not know the user; the retry sends it once it does. */
    @Test
    public void aFailedEndOffersARetry() throws Exception {
        Account account = account("matchendfail");
        MainActivity home = flow.toHome(account);
        MatchGameActivity game = flow.startRealGame(home, Game.MATCH, MatchGameActivity.class);
        // Nine wrong rounds run first, so only the tenth round's end is sent with idx 0.
        play(game, 9, 0);

        User.getInstance().idx = 0;
        // right is 0, so this last round is wrong too, for 0 of 10.
        play(game, 1, 0);
        Activity result = flow.reach(GameResultActivity.class, 10_000);
        flow.host.settle();
        assertEquals("로그인이 필요해요.", dialogMessage());
        assertEquals(result, flow.host.current());
        assertTrue(flow.server.games.results(account.idx).isEmpty());

        User.getInstance().idx = account.idx;
        // The dialog's button sends the result again, now with the right idx. One result is
        // recorded, and with no right answer the star screen shows its fail text.
        ShadowDialog.getLatestDialog().findViewById(R.id.single_button).performClick();
        Activity star = flow.reach(GameStarActivity.class, 10_000);
        assertEquals(1, flow.server.games.results(account.idx).size());
        assertEquals(View.VISIBLE, star.findViewById(R.id.star_fail_text).getVisibility());
    }

    @Test
    public void backPressedTwiceEndsTheGame() {
        Account account = account("matchback");
        MatchGameActivity game = flow.startRealGame(flow.toHome(account), Game.MATCH, MatchGameActivity.class);

        // One back press, followed by 500 of idle time, does not end the game; a second does and
        // stops gameRunning, and 30_000 later no screen has been started from it.
        game.onBackPressed();
        idleFor(500);
        assertFalse(game.isFinishing());
        game.onBackPressed();
        assertTrue(game.isFinishing());
        assertFalse(game.gameRunning);
        idleFor(30_000);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    private Account account(String id) {
        // Match, Face, Card: Match is the first today game button.
        return flow.account(id, Game.MATCH, Game.FACE, Game.CARD);
    }

    private static View todayGameButton(MainActivity home, int index) {
        // Each child of the today game container holds one game; index picks the child, then its
        // button.
        return ((ViewGroup) home.findViewById(R.id.today_game_container)).getChildAt(index).findViewById(R.id.today_game_button);
    }

    /**
     * Plays the next rounds as a user who sees the target face: the first `right` rounds pick the
     * same person, the others another face.
     */
    @SuppressWarnings("unchecked")
    private static void play(MatchGameActivity game, int rounds, int right) throws Exception {
        RecyclerView choices = game.findViewById(R.id.match_recycler);
        TextView description = game.findViewById(R.id.description_text);
        String problem = game.getString(R.string.match_game_description_problem);
        // exampleList and gamePlayCount are private and read by reflection; a round's target is
        // the example at the current play count.
        Field targets = MatchGameActivity.class.getDeclaredField("exampleList");
        targets.setAccessible(true);
        Field round = MatchGameActivity.class.getDeclaredField("gamePlayCount");
        round.setAccessible(true);
        for (int i = 0; i < rounds; i++) {
            // Each round starts once the description shows the problem text; 300 more of idle time
            // lets the choices be laid out.
            idleUntil(() -> problem.contentEquals(description.getText()));
            idleFor(300);
            int target = ((List<Match>) targets.get(game)).get(round.getInt(game)).index;
            List<Match> faces = ((MatchAdapter) choices.getAdapter()).getItemList();
            for (int position = 0; position < faces.size(); position++) {
                // The first face whose match with the target equals i < right is clicked. With
                // rounds 10 and right 9, i 0 to 8 click the same person and i 9 the first other
                // face. i counts from 0 on every call, so play(game, 1, 0) plays one wrong round.
                if ((faces.get(position).index == target) == (i < right)) {
                    ((MatchViewHolder) choices.findViewHolderForAdapterPosition(position)).matchImageView.performClick();
                    break;
                }
            }
        }
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must still be showing; its message_text is returned for the caller to
        // compare.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.message_text)).getText().toString();
    }
}
