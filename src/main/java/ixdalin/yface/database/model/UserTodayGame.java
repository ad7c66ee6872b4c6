/*
 * Tracks one game's progress for the current day: whether it was played, whether it earned a star,
 * and the star total from which the level is derived.
 */
package ixdalin.yface.database.model;

import ixdalin.yface.util.Game;

public class UserTodayGame {

    /**
     * The number of stars that make up one level.
     */
    public final static int LEVEL_UP_STAR_CRITERIA = 4;

    /**
     * Raw game code, converted back to a Game by getGame.
     */
    private int gameCode;

    public UserTodayGame(Game game) {
        this.gameCode = game.getRawValue();
        this.isTodayGamePlayed = false;
        this.isTodayGotStar = false;
        this.userStars = 0;
    }

    public Game getGame() {
        return Game.fromRawValue(gameCode);
    }

    public int getLevel() {
        return getLevel(this.userStars);
    }

    public int getLevel(int stars) {
        // Integer division: 9 stars give 9 / 4 + 1 = level 3, and 0 stars give level 1.
        return stars / LEVEL_UP_STAR_CRITERIA + 1;
    }

    public int getStarCountInLevel() {
        return getStarCountInLevel(this.userStars);
    }

    public int getStarCountInLevel(int stars) {
        // Stars earned toward the next level: 9 stars give 1, and 8 stars give 0.
        return stars % LEVEL_UP_STAR_CRITERIA;
    }

    public boolean isTodayGamePlayed;
    public boolean isTodayGotStar;
    public int userStars;
}
