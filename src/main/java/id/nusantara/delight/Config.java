package id.nusantara.delight;

import id.nusantara.utils.Tools;
import id.nusantara.utils.WaPrefsLight;

/** The account's own profile, as the header shows it. */
public class Config {
    public static CharSequence getMyName() {
        // The account's push name, or the app's name when none is stored.
        return WaPrefsLight.getString("push_name", Tools.getPrefName(false));
    }
}
