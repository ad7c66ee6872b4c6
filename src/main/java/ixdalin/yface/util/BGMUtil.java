/*
 * Plays background music through a single lazily created instance and at most one MediaPlayer at a
 * time. The constructor reads the saved volume from the default SharedPreferences and registers on
 * EventBus for the app's background and foreground events. playingResId identifies the current
 * music, so play only resumes music that is already loaded instead of restarting it.
 * pausedInBackground marks a pause made by backgrounding, so returning to the foreground resumes
 * only that pause. release stops the music, unregisters and clears the instance, so the next
 * getInstance builds and registers a fresh one.
 */
package ixdalin.yface.util;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;
import ixdalin.yface.database.model.User;

/**
 * Plays one looping background music at a time. The music pauses while the application is in the
 * background.
 */
public class BGMUtil {

    private static BGMUtil instance;
    private static final String VOLUME_PREFERENCES_KEY = "bgm_volume";

    public enum Type {
        BEFORE_MAIN,
        MAIN,
        STORE;

        /**
         * @return the raw resource id, or 0 when there is no music (MAIN before a theme is chosen)
         */
        private int getResId() {
            // MAIN depends on the user's theme for today, so the same type can map to different
            // music on different days.
            switch (this) {
                case BEFORE_MAIN:
                    return R.raw.bgm_before_main;
                case MAIN:
                    Theme theme = User.getInstance().getUserTodayTheme();
                    return theme == null ? 0 : theme.getMainBGMResId();
                case STORE:
                    return R.raw.bgm_store;
                default:
                    return 0;
            }
        }
    }

    private MediaPlayer mediaPlayer;
    private int playingResId;
    private float volume;
    private boolean pausedInBackground;

    public static BGMUtil getInstance() {
        if (instance == null) {
            instance = new BGMUtil();
        }

        return instance;
    }

    private BGMUtil() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(YFaceApp.getGlobalContext());
        volume = preferences.getFloat(VOLUME_PREFERENCES_KEY, 1.0f);

        EventBus.getDefault().register(this);
    }

    /**
     * Plays the music of the type from its start, unless that music is already playing.
     */
    public void play(Type type) {
        int resId = type.getResId();
        // Same resource already loaded: resume it if paused, and clear the flag so a later
        // foreground event does not start it a second time.
        if (mediaPlayer != null && resId == playingResId) {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
            pausedInBackground = false;
            return;
        }

        // The old player is always released first, so a type with no music leaves silence rather
        // than the previous music.
        stop();
        if (resId == 0) {
            return;
        }

        // create returns null when the sound cannot be opened or prepared.
        mediaPlayer = MediaPlayer.create(YFaceApp.getGlobalContext(), resId);
        if (mediaPlayer == null) {
            YFaceLog.e(BGMUtil.class, "Cannot play BGM: " + type);
            return;
        }

        // Recorded only after a successful create; on failure playingResId stays at the 0 that
        // stop set.
        playingResId = resId;
        mediaPlayer.setLooping(true);
        mediaPlayer.setVolume(volume, volume);
        mediaPlayer.start();
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Reset so the next play of any type creates a new player.
        playingResId = 0;
        pausedInBackground = false;
    }

    public void release() {
        stop();
        EventBus.getDefault().unregister(this);
        // Clearing the instance lets the next getInstance build a new object, which registers on
        // EventBus again.
        instance = null;
        YFaceLog.d(BGMUtil.class, "BGMUtil is released");
    }

    public float getVolume() {
        return volume;
    }

    /**
     * Sets the volume (0 to 1) of the playing music at once and keeps it in the preferences.
     */
    public void setVolume(float volume) {
        // The value is not clamped; it is applied and saved exactly as passed.
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(YFaceApp.getGlobalContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(VOLUME_PREFERENCES_KEY, volume);
        // apply writes in the background; the in-memory field already holds the new value.
        editor.apply();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplicationDidEnterBackground(Events.ApplicationDidEnterBackground event) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // Flagged only when this handler made the pause, so music that was already paused
            // stays paused on return.
            pausedInBackground = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplicationDidEnterForeground(Events.ApplicationDidEnterForeground event) {
        if (mediaPlayer != null && pausedInBackground) {
            mediaPlayer.start();
        }
        // Cleared either way, so a stale flag cannot resume music at a later foreground event.
        pausedInBackground = false;
    }
}
