package X;

import android.content.SharedPreferences;

/**
 * The payments settings of this phone: the account's limitation and the payments preferences.
 */
public class PaymentSettings {
    private final LimitationInfoSource limitationSource;
    private final PreferencesStore preferencesStore;

    public PaymentSettings(LimitationInfoSource limitationSource, PreferencesStore preferencesStore) {
        this.limitationSource = limitationSource;
        this.preferencesStore = preferencesStore;
    }

    public LimitationInfo getLimitation() {
        return this.limitationSource.getLimitation();
    }

    public SharedPreferences getPrefs() {
        return this.preferencesStore.getPreferences();
    }
}
