package X;

import android.content.res.Resources;

import java.util.Locale;

/**
 * The device's own language, used where the app has none set.
 */
public class LocalizedDeviceManager {
    public Locale getDeviceLocale() {
        // Reads system resources, so the app's own language choice does not change it.
        return Resources.getSystem().getConfiguration().locale;
    }
}
