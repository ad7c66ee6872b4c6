/*
 * Keeps the signed-in user as a single lazily created object for the whole process. When it is
 * first built, it reads the saved id and password from the default SharedPreferences and registers
 * with EventBus, so that a logout event can clear stored credentials and tutorial flags.
 * setFromUser copies profile fields from another User into this object. The query methods then
 * work out the title, theme, per-game progress and whether the post-survey is due. Static helpers
 * read and write the saved id, password and auto sign-in flag in preferences without needing the
 * instance.
 */
package ixdalin.yface.database.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ixdalin.yface.YFaceApp;
import ixdalin.yface.game.util.GameInstructionPreferences;
import ixdalin.yface.util.DateUtil;
import ixdalin.yface.util.Events;
import ixdalin.yface.util.Game;
import ixdalin.yface.util.Theme;
import ixdalin.yface.util.UserTitle;

public class User implements Serializable {

    private static User instance;

    /**
     * The first call builds the instance, which reads preferences and subscribes to EventBus, so
     * the global context from YFaceApp must be available by then.
     */
    public static User getInstance() {
        if (instance == null) {
            instance = new User();
        }

        return instance;
    }

    private static final String SAVED_ID_PREFERENCES_KEY = "user_saved_id";
    private static final String SAVED_PASSWORD_PREFERENCES_KEY = "user_saved_password";
    private static final String USE_AUTO_SIGN_IN_PREFERENCES_KEY = "user_use_auto_sign_in";

    private static final long serialVersionUID = -5597353045241308447L;

    public int idx;
    public String id;
    public String password;
    public String email;
    public String nickname;
    public String profileImgUrl;
    public int userPoints;
    public int userStars;
    public int userAttendances;
    public String guardianRelation;
    public String guardianPassword;
    public boolean isSurveyTarget;
    public boolean isPreSurveyCompleted;
    public boolean isPostSurveyCompleted;
    public Date surveyCompletedDate;
    public List<UserTodayGame> userTodayGames;
    public Date praiseStartDate;
    public boolean isTestAdminUser;

    /**
     * Kept as a raw int and converted through Theme in the getter and the setter.
     */
    private int userTodayTheme;

    private User() {
        load();

        EventBus.getDefault().register(this);
    }

    /**
     * Every field except password is copied, so the password loaded from preferences stays in
     * place. The userTodayGames list is shared by reference, not copied.
     */
    public void setFromUser(User user) {
        this.idx = user.idx;
        this.id = user.id;
        this.email = user.email;
        this.nickname = user.nickname;
        this.profileImgUrl = user.profileImgUrl;
        this.userPoints = user.userPoints;
        this.userStars = user.userStars;
        this.userAttendances = user.userAttendances;
        this.userTodayTheme = user.userTodayTheme;
        this.guardianRelation = user.guardianRelation;
        this.guardianPassword = user.guardianPassword;
        this.isSurveyTarget = user.isSurveyTarget;
        this.isPreSurveyCompleted = user.isPreSurveyCompleted;
        this.isPostSurveyCompleted = user.isPostSurveyCompleted;
        this.surveyCompletedDate = user.surveyCompletedDate;
        this.userTodayGames = user.userTodayGames;
        this.praiseStartDate = user.praiseStartDate;
        this.isTestAdminUser = user.isTestAdminUser;
    }

    public UserTitle getUserTitle() {
        return UserTitle.fromStarCount(this.userStars);
    }

    public Theme getUserTodayTheme() {
        return Theme.fromRawValue(this.userTodayTheme);
    }

    public void setUserTodayTheme(Theme theme) {
        this.userTodayTheme = theme.getRawValue();
    }

    public UserTodayGame getUserTodayGame(Game game) {
        // This is a linear search, and userTodayGames must not be null. When no entry matches, a
        // new default UserTodayGame is returned that is not added to the list, so changes made to
        // it are not kept.
        for (UserTodayGame userTodayGame : userTodayGames) {
            if (userTodayGame.getGame() == game) {
                return userTodayGame;
            }
        }

        return new UserTodayGame(game);
    }

