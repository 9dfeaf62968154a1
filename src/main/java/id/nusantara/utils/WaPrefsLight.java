package id.nusantara.utils;

import com.talnonor.gold.GoldInfo;

/** The light preferences file, where the account's name and About text are kept. */
public class WaPrefsLight {
    public static String getString(String key, String def) {
        return GoldInfo.stockPrefsLight().getString(key, def);
    }
}
