/*
 * Gives screens one place to get the current limitation info and the payment preferences. Each
 * call is forwarded to the source or store passed in.
 */
package X;

import android.content.SharedPreferences;

public class PaymentSettings {
    private final LimitationInfoSource limitationSource;
    private final PreferencesStore preferencesStore;

    public PaymentSettings(LimitationInfoSource limitationSource, PreferencesStore preferencesStore) {
        this.limitationSource = limitationSource;
        this.preferencesStore = preferencesStore;
    }

    public LimitationInfo getLimitation() {
        // The source is asked on every call; nothing is cached here.
        return this.limitationSource.getLimitation();
    }

    public SharedPreferences getPrefs() {
        return this.preferencesStore.getPreferences();
    }
}
