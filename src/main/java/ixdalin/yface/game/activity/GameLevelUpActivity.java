/*
 * Shows a level-up screen for one game: it fills in the current and next level labels, lights all
 * four stars, flies the character from its start view to the spot of a second, final view, and
 * then keeps it bobbing beside a blinking particle image. Control runs from onCreate to a one-shot
 * layout listener, then to startCharacterMoveAnimation, whose cancel path hands off to
 * startCharacterJumpAndParticleBlinkAnimation, which in turn reveals the home button. A separate
 * handler loop cycles three arrow images every 300 ms from onCreate onward. onDestroy stops the
 * bob set and the arrow loop, and the home button finishes the activity, in one case after a
 * popup.
 */
package ixdalin.yface.game.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import ixdalin.yface.R;
import ixdalin.yface.database.model.User;
import ixdalin.yface.database.model.UserTodayGame;
import ixdalin.yface.main.activity.BaseActivity;
import ixdalin.yface.main.view.FullPopupView;
import ixdalin.yface.util.BGMUtil;
import ixdalin.yface.util.Events;
import ixdalin.yface.util.Game;
import ixdalin.yface.util.SoundEffects;

public class GameLevelUpActivity extends BaseActivity {

    /**
     * Intent extra keys: callers put the Game to show under GAME_KEY, and under
     * OBTAIN_ATTENDANCE_STAMP_KEY a boolean that is read as false when absent.
     */
    public static final String GAME_KEY = "game";
    public static final String OBTAIN_ATTENDANCE_STAMP_KEY = "obtain_attendance_stamp";

    private ImageView particleImageView;
    private ImageView characterImageView;
    private ImageView characterFinalImageView;
    private ImageButton homeButton;

    /**
     * Set for the endless bob and blink animation. It is non-null once that animation has started,
     * which both blocks a second start and lets onDestroy cancel it.
     */
    private AnimatorSet characterJumpAnimatorSet;

