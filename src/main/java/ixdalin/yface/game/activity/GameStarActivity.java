/*
 * Animates the star outcome of today's game and then sends the user home or to
 * GameLevelUpActivity. onCreate shows the level and stars as they stood before any new star, then
 * chooses the obtain or fail animation view. After layout it positions that view over the next
 * empty star slot and starts it. On the obtain path, the finish listener checks for a title
 * upgrade and a level-up and then shows a dialog, moves to the level-up screen, or reveals the
 * home button. On the fail path, the home button is available at once, and finish stops whichever
 * animation is running.
 */
package ixdalin.yface.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import ixdalin.yface.R;
import ixdalin.yface.database.model.User;
import ixdalin.yface.database.model.UserTodayGame;
import ixdalin.yface.game.view.star.StarAnimationView;
import ixdalin.yface.game.view.star.StarFailAnimationView;
import ixdalin.yface.game.view.star.StarObtainAnimationView;
import ixdalin.yface.main.activity.BaseActivity;
import ixdalin.yface.main.view.CloudDialog;
import ixdalin.yface.main.view.FullPopupView;
import ixdalin.yface.util.BGMUtil;
import ixdalin.yface.util.Events;
import ixdalin.yface.util.Game;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.UserTitle;

public class GameStarActivity extends BaseActivity {

    /**
     * GameResultActivity fills these keys through these constants, and moveToGameLevelUp reuses
     * them for the next screen.
     */
    public static final String OBTAIN_ATTENDANCE_STAMP_KEY = "obtain_attendance_stamp";
    public static final String GAME_KEY = "game";

    /**
     * The first unfilled star slot, which the animation covers. It is hidden while the animation
     * runs and filled afterwards on the obtain path.
     */
    private ImageView currentStarImageView;
    /**
     * Either the obtain view or the fail view, assigned in onCreate and stopped in finish.
     */
    private StarAnimationView starAnimationView;

    private Game game;

