package id.nusantara.value;

import com.dorberio.yo.yo;

import id.nusantara.utils.Colors;
import id.nusantara.utils.Prefs;

/** Settings of the home tabs. */
public class Tabs {
    public static int setTabSelected() {
        // Falls back to the accent colour when no tab colour is saved.
        return Prefs.getInt("ModTabSelected", Colors.setWarnaAksen());
    }

    public static int setUnselectsColor() {
        return Prefs.getInt("ModTabUnselected", 0xFF8696A0);
    }

    /** How far the pages after the groups page move down: 1 when there is no groups page. */
    public static int isGroupEnable() {
        // 0 with separate groups on, so the pages keep their TAB places.
        return yo.isGrpSeparateEnabled() ? 0 : 1;
    }

    /** Offset of the groups page from its place in TAB. */
    public static int isGroupTab() {
        // Always 0: the groups page stays at its TAB place.
        return 0;
    }

    public static boolean idDeltaBottomBar() {
        return Prefs.getBoolean("delta_bottom_bar", true);
    }
}
