/*
 * Holds one shared instance that triggers device vibration only while the user's vibrate setting
 * is on. The setting is read from default shared preferences when the instance is built,
 * defaulting to on. It is kept in memory and written back whenever it changes.
 */
package ixdalin.yface.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import ixdalin.yface.YFaceApp;

public class VibratorUtil
{
    private static final int DEFAULT_VIBRATE_MILLIS = 200;
    private static final String VIBRATE_PREFERENCES_KEY = "vibrate";
    private static VibratorUtil instance;


    /**
     * Built on first use. Construction needs the application's global context to be ready.
     */
    public static VibratorUtil getInstance()
    {
        if (instance == null) instance = new VibratorUtil();
        return instance;
    }


    private Vibrator vibrator;
    private boolean useVibrate;


    private VibratorUtil()
    {
        load();
    }

    private void load()
    {
        // May be null when the service is unavailable. vibrate() checks for that case.
        vibrator = (Vibrator) YFaceApp.getGlobalContext().getSystemService(Context.VIBRATOR_SERVICE);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(YFaceApp.getGlobalContext());
        useVibrate = preferences.getBoolean(VIBRATE_PREFERENCES_KEY, true);
    }


    public boolean isUsingVibrate()
    {
        return useVibrate;
    }

    public void setUseVibrate(boolean useVibrate)
    {
        this.useVibrate = useVibrate;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(YFaceApp.getGlobalContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(VIBRATE_PREFERENCES_KEY, useVibrate);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // while the field above already reflects the change.
        editor.apply();
    }


    public void vibrate()
    {
        vibrate(DEFAULT_VIBRATE_MILLIS);
    }

    /**
     * Does nothing when vibration is turned off or no vibrator was obtained. Otherwise it vibrates
     * for the given number of milliseconds.
     */
    public void vibrate(int millis)
    {
        if (useVibrate && vibrator != null)
        {
            vibrator.vibrate(millis);
        }
    }
}
