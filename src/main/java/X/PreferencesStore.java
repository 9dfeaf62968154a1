/*
 * Wraps the private "payment_prefs" shared preferences. It reads the new-logo flag, hands out the
 * preferences or an editor, and removes the stored biometric key id and state.
 */
package X;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The payments preferences.
 */
public class PreferencesStore {
    private final SharedPreferences preferences;

    public PreferencesStore(Context context) {
        this.preferences = context.getSharedPreferences("payment_prefs", Context.MODE_PRIVATE);
    }

    public boolean isNewLogoEnabled() {
        // Defaults to false when the flag was never written.
        return this.preferences.getBoolean("new_logo_enabled", false);
    }

    public SharedPreferences getPreferences() {
        return this.preferences;
    }

    public static SharedPreferences.Editor edit(PreferencesStore store) {
        return store.preferences.edit();
    }

    public void clearBiometricData() {
        // Both keys are removed in one edit; apply shows the change in memory at once and writes
        // it to disk in the background.
        this.preferences.edit().remove("novi_biometric_key_id").remove("novi_biometric_state").apply();
    }
}
