/*
 * Builds the home screen from the User singleton: onCreate paints the day's theme onto fixed
 * backgrounds, inflates the attendance stamp views once and wires the four side buttons, then
 * updateView refills the text, stamps and today's game list from the current user. updateView runs
 * again when a screen opened for result comes back with SHOULD_STAY_HOME_RESULT_CODE, and on the
 * EventBus events for game end, user update and stamp animation, which arrive on the main thread
 * while the activity is registered between onCreate and onDestroy. Starting a game goes from
 * openGame through an optional CloudDialog to startGame, which picks the tutorial or the ready
 * screen.
 */
package ixdalin.yface.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.EnumMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ixdalin.yface.R;
import ixdalin.yface.database.model.User;
import ixdalin.yface.database.model.UserTodayGame;
import ixdalin.yface.game.activity.GameActivity;
import ixdalin.yface.game.activity.GameReadyActivity;
import ixdalin.yface.game.util.GameInstructionPreferences;
import ixdalin.yface.main.view.CloudDialog;
import ixdalin.yface.util.BGMUtil;
import ixdalin.yface.util.Events;
import ixdalin.yface.util.Game;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.Theme;

/**
 * The home: the day's theme, the user's profile, the attendance stamps and today's games.
 */
public class MainActivity extends BaseActivity {

    /**
     * The result the screens opened from here give when their home button is pressed.
     */
    public static final int SHOULD_STAY_HOME_RESULT_CODE = 100;

    /**
     * These codes only tell the opened screens apart; onActivityResult checks the result code
     * alone, so any of them returning SHOULD_STAY_HOME_RESULT_CODE refreshes the view.
     */
    private static final int SNS_ACTIVITY_REQUEST_CODE = 1;
    private static final int STORE_HOME_ACTIVITY_REQUEST_CODE = 2;
    private static final int SETTING_ACTIVITY_REQUEST_CODE = 3;
    private static final int WITH_HOME_ACTIVITY_REQUEST_CODE = 4;

    /**
     * Stamps on one attendance board; a full board stays full until the next stamp starts a new
     * one.
     */
    private static final int ATTENDANCE_STAMP_COUNT = 10;

    /**
     * Read once in onCreate and used by updateView and the active game images, so a theme stored
     * elsewhere later only shows on a new instance of this screen.
     */
    private Theme theme;

    /**
     * Found once in onCreate; every updateView call rewrites their text.
     */
    private TextView nicknameView;
    private TextView userTitleView;
    private TextView starCountView;
    private TextView pointCountView;
    /**
     * Filled once in onCreate with ATTENDANCE_STAMP_COUNT views; updateView only swaps their
     * images, and showAttendanceStampAnimation indexes it by stamped count minus one.
     */
    private ImageView[] attendanceStampViews;
    private ViewGroup todayGameContainer;

    /**
     * The active image is picked at random, so it is kept per game for the life of the screen.
     */
    private Map<Game, Integer> activeButtonImageResIds = new EnumMap<>(Game.class);

    /**
     * True between onResume and onPause; tells the stamp event whether the animation can play
     * right away.
     */
    private boolean resumed = false;
    /**
     * Set when the stamp event arrives while paused, and consumed by the next onResume so the
     * animation plays once.
     */
    private boolean shouldShowAttendanceStampAnimation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The theme must be read before the backgrounds below and before updateView, which uses it
        // for the stamp images.
        theme = User.getInstance().getUserTodayTheme();

        findViewById(R.id.main_container).setBackgroundResource(theme.getMainBackgroundResId());
        findViewById(R.id.left_side_bar).setBackgroundResource(theme.getMainLeftSideBarBackgroundResId());
        findViewById(R.id.right_side_bar).setBackgroundResource(theme.getMainRightSideBarBackgroundResId());
        findViewById(R.id.profile_container).setBackgroundResource(theme.getMainProfileBackgroundResId());
        findViewById(R.id.attendance_container).setBackgroundResource(theme.getAttendanceBackgroundResId());

        nicknameView = (TextView) findViewById(R.id.nickname_text);
        nicknameView.setBackgroundResource(theme.getMainNicknameBackgroundResId());
        userTitleView = (TextView) findViewById(R.id.user_title_text);
        userTitleView.setBackgroundResource(theme.getMainUserTitleBackgroundResId());
        starCountView = (TextView) findViewById(R.id.star_count_text);
        pointCountView = (TextView) findViewById(R.id.point_count_text);

