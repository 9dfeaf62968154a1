package X;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Locale;

public class LocaleResolver {
    /**
     * Lays the screen out in the direction of the app's language, or of the device's when none is chosen.
     */
    public static void setupActivity(Activity activity, LocalizedDeviceManager deviceManager, LocalePreferenceStore preferences) {
        String language = LocalePreferenceStore.getPreferences(preferences).getString("app_language", null);
        Locale locale = language == null ? deviceManager.getDeviceLocale() : new Locale(language);
        activity.getWindow().getDecorView().setLayoutDirection(TextUtils.getLayoutDirectionFromLocale(locale));
    }
}