    public boolean isUserTodayGameAllPlayed() {
        // Always false for test admin users. An empty list counts as all played and returns true.
        if (this.isTestAdminUser) return false;

        for (UserTodayGame game : userTodayGames) {
            if (!game.isTodayGamePlayed) {
                return false;
            }
        }

        return true;
    }

    public boolean isPostSurveyTarget() {
        // The post-survey is due only when it is not completed and the user is not a test admin.
        // It is due after more than 66 days, or on exactly day 66 once every today-game is played.
        // For example, 67 days gives true, while 66 days with one game unplayed gives false.
        if (!this.isPostSurveyCompleted && !this.isTestAdminUser) {
            // Counts days from surveyCompletedDate to today's midnight, using DateUtil.
            int dateDifference = DateUtil.getDateDifferenceInDays(this.surveyCompletedDate, DateUtil.getNormalizedMidnightDate(new Date()));

            if (dateDifference > 66) {
                return true;
            } else if (dateDifference == 66) {
                boolean isPlayedAllGames = true;
                for (UserTodayGame game : this.userTodayGames) {
                    if (!game.isTodayGamePlayed) {
                        isPlayedAllGames = false;
                    }
                }

                if (isPlayedAllGames) return true;
            }
        }

        return false;
    }

    private void load() {
        Context context = YFaceApp.getGlobalContext();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

        // A missing key leaves id and password as empty strings, not null.
        this.id = pref.getString(SAVED_ID_PREFERENCES_KEY, "");
        this.password = pref.getString(SAVED_PASSWORD_PREFERENCES_KEY, "");
    }

    public static void saveId(String __id) {
        Context context = YFaceApp.getGlobalContext();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();

        // A null or empty id removes the key instead of storing an empty value. apply() writes to
        // disk asynchronously.
        if (TextUtils.isEmpty(__id)) {
            editor.remove(SAVED_ID_PREFERENCES_KEY);
        } else {
            editor.putString(SAVED_ID_PREFERENCES_KEY, __id);
        }

        editor.apply();
    }

    public static void savePassword(String __password) {
        Context context = YFaceApp.getGlobalContext();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();

        if (TextUtils.isEmpty(__password)) {
            editor.remove(SAVED_PASSWORD_PREFERENCES_KEY);
        } else {
            editor.putString(SAVED_PASSWORD_PREFERENCES_KEY, __password);
        }

        editor.apply();
    }

    public static void setUseAutoSignIn(boolean useAutoSignIn) {
        Context context = YFaceApp.getGlobalContext();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();

        editor.putBoolean(USE_AUTO_SIGN_IN_PREFERENCES_KEY, useAutoSignIn);

        editor.apply();
    }

    public static boolean isUsingAutoSignIn() {
        Context context = YFaceApp.getGlobalContext();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

        // Returns false when the flag was never written.
        return pref.getBoolean(USE_AUTO_SIGN_IN_PREFERENCES_KEY, false);
    }

    /**
     * Runs on the main thread when UserWillLogout is posted. It turns off auto sign-in and erases
     * both the saved and the in-memory password. The saved id is kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Events.UserWillLogout event) {
        setUseAutoSignIn(false);
        savePassword(null);
        this.password = "";

        // Clear tutorial related preferences
        Context context = YFaceApp.getGlobalContext();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor pref_editor = pref.edit();
        pref_editor.remove("should_show_main_tutorial");
        pref_editor.remove("should_show_sns_tutorial");
        pref_editor.remove("should_show_praise_tutorial");
        pref_editor.remove("should_show_praise_tutorial_popup_check_box");
        pref_editor.apply();

        // Marks the tutorial as not yet shown for every Game, so each one will show again.
        for (Game game : Game.values()) {
            GameInstructionPreferences.setDidShowGameTutorial(game, false);
        }
    }
}