        ViewGroup attendanceStampContainer = (ViewGroup) findViewById(R.id.attendance_stamp_container);
        attendanceStampViews = new ImageView[ATTENDANCE_STAMP_COUNT];
        for (int i = 0; i < ATTENDANCE_STAMP_COUNT; ++i) {
            // Inflated against the container but not attached, so the item's layout params fit the
            // container; the addView on the next line attaches it.
            attendanceStampViews[i] = (ImageView) LayoutInflater.from(this).inflate(R.layout.item_main_attendance_stamp, attendanceStampContainer, false);
            attendanceStampContainer.addView(attendanceStampViews[i]);
        }

        todayGameContainer = (ViewGroup) findViewById(R.id.today_game_container);

        setOpenButton(R.id.sns_button, SnsActivity.class, SNS_ACTIVITY_REQUEST_CODE);
        setOpenButton(R.id.store_button, StoreHomeActivity.class, STORE_HOME_ACTIVITY_REQUEST_CODE);
        setOpenButton(R.id.setting_button, SettingActivity.class, SETTING_ACTIVITY_REQUEST_CODE);
        setOpenButton(R.id.with_button, WithHomeActivity.class, WITH_HOME_ACTIVITY_REQUEST_CODE);

        BGMUtil.getInstance().play(BGMUtil.Type.MAIN);

        // Paired with the unregister in onDestroy; while registered, the three @Subscribe methods
        // below are called on the main thread.
        EventBus.getDefault().register(this);

        // First fill of profile, stamps and games; later calls come from results and events.
        updateView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;

        // Plays a stamp animation that was deferred while the screen was hidden; the flag is
        // cleared first so it plays only once.
        if (shouldShowAttendanceStampAnimation) {
            shouldShowAttendanceStampAnimation = false;
            showAttendanceStampAnimation();
        }
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the stay-home result is handled here, by reloading everything from the current
        // User; every other result goes on to BaseActivity.
        if (resultCode == SHOULD_STAY_HOME_RESULT_CODE) {
            updateView();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameDidEnd(Events.GameDidEnd event) {
        updateView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDidUpdate(Events.UserDidUpdate event) {
        updateView();
    }

    /**
     * The event comes while the game screens are closing, so the animation waits until the home
     * is back in front.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouldShowAttendanceStampAnimation(Events.ShouldShowAttendanceStampAnimation event) {
        updateView();

        // When paused, only the flag is set and onResume plays the animation later.
        if (resumed) {
            showAttendanceStampAnimation();
        } else {
            shouldShowAttendanceStampAnimation = true;
        }
    }

    /**
     * Each side button plays the click sound and opens its screen for result under its own request
     * code.
     */
    private void setOpenButton(int buttonResId, final Class<?> activityClass, final int requestCode) {
        findViewById(buttonResId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                startActivityForResult(new Intent(MainActivity.this, activityClass), requestCode);
            }
        });
    }

    private void updateView() {
        // Every value is read from the User singleton at call time, so the method can run any
        // number of times and always shows the latest state.
        User user = User.getInstance();

        nicknameView.setText(user.nickname);
        userTitleView.setText(user.getUserTitle().getName());
        starCountView.setText(getString(R.string.main_star_count_format, user.userStars));
        pointCountView.setText(getString(R.string.main_point_count_format, user.userPoints));

        // Stamps 0 to stampedCount - 1 get the selected image and the rest the plain one; for
        // example 13 attendances give 3 selected views.
        int stampedCount = getStampedCount(user.userAttendances);
        for (int i = 0; i < ATTENDANCE_STAMP_COUNT; ++i) {
            attendanceStampViews[i].setImageResource(i < stampedCount
                    ? theme.getAttendanceSelectedIndicatorImageResId()
                    : theme.getAttendanceIndicatorImageResId());
        }

        // Old game views are removed first, otherwise each refresh would append another copy of
        // the list.
        todayGameContainer.removeAllViews();
        for (UserTodayGame userTodayGame : user.userTodayGames) {
            todayGameContainer.addView(makeTodayGameView(userTodayGame, user.isTestAdminUser));
        }
    }

