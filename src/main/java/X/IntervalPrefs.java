package X;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Times of things done now and then, to tell when one is due again.
 */
public class IntervalPrefs {
    private final SharedPreferences preferences;

    public IntervalPrefs(Context context) {
        this.preferences = context.getSharedPreferences("interval_prefs", Context.MODE_PRIVATE);
    }

    public boolean hasIntervalElapsed(String key, long intervalMillis) {
        return System.currentTimeMillis() - this.preferences.getLong(key, 0) >= intervalMillis;
    }

    public void markDone(String key) {
        this.preferences.edit().putLong(key, System.currentTimeMillis()).apply();
    }
}