    /**
     * Forwarded to GameLevelUpActivity, or used to post the stamp event when the completion popup
     * is dismissed.
     */
    private boolean obtainAttendanceStamp = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_star);

        game = (Game) getIntent().getSerializableExtra(GAME_KEY);

        final UserTodayGame userTodayGame = User.getInstance().getUserTodayGame(game);

        final boolean didObtainStar = userTodayGame.isTodayGotStar;

        int userStars = userTodayGame.userStars;

        // When a star was obtained, userStars already counts it, so one is subtracted to show the
        // level before it. For example, 9 stars with a new star shows the level for 8.
        final int currentLevel = userTodayGame.getLevel(didObtainStar ? userStars - 1 : userStars);

        obtainAttendanceStamp = getIntent().getBooleanExtra(OBTAIN_ATTENDANCE_STAMP_KEY, false);

        ((TextView) findViewById(R.id.current_level_text)).setText("Lv " + currentLevel);
        ((TextView) findViewById(R.id.next_level_text)).setText("Lv " + (currentLevel + 1));

        int currentStarCount;

        // The same subtraction applies to the star count within the level, so the new star is not
        // pre-filled.
        if (didObtainStar) {
            currentStarCount = userTodayGame.getStarCountInLevel(userTodayGame.userStars - 1);
        } else {
            currentStarCount = userTodayGame.getStarCountInLevel(userTodayGame.userStars);
        }

        ImageView[] starImageViews = new ImageView[]{
                (ImageView) findViewById(R.id.star_1_image),
                (ImageView) findViewById(R.id.star_2_image),
                (ImageView) findViewById(R.id.star_3_image),
                (ImageView) findViewById(R.id.star_4_image)
        };

        for (int i = 0; i < currentStarCount; i++) {
            starImageViews[i].setImageResource(R.drawable.game_level_star_fill);
        }

        TextView starFailTextView = (TextView) findViewById(R.id.star_fail_text);
        final View homeButton = findViewById(R.id.home_button);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                // If all of today's games are played, a full popup appears first. Its dismissal
                // plays the main BGM, finishes the screen, and posts the stamp event only when the
                // flag is set. Otherwise the screen just plays the BGM and finishes, without any
                // stamp event.
                if (User.getInstance().isUserTodayGameAllPlayed()) {
                    FullPopupView.show(
                            GameStarActivity.this,
                            getString(R.string.game_star_today_games_completed),
                            new FullPopupView.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    BGMUtil.getInstance().play(BGMUtil.Type.MAIN);
                                    finish();
                                    if (obtainAttendanceStamp) {
                                        EventBus.getDefault().post(new Events.ShouldShowAttendanceStampAnimation());
                                    }
                                }
                            }
                    );
                } else {
                    BGMUtil.getInstance().play(BGMUtil.Type.MAIN);
                    finish();
                }
            }
        });

        // When a star is obtained, the fail text and home button stay hidden until the animation's
        // outcome is handled.
        if (didObtainStar) {
            starFailTextView.setVisibility(View.GONE);
            homeButton.setVisibility(View.GONE);
            starAnimationView = (StarObtainAnimationView) findViewById(R.id.star_obtain_animation_container);
            ((StarObtainAnimationView) starAnimationView).setOnAnimationFinishListener(new StarObtainAnimationView.OnAnimationFinishListener() {
                @Override
                public void onAnimationFinish() {
                    currentStarImageView.setImageResource(R.drawable.game_level_star_fill);
                    currentStarImageView.setVisibility(View.VISIBLE);
                    starAnimationView.setVisibility(View.INVISIBLE);

                    int currentUserStars = User.getInstance().userStars;
                    // A title upgrade is detected by comparing the title for one star fewer with
                    // the current title.
                    final UserTitle previousUserTitle = UserTitle.fromStarCount(currentUserStars - 1);
                    final UserTitle currentUserTitle = User.getInstance().getUserTitle();
                    boolean titleUpgraded = previousUserTitle != currentUserTitle;
                    final boolean leveledUp = userTodayGame.getLevel(userTodayGame.userStars - 1) != userTodayGame.getLevel();
                    // With a title upgrade, a dialog appears after 700 ms, and its button leads to
                    // the level-up screen or the home button. With only a level-up, the level-up
                    // screen opens after 700 ms. With neither, the home button appears.
                    if (titleUpgraded) {
                        //사용자가 새로운 회원등급을 획득하였을 경우,
                        //회원등급 업그레이드 팝업창 Show.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new CloudDialog(GameStarActivity.this, getString(R.string.game_star_user_title_upgraded_title),
                                        getString(R.string.game_star_user_title_upgraded_message_format,
                                                previousUserTitle.getName(), currentUserTitle.getName()),
                                        new CloudDialog.SingleButtonClickListener() {
                                            @Override
                                            public void onClick(CloudDialog dialog) {
                                                dialog.dismiss();
                                                if (leveledUp) {
                                                    moveToGameLevelUp();
                                                } else {
                                                    homeButton.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }).show(SoundEffects.Type.TITLE_UPDATE);
                            }
                        }, 700);
                    } else if (leveledUp) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                moveToGameLevelUp();
                            }
                        }, 700);
                    } else {
                        homeButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // On a failure, the text and home button appear immediately, and no finish listener is
            // set.
            starFailTextView.setVisibility(View.VISIBLE);
            homeButton.setVisibility(View.VISIBLE);
            starAnimationView = (StarFailAnimationView) findViewById(R.id.star_fail_animation_container);
        }

        // currentStarCount is the index of the first empty slot. For example, with 2 stars filled,
        // the animation targets star_3_image.
        currentStarImageView = starImageViews[currentStarCount];
        final boolean finalDidObtainStar = didObtainStar;
        // Screen positions are valid only after layout. The listener removes itself on its first
        // call, so positioning runs once.
        currentStarImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                currentStarImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] currentStarLocation = new int[2];
                currentStarImageView.getLocationOnScreen(currentStarLocation);
                // Centers the animation over the star: x = left + (starWidth - animWidth) / 2,
                // using integer division. For example, a star at 100 with width 40 and an
                // animation of width 80 gives 100 + (-40) / 2 = 80.
                starAnimationView.setX(currentStarLocation[0] + (currentStarImageView.getWidth() - starAnimationView.getWidth()) / 2);
                starAnimationView.setY(currentStarLocation[1] + (currentStarImageView.getHeight() - starAnimationView.getHeight()) / 2);

                currentStarImageView.setVisibility(View.INVISIBLE);
                starAnimationView.setVisibility(View.VISIBLE);

                // The obtain animation and its sound start after a 500 ms delay; the fail
                // animation starts immediately.
                if (finalDidObtainStar) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SoundEffects.getInstance().play(SoundEffects.Type.OBTAIN_STAR);
                            starAnimationView.on(true);
                        }
                    }, 500);
                } else {
                    SoundEffects.getInstance().play(SoundEffects.Type.OBTAIN_STAR_FAIL);
                    starAnimationView.on(true);
                }

            }
        });
    }

    private void moveToGameLevelUp() {
        Intent intent = new Intent(GameStarActivity.this, GameLevelUpActivity.class);
        // CLEAR_TOP is added, and the game and attendance flag are forwarded before this screen
        // closes.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(GAME_KEY, game);
        intent.putExtra(OBTAIN_ATTENDANCE_STAMP_KEY, obtainAttendanceStamp);
        startActivity(intent);
        finish();
    }

    @Override
    public void finish() {
        // Stops the running animation before closing, and skips off() when no animation view has
        // been assigned.
        if (starAnimationView != null) {
            starAnimationView.off();
        }
        super.finish();
    }
}