    /**
     * Maps a running attendance total to stamps on the current board, 1 to 10 for any positive
     * total: 10 gives 10 (a full board), 11 gives 1, 20 gives 10, 23 gives 3; zero or a negative
     * total gives 0.
     */
    private int getStampedCount(int attendances) {
        if (attendances <= 0) return 0;

        return (attendances - 1) % ATTENDANCE_STAMP_COUNT + 1;
    }

    private void showAttendanceStampAnimation() {
        int stampedCount = getStampedCount(User.getInstance().userAttendances);
        // Nothing to animate on an empty board; without this return the index below would be -1.
        if (stampedCount == 0) return;

        SoundEffects.getInstance().play(SoundEffects.Type.ATTENDANCE_STAMP);
        // Only the newest stamp, at stampedCount - 1, drops in with the Landing technique for 700
        // ms.
        YoYo.with(Techniques.Landing).duration(700).playOn(attendanceStampViews[stampedCount - 1]);
    }

    /**
     * A game not played today shows an active image and can be started; a played one shows its
     * star or inactive image and stays closed, except for a test admin.
     */
    private View makeTodayGameView(UserTodayGame userTodayGame, boolean isTestAdminUser) {
        final Game game = userTodayGame.getGame();

        View itemView = LayoutInflater.from(this).inflate(R.layout.item_main_today_game, todayGameContainer, false);

        ImageButton gameButton = (ImageButton) itemView.findViewById(R.id.today_game_button);
        // A played game with a star shows the star image, a played game without one the plain
        // inactive image.
        if (!userTodayGame.isTodayGamePlayed) {
            gameButton.setImageResource(getActiveButtonImageResId(game));
        } else if (userTodayGame.isTodayGotStar) {
            gameButton.setImageResource(game.getInactiveStarButtonImageResId());
        } else {
            gameButton.setImageResource(game.getInactiveButtonImageResId());
        }

        ((TextView) itemView.findViewById(R.id.today_game_title_text)).setText(game.getGameTitle());
        ((TextView) itemView.findViewById(R.id.today_game_level_text)).setText(getString(R.string.main_game_level_format, userTodayGame.getLevel()));

        // A test admin keeps a live button on played games too, so they can be started again;
        // everyone else gets a disabled button with no listener.
        if (userTodayGame.isTodayGamePlayed && !isTestAdminUser) {
            gameButton.setEnabled(false);
        } else {
            gameButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                    openGame(game);
                }
            });
        }

        return itemView;
    }

    /**
     * Keeps the first result per game in activeButtonImageResIds, so each rebuild of the list by
     * updateView shows the same image for an unplayed game.
     */
    private int getActiveButtonImageResId(Game game) {
        Integer resId = activeButtonImageResIds.get(game);
        if (resId == null) {
            resId = game.getActiveButtonImageResId(theme);
            activeButtonImageResIds.put(game, resId);
        }
        return resId;
    }

    /**
     * Face and Model first show their notice; then the tutorial opens if it has not been shown,
     * otherwise the ready screen of the real game.
     */
    private void openGame(final Game game) {
        // A null message means there is no notice and the game starts at once.
        String message = game.getPopupMessageBeforeStartGame();

        if (message != null) {
            // The dialog has no title; its single button dismisses it and only then starts the
            // game.
            new CloudDialog(MainActivity.this, null, message, new CloudDialog.SingleButtonClickListener() {
                @Override
                public void onClick(CloudDialog dialog) {
                    dialog.dismiss();
                    startGame(game);
                }
            }).show();
        } else {
            startGame(game);
        }
    }

    private void startGame(Game game) {
        Intent intent;

        // Until this game's tutorial has been shown, its instruction screen opens with only the
        // game; the ready screen also gets today's level for the game and PracticeType.NONE.
        if (!GameInstructionPreferences.didShowGameTutorial(game)) {
            intent = new Intent(this, game.getGameInstructionActivityClass());
            intent.putExtra(GameReadyActivity.GAME_KEY, game);
        } else {
            intent = new Intent(this, GameReadyActivity.class);
            intent.putExtra(GameReadyActivity.GAME_KEY, game);
            // The game came from userTodayGames in updateView, so today's entry for it is looked
            // up here for its level.
            intent.putExtra(GameReadyActivity.GAME_LEVEL_KEY, User.getInstance().getUserTodayGame(game).getLevel());
            intent.putExtra(GameReadyActivity.PRACTICE_TYPE_KEY, GameActivity.PracticeType.NONE);
        }

        startActivity(intent);
    }
}
