package X;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's main preferences, with the language the user chose for the app.
 */
public class LocalePreferenceStore {
    /**
     * Same file name as Android's default preferences, so both see the same values.
     */
    private final SharedPreferences preferences;

    public LocalePreferenceStore(Context context) {
        this.preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences(LocalePreferenceStore store) {
        return store.preferences;
    }
}
