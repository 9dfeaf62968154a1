package id.nusantara.neomorp;

import id.nusantara.utils.Colors;
import id.nusantara.utils.Prefs;
import id.nusantara.utils.Tools;

/** Settings of the neomorph look: soft raised buttons with a shadow and a highlight. */
public class Neomorp {
    public static boolean isNeomorp() {
        // Off unless it has been turned on.
        return Prefs.getBoolean("key_neomorp", false);
    }

    public static int tabRoundedSize() {
        // Default radii are 12 for tabs and 16 for the floating button.
        return Prefs.getInt("neomorp_tab_radius", 12);
    }

    public static int fabRoundedSize() {
        return Prefs.getInt("neomorp_fab_radius", 16);
    }

    public static int getNeomorphTextColor() {
        // Black or white, whichever is readable on the neomorph background colour.
        return Colors.getTitleColor(Tools.getColor("neomorph_background_color"));
    }
}
