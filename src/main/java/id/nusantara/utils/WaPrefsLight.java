package id.nusantara.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnonor.gold.Gold;
import com.talnonor.gold.GoldInfo;

/** The light preferences file, where the account's name and About text are kept: one file per account (yo_account). */
public class WaPrefsLight {
    /**
     * Reads from the file of the account chosen in yo_account.
     */
    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    /** The first account keeps the stock file; the second's name ends in its number. */
    public static SharedPreferences prefs() {
        // Account 0 reads the stock file; account n reads the file with n appended.
        int account = Prefs.getInt("yo_account", 0);
        return account == 0 ? GoldInfo.stockPrefsLight() : Gold.getContext().getSharedPreferences(Gold.GBWA1() + "_preferences_light" + account, Context.MODE_PRIVATE);
    }
}
