/*
 * Checks the home screen for a user set up on StubServer with known stars, points, attendances and
 * three of today's games in different states. The test reads the header texts, the attendance
 * stamps and each game card. It then taps the cards and buttons and reads the intents Robolectric
 * records for each started screen. In the end, a result from the store is fed back to the home
 * with the code that keeps it open, and the point count must show the points the store spent.
 */
package ixdalin.yface.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.database.model.User;
import ixdalin.yface.game.activity.GameActivity;
import ixdalin.yface.game.activity.GameReadyActivity;
import ixdalin.yface.game.match.MatchGameInstructionActivity;
import ixdalin.yface.game.util.GameInstructionPreferences;
import ixdalin.yface.server.Account;
import ixdalin.yface.server.StubServer;
import ixdalin.yface.util.Game;
import ixdalin.yface.util.Theme;
import ixdalin.yface.util.UserTitle;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Match is new (its tutorial opens), Face's tutorial was shown (its notice, then the real game
     * at its level), Card was played today with a star (closed, star image).
     */
    @Test
    public void listsTodayGamesAndOpensTheScreenForEachState() {
        Host host = new Host(System.out);
        StubServer server = StubServer.start();
        // Turning off the sign-up survey keeps a survey screen from coming up before the home.
        server.accounts.surveyTargetOnSignUp = false;
        Account account = server.accounts.create("home", "pw123456!", "홈테스트");
        account.userStars = 55;
        account.userPoints = 1200;
        account.userAttendances = 13;
        account.gameStars.put(Game.FACE.getRawValue(), 4);
        account.gameStars.put(Game.CARD.getRawValue(), 5);
        // The order here is the order of the cards on the home, so index 2 below is Card.
        account.setTodayGames(Game.MATCH, Game.FACE, Game.CARD);
        account.userTodayGames.get(2).isTodayGamePlayed = true;
        account.userTodayGames.get(2).isTodayGotStar = true;
        // Because Face's tutorial has been marked as shown, Face opens its notice and game instead
        // of a tutorial.
        GameInstructionPreferences.setDidShowGameTutorial(Game.FACE, true);

        // The robot button picks Theme.ROBOT, whose stamp images are checked below.
        Activity home = host.startToHome("home", "pw123456!", R.id.robot_button);

        assertEquals("홈테스트", text(home, R.id.nickname_text));
        assertEquals(UserTitle.VETERAN.getName(), text(home, R.id.user_title_text));
        assertEquals("별 55", text(home, R.id.star_count_text));
        assertEquals("포인트 1200", text(home, R.id.point_count_text));
        // 13 attendances: the second board, 3 stamps.
        ViewGroup stamps = home.findViewById(R.id.attendance_stamp_container);
        assertEquals(Theme.ROBOT.getAttendanceSelectedIndicatorImageResId(), imageResId(stamps.getChildAt(2)));
        assertEquals(Theme.ROBOT.getAttendanceIndicatorImageResId(), imageResId(stamps.getChildAt(3)));

        ViewGroup games = home.findViewById(R.id.today_game_container);
        assertEquals(3, games.getChildCount());
        View match = games.getChildAt(0);
        View face = games.getChildAt(1);
        View card = games.getChildAt(2);
        assertEquals(Game.MATCH.getGameTitle(), text(match, R.id.today_game_title_text));
        // Face with 4 game stars and Card with 5 both show Lv 2.
        assertEquals("Lv 2", text(face, R.id.today_game_level_text));
        assertEquals("Lv 2", text(card, R.id.today_game_level_text));
        // Match's icon may be any of the three themed images, so only membership is checked.
        assertTrue(Arrays.asList(R.drawable.game_match_icon_dino, R.drawable.game_match_icon_princess,
                R.drawable.game_match_icon_world).contains(imageResId(match.findViewById(R.id.today_game_button))));
        assertEquals(Game.CARD.getInactiveStarButtonImageResId(), imageResId(card.findViewById(R.id.today_game_button)));
        // A game played today with a star shows the inactive star image and cannot be tapped.
        assertFalse(card.findViewById(R.id.today_game_button).isEnabled());

        // A new game starts its tutorial directly, with the game in the intent.
        match.findViewById(R.id.today_game_button).performClick();
        Intent tutorial = shadowOf(home).getNextStartedActivity();
        assertEquals(MatchGameInstructionActivity.class.getName(), tutorial.getComponent().getClassName());
        assertEquals(Game.MATCH, tutorial.getSerializableExtra("game"));

        face.findViewById(R.id.today_game_button).performClick();
        // Face starts no screen on its first tap; the notice dialog must be confirmed first.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(Game.FACE.getPopupMessageBeforeStartGame(), text(notice.getWindow().getDecorView(), R.id.message_text));
        notice.findViewById(R.id.single_button).performClick();
        Intent ready = shadowOf(home).getNextStartedActivity();
        assertEquals(GameReadyActivity.class.getName(), ready.getComponent().getClassName());
        assertEquals(Game.FACE, ready.getSerializableExtra("game"));
        // The ready screen gets level 2 and no practice, so this opens the real game.
        assertEquals(2, ready.getIntExtra("game_level", 0));
        assertEquals(GameActivity.PracticeType.NONE, ready.getSerializableExtra("practice_type"));

        assertOpens(home, R.id.sns_button, SnsActivity.class);
        assertOpens(home, R.id.setting_button, SettingActivity.class);
        assertOpens(home, R.id.with_button, WithHomeActivity.class);
        Intent store = assertOpens(home, R.id.store_button, StoreHomeActivity.class);
        // The store spends points on the user and goes home with 100: the home stays and shows them.
        User.getInstance().userPoints -= 800;
        // The intent from the store button is passed back with SHOULD_STAY_HOME_RESULT_CODE; the
        // home must stay open and redraw 1200 less 800, which is 400.
        shadowOf(home).receiveResult(store, MainActivity.SHOULD_STAY_HOME_RESULT_CODE, null);
        assertFalse(home.isFinishing());
        assertEquals("포인트 400", text(home, R.id.point_count_text));
    }

    private static Intent assertOpens(Activity home, int buttonId, Class<? extends Activity> screen) {
        Host.tap(home, buttonId);
        // These screens are started for a result, so the intent is read from the for-result queue.
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity activity, int id) {
        // Searching from the decor view finds views anywhere in the window.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int imageResId(View imageView) {
        // Works only for an ImageView whose drawable was created from a resource, and returns that
        // resource's id.
        return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }
}
