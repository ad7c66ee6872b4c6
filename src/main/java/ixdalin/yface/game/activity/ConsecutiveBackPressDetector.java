/*
 * Tells a lone back press from a quick second one by comparing the uptime clock against one
 * remembered timestamp, and shows a toast on each lone press.
 */
package ixdalin.yface.game.activity;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.Toast;

import ixdalin.yface.R;

/**
 * Detects a second back press within a short time after the first; the first one shows a hint.
 */
class ConsecutiveBackPressDetector {

    private static final long INTERVAL_MILLISECONDS = 2000;

    private final Activity activity;
    private long lastBackPressTime;

    ConsecutiveBackPressDetector(Activity activity) {
        this.activity = activity;
    }

    /**
     * @return true if this press follows the previous one within the interval
     */
    boolean onBackPressed() {
        long now = SystemClock.elapsedRealtime();
        // Zero means no press is pending. Example: presses at 10000 and 11500 ms differ by 1500,
        // which is at most 2000, so this returns true. A press at 12500 instead would be 2500 ms
        // later and would start a new pair.
        if (lastBackPressTime != 0 && now - lastBackPressTime <= INTERVAL_MILLISECONDS) {
            // Cleared so that a third quick press counts as a new first press.
            lastBackPressTime = 0;
            return true;
        }

        lastBackPressTime = now;
        Toast.makeText(activity, R.string.game_back_press_to_finish, Toast.LENGTH_SHORT).show();
        return false;
    }
}
