/*
 * Static helpers that read the current locale, open links, pick a support contact id, format
 * coordinates and set a screen's layout direction.
 */
package X;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

public class LocaleResolver {
    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    public static void openDeepLink(Activity activity, String uri) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    public static String getCareJid(String tier) {
        // A tier starting with the given prefix gets the first id; a null or any other tier gets
        // the second.
        return tier != null && tier.startsWith("novi.wallet_core.rc") ? "15550000002@s.dorberio.net" : "15550000001@s.dorberio.net";
    }
    public static String roundCoordinate(double coordinate) {
        // Locale.US forces '.' as the separator whatever the device locale; 1.23456789 gives
        // "1.234568".
        return String.format(Locale.US, "%.6f", coordinate);
    }

    /**
     * Lays the screen out in the direction of the app's language, or of the device's when none is chosen.
     */
    public static void setupActivity(Activity activity, LocalizedDeviceManager deviceManager, LocalePreferenceStore preferences) {
        // "app_language" holds a language code. Without one, the device locale decides; "ar"
        // yields right-to-left.
        String language = LocalePreferenceStore.getPreferences(preferences).getString("app_language", null);
        Locale locale = language == null ? deviceManager.getDeviceLocale() : new Locale(language);
        activity.getWindow().getDecorView().setLayoutDirection(android.text.TextUtils.getLayoutDirectionFromLocale(locale));
    }
}
