package com.dorberio.yo;

import id.nusantara.utils.Prefs;

/** The yo layer's switches, in the mod's settings. */
public class shp {
    /**
     * A key that was never set reads false.
     */
    public static boolean getBoolean(String key) {
        return Prefs.getBoolean(key, false);
    }
}
