/*
 * Plain event classes posted through EventBus; subscribers pick events by class, as BGMUtil does
 * for the two application events.
 */
package ixdalin.yface.util;

/**
 * Events posted through EventBus.
 */
public class Events {

    public static class ApplicationDidEnterForeground {
    }

    public static class ApplicationDidEnterBackground {
    }

    public static class UserWillLogout {
    }

    public static class UserDidUpdate {
    }

    /**
     * Posted when the server has started a (non-practice) game.
     */
    public static class GameDidStart {
        /**
         * Carries the started game to the subscribers.
         */
        public final Game game;

        public GameDidStart(Game game) {
            this.game = game;
        }
    }

    /**
     * Posted when the server has accepted a game result and User holds the updated values.
     */
    public static class GameDidEnd {
    }

    public static class ShouldShowAttendanceStampAnimation {
    }
}