    /**
     * Handler and runnable of the arrow loop, kept so that a restart or onDestroy can remove the
     * pending post; arrowAnimationIndex is the arrow currently lit, in the range 0 to 2.
     */
    private Handler arrowAnimationHandler;
    private Runnable arrowAnimationRunnable;
    private int arrowAnimationIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_level_up);

        Game game = (Game) getIntent().getSerializableExtra(GAME_KEY);

        UserTodayGame userTodayGame = User.getInstance().getUserTodayGame(game);
        // The level is looked up with userStars - 1, so with 4 stars getLevel receives 3; the
        // next-level labels simply add one to the result.
        int currentLevel = userTodayGame.getLevel(userTodayGame.userStars - 1);

        TextView currentLevelText = findViewById(R.id.current_level_text);
        TextView blockCurrentLevelText = findViewById(R.id.block_current_level_text);

        currentLevelText.setText("Lv " + currentLevel);
        blockCurrentLevelText.setText("Lv " + currentLevel);

        TextView nextLevelText = findViewById(R.id.next_level_text);
        TextView blockNextLevelText = findViewById(R.id.block_next_level_text);

        nextLevelText.setText("Lv " + (currentLevel + 1));
        blockNextLevelText.setText("Lv " + (currentLevel + 1));

        // All four star views get the filled image whatever the user's star count is.
        int starImageResIds[] = {R.id.star_1_image, R.id.star_2_image, R.id.star_3_image, R.id.star_4_image};

        for (int i = 0; i < 4; i++) {
            ImageView starImageView = findViewById(starImageResIds[i]);
            starImageView.setImageResource(R.drawable.game_level_star_fill);
        }

        // Final so that the click listener below can read it; the attendance stamp event is posted
        // only on the popup path, after finish() has been called.
        final boolean obtainAttendanceStamp = getIntent().getBooleanExtra(OBTAIN_ATTENDANCE_STAMP_KEY, false);

        homeButton = findViewById(R.id.home_button);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);

                // When every game of today has been played, the popup shows first, and the BGM
                // switch, the finish and the optional stamp event wait until it is dismissed;
                // otherwise the screen closes at once.
                if (User.getInstance().isUserTodayGameAllPlayed()) {
                    FullPopupView.show(GameLevelUpActivity.this, getString(R.string.game_level_up_today_games_completed), new FullPopupView.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            BGMUtil.getInstance().play(BGMUtil.Type.MAIN);
                            finish();

                            if (obtainAttendanceStamp) {
                                EventBus.getDefault().post(new Events.ShouldShowAttendanceStampAnimation());
                            }
                        }
                    });
                }
                else {
                    BGMUtil.getInstance().play(BGMUtil.Type.MAIN);
                    finish();
                }
            }
        });

        particleImageView = findViewById(R.id.particle_image);
        // The particles start fully transparent and stay that way until the bob animation begins
        // blinking them.
        particleImageView.setImageAlpha(0);

        characterImageView = findViewById(R.id.character_image);

        int characterImageViewWidth = characterImageView.getMeasuredWidth();
        int characterImageViewHeight = characterImageView.getMeasuredHeight();

        // The character starts at 70% size; startCharacterMoveAnimation grows it to 1.0 during the
        // flight, with the pivot at 0.15 (0.3 / 2.0) of the measured width and height.
        characterImageView.setScaleX(0.7f);
        characterImageView.setScaleY(0.7f);

        characterImageView.setPivotX((float) (characterImageViewWidth * 0.3 / 2.0));
        characterImageView.setPivotY((float) (characterImageViewHeight * 0.3 / 2.0));

        characterFinalImageView = findViewById(R.id.character_final_image);
        // Screen positions are only meaningful after layout, so the flight waits for the final
        // view's first layout pass; the listener removes itself at once, so the flight is
        // scheduled just once, 300 ms later.
        characterFinalImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                characterFinalImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startCharacterMoveAnimation();
                    }
                }, 300);
            }
        });

        // The arrow loop starts right away and does not wait for layout.
        startArrowAnimation();
    }

    /**
     * Flies the character from where it is laid out to where the final view sits, along a straight
     * line lifted by a sine arc, while scaling it from its current scale to 1.0 over 1000 ms; the
     * level-up sound plays as the set starts.
     */
    private void startCharacterMoveAnimation() {
        int[] location = new int[2];

        // 시작위치
        characterImageView.getLocationOnScreen(location);
        int startX = location[0];
        int startY = location[1];

        // 인게임에서의 위치
        characterFinalImageView.getLocationOnScreen(location);
        int endX = location[0];
        int endY = location[1];

        // A two-point path; PathMeasure below closes it, so its contour runs from start to end and
        // back, twice the gap in length.
        final Path characterPath = new Path();
        characterPath.moveTo(startX, startY);
        characterPath.lineTo(endX, endY);

        AnimatorSet animatorSet = new AnimatorSet();

        final ValueAnimator characterMoveAnimator = ValueAnimator.ofFloat(0, 1);
        characterMoveAnimator.setDuration(2000);
        characterMoveAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        characterMoveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float[] point = new float[2];

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float ratio = valueAnimator.getAnimatedFraction();

                // Only the first half of the 2000 ms animator is drawn, because at fraction 0.5
                // the point on the closed contour is already the end point; past that the move is
                // cancelled instead of drawing the return leg.
                if (ratio > 0.5) {
                    characterMoveAnimator.cancel();

                    // Together with the cancel listener this asks for the jump animation twice:
                    // once at once and once 200 ms later; only the first request starts it.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startCharacterJumpAndParticleBlinkAnimation();
                        }
                    }, 200);
                }
                else {
                    // With forceClosed true, a line of length L gives a contour of length 2L, so
                    // the distance length * ratio reaches the end exactly at ratio 0.5; at ratio
                    // 0.25 it is 0.5L, the midpoint.
                    PathMeasure pathMeasure = new PathMeasure(characterPath, true);
                    pathMeasure.getPosTan(pathMeasure.getLength() * ratio, point, null);
                    characterImageView.setX(point[0]);

                    // The vertical lift sin(ratio * 2π) is positive for ratio in (0, 0.5), so the
                    // character arcs upward, peaking at 200 px at ratio 0.25 and returning to 0 at
                    // 0.5; subtracting it moves the view up the screen.
                    int height = (int)(200 * Math.sin(ratio * 2.0f * Math.PI));
                    characterImageView.setY(point[1] - height);
                }
            }
        });

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(characterImageView, ImageView.SCALE_X, characterImageView.getScaleX(), 1.0f);
        scaleXAnimator.setDuration(1000);
        scaleXAnimator.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(characterImageView, ImageView.SCALE_Y, characterImageView.getScaleY(), 1.0f);
        scaleYAnimator.setDuration(1000);
        scaleYAnimator.setInterpolator(new AccelerateInterpolator());

        animatorSet.playTogether(characterMoveAnimator, scaleXAnimator, scaleYAnimator);
        // On cancel, the scale snaps to 1.0 and the position to the final view's X and Y, so the
        // bob starts from the resting spot.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                characterImageView.setScaleX(1.0f);
                characterImageView.setScaleY(1.0f);
                characterImageView.setX(characterFinalImageView.getX());
                characterImageView.setY(characterFinalImageView.getY());

                startCharacterJumpAndParticleBlinkAnimation();
            }
        });
        animatorSet.start();

        SoundEffects.getInstance().play(SoundEffects.Type.LEVEL_UP);
    }

    /**
     * Starts, at most once, an endless loop that bobs the character up to 100 px above its current
     * Y and pulses the particle alpha, and shows the home button 300 ms later. The guard field is
     * set before the set is built, so a second call, such as the delayed one from the flight,
     * returns at once.
     */
    private void startCharacterJumpAndParticleBlinkAnimation() {
        if (characterJumpAnimatorSet != null) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        characterJumpAnimatorSet = animatorSet;

        // The current Y is the lowest point of the bob, since Y grows downward, so maxY equals it
        // and minY lies 100 px higher.
        final float initialY = characterImageView.getY();
        final float maxY = initialY;
        final float minY = initialY - 100;

        ValueAnimator characterMoveAnimator = ValueAnimator.ofFloat(0, 1);
        characterMoveAnimator.setDuration(800);
        characterMoveAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        characterMoveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        characterMoveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = animation.getAnimatedFraction();
                float characterY = characterImageView.getY();

                // Each frame moves the character 4 px, up in the first half of each 800 ms cycle
                // and down in the second, clamped to minY..maxY; the height reached therefore
                // depends on the frame count, and 25 frames in a half cycle reach the full 100 px.
                if (ratio > 0.5) {
                    characterY += 4.0f;
                    characterImageView.setY(Math.min(characterY, maxY));
                }
                else {
                    characterY -= 4.0f;
                    characterImageView.setY(Math.max(characterY, minY));
                }
            }
        });

        // Alpha rises from 0 to 255 in 400 ms and, with REVERSE, falls back over the next 400 ms,
        // so one blink spans 800 ms, the same as one bob cycle.
        ValueAnimator particleImageAnimator = ValueAnimator.ofFloat(0, 255);
        particleImageAnimator.setDuration(400);
        particleImageAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        particleImageAnimator.setRepeatCount(ValueAnimator.INFINITE);
        particleImageAnimator.setRepeatMode(ValueAnimator.REVERSE);
        particleImageAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                particleImageView.setImageAlpha(Math.round(value));
            }
        });

        animatorSet.playTogether(characterMoveAnimator, particleImageAnimator);
        // Reached when onDestroy cancels the set: it leaves the character at its rest Y and the
        // particles opaque.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                characterImageView.setY(maxY);
                particleImageView.setImageAlpha(255);
            }
        });
        animatorSet.start();

        Handler handler = new Handler();
        // The home button is made visible only here, 300 ms after the bob starts.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                homeButton.setVisibility(View.VISIBLE);
            }
        }, 300);
    }

    /**
     * Lights one of three arrows at a time and moves to the next every 300 ms. Removing any
     * pending runnable first keeps repeated calls from running two loops at once.
     */
    private void startArrowAnimation() {
        if (arrowAnimationHandler != null && arrowAnimationRunnable != null) {
            arrowAnimationHandler.removeCallbacks(arrowAnimationRunnable);
        }

        final ImageView arrowImageViews[] = new ImageView[] {
                (ImageView) findViewById(R.id.arrow_1_image),
                (ImageView) findViewById(R.id.arrow_2_image),
                (ImageView) findViewById(R.id.arrow_3_image),
        };

        arrowImageViews[0].setImageResource(R.drawable.level_up_arrow_on);
        arrowImageViews[1].setImageResource(R.drawable.level_up_arrow_off);
        arrowImageViews[2].setImageResource(R.drawable.level_up_arrow_off);

        arrowAnimationHandler = new Handler();
        arrowAnimationRunnable = new Runnable() {
            @Override
            public void run() {
                // The index wraps modulo 3: from 2 it goes to 3 and resets to 0. On the first run
                // the index is 0 and arrow 0 was lit above, so the first tick lights arrow 1.
                arrowAnimationIndex++;

                if (arrowAnimationIndex >= arrowImageViews.length) {
                    arrowAnimationIndex = 0;
                }

                for (int i = 0; i < arrowImageViews.length; i++) {
                    ImageView imageView = arrowImageViews[i];
                    imageView.setImageResource((i == arrowAnimationIndex) ? R.drawable.level_up_arrow_on : R.drawable.level_up_arrow_off);
                }

                // Reschedules itself until onDestroy removes it when the activity
                // finishes.
                arrowAnimationHandler.postDelayed(this, 300);
            }
        };

        arrowAnimationHandler.postDelayed(arrowAnimationRunnable, 300);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the bob set runs its cancel listener, which resets the Y and the alpha.
        if (characterJumpAnimatorSet != null) {
            characterJumpAnimatorSet.cancel();
        }
        if (arrowAnimationHandler != null) {
            arrowAnimationHandler.removeCallbacks(arrowAnimationRunnable);
        }
        super.onDestroy();
    }

}
