// A stand-in for the app's server, for tests and the start command: one signed-up user, sent as the app's User.
package ixdalin.yface.server;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ixdalin.yface.database.model.UserTodayGame;
import ixdalin.yface.util.Game;

/**
 * The fields that are not transient are the app's User JSON; the transient ones stay on the server.
 */
public final class Account {

    /** How many of the twelve games are today's games. */
    static final int TODAY_GAME_COUNT = 3;

    public int idx;
    public String id;
    public String email;
    public String nickname;
    public String profileImgUrl;
    public int userPoints;
    public int userStars;
    public int userAttendances;
    public int userTodayTheme;
    public String guardianRelation;
    public String guardianPassword;
    public boolean isSurveyTarget;
    public boolean isPreSurveyCompleted;
    public boolean isPostSurveyCompleted;
    public Date surveyCompletedDate;
    public List<UserTodayGame> userTodayGames = new ArrayList<>();
    public Date praiseStartDate;
    public boolean isTestAdminUser;

    public transient String password;
    public transient String name;
    public transient String birthDate;
    public transient String phone;
    public transient String diagnosis;
    public transient String gender;
    /** Stars earned in each game (by raw value), across days. */
    public final transient Map<Integer, Integer> gameStars = new HashMap<>();
    /** The day (days since the epoch) that userTodayGames was picked for. */
    transient long todayGamesDay = -1;

    /** Makes these games today's games for the rest of the day, each with the stars this user has in it. */
    public void setTodayGames(Game... games) {
        refreshTodayGames(new Date());
        userTodayGames = new ArrayList<>();
        for (Game game : games) {
            userTodayGames.add(todayGame(game));
        }
    }

    /**
     * Picks the day's games when the day has changed: a run of the twelve games that moves on by
     * TODAY_GAME_COUNT each day, each with the stars this user has in it.
     */
    void refreshTodayGames(Date now) {
        long day = Days.dayOf(now);
        if (day == todayGamesDay)
            return;
        todayGamesDay = day;
        userTodayGames = new ArrayList<>();
        Game[] games = Game.values();
        for (int i = 0; i < TODAY_GAME_COUNT; i++) {
            userTodayGames.add(todayGame(games[(int) ((day * TODAY_GAME_COUNT + i) % games.length)]));
        }
    }

    /** One of today's games, with the stars this user has in it. */
    private UserTodayGame todayGame(Game game) {
        UserTodayGame todayGame = new UserTodayGame(game);
        todayGame.userStars = gameStars.getOrDefault(game.getRawValue(), 0);
        return todayGame;
    }
}
