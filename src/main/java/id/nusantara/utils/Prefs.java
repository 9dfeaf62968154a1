/*
 * Each call fetches the default SharedPreferences again, using the context from Gold.getContext.
 * Both getters return the given default when the key is absent.
 */
package id.nusantara.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.talnonor.gold.Gold;

/** The mod's settings: the app's default preferences file. */
public class Prefs {
    public static SharedPreferences get() {
        return PreferenceManager.getDefaultSharedPreferences(Gold.getContext());
    }

    public static boolean getBoolean(String key, boolean def) {
        return get().getBoolean(key, def);
    }

    public static int getInt(String key, int def) {
        return get().getInt(key, def);
    }
}
