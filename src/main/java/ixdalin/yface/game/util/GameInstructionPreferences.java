package ixdalin.yface.game.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ixdalin.yface.YFaceApp;
import ixdalin.yface.util.Game;

/**
 * shared preference wrapper class to contain game instruction related preferences
 */
public class GameInstructionPreferences {
    /**
     * shared preference keys
     */
    private static final String DID_SHOW_GAME_INSTRUCTION_PREFERENCES_KEY_PREFIX = "did_show_game_instruction_";

    /**
     * gets if the game tutorial is shown for the game before
     * @param game game to check
     * @return whether the tutorial is shown or not
     */
    public static boolean didShowGameTutorial(Game game) {
        // Every call reads the default preferences of the global application context, so all
        // screens share one flag per game.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(YFaceApp.getGlobalContext());
        // The key is the prefix joined with the game's raw value, so two games with the same raw
        // value would share a flag; a missing key reads as false.
        return sharedPreferences.getBoolean(DID_SHOW_GAME_INSTRUCTION_PREFERENCES_KEY_PREFIX + game.getRawValue(), false);
    }

    /**
     * set if the game tutorial is shown for the game
     * @param game game to set
     * @param didShow whether the tutorial is shown or not
     */
    public static void setDidShowGameTutorial(Game game, boolean didShow) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(YFaceApp.getGlobalContext());
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        sharedPreferencesEditor.putBoolean(DID_SHOW_GAME_INSTRUCTION_PREFERENCES_KEY_PREFIX + game.getRawValue(), didShow);
        // apply() writes in the background, but a read straight after it still sees the new value
        // in memory.
        sharedPreferencesEditor.apply();
    }
}
