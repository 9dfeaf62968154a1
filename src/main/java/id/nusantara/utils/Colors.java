/*
 * Colour values for the mod's UI, read from the default preferences with fixed fallbacks.
 * getTitleColor picks black or white text by the brightness of a background, and both the action
 * bar default and the primary title colour are derived from it.
 */
package id.nusantara.utils;

import android.graphics.Color;

/** Accent, primary and title colours, from the mod's settings. */
public class Colors {
    public static int warnaHitam = Color.BLACK;
    public static int warnaPutih = Color.WHITE;
    public static int warnaTitle = 0xFF3C4043;

    /** Black on light backgrounds, white on dark ones. */
    public static int getTitleColor(int bg) {
        // Weighted brightness from 0 to 255. The default primary 0xFF075E54 gives 0.299*7 +
        // 0.587*94 + 0.114*84 ≈ 66.8, which is not above 160, so the text is white.
        double l = 0.299 * Color.red(bg) + 0.587 * Color.green(bg) + 0.114 * Color.blue(bg);
        return l > 160 ? warnaHitam : warnaPutih;
    }

    public static int getActionBarTitleColor() {
        return Prefs.getInt("ModActionBarText", getTitleColor(Themes.getWindowBackground()));
    }

    public static int setWarnaAksen() {
        return Prefs.getInt("ModAccent", 0xFF25D366);
    }

    public static int setWarnaPrimer() {
        return Prefs.getInt("ModPrimary", 0xFF075E54);
    }

    public static int setTitleColor() {
        return getTitleColor(setWarnaPrimer());
    }
}
