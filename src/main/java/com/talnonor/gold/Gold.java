package com.talnonor.gold;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dorberio.R;

import java.util.Locale;

import id.nusantara.utils.Prefs;

/** The Gold layer's state and resource look-ups. */
public class Gold {
    public static int APKTOOL_DUMMYVAL_0x7f0e0949 = R.layout.gold_menu_icon;
    public static String bg = "a";
    public static Context mContext;
    public static String IsGB = "GB";

    /** The running application. */
    public static Context getContext() {
        try {
            // Reflects on ActivityThread.currentApplication, so no context has to be passed in. A
            // failed lookup surfaces as IllegalStateException.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String GBWA1() {
        return getContext().getPackageName();
    }

    public static int getID(String name, String type, Context c) {
        // getIdentifier returns 0 when no resource has that name and type.
        return c.getResources().getIdentifier(name, type, c.getPackageName());
    }

    public static int getdrawable(String name, Context c) {
        return getID(name, "drawable", c);
    }

    public static String getString(String name) {
        // A name with no string resource gives id 0, and getString then throws
        // Resources.NotFoundException.
        return getContext().getString(getID(name, "string", getContext()));
    }

    public static View getlayout(int layout, Context c) {
        // Inflated with no parent, so the layout_ attributes of the layout's root are not applied.
        return LayoutInflater.from(c).inflate(layout, null);
    }

    /** Whether the user has set a value under key. */
    public static boolean getBool(String key) {
        // True once the key exists, even if the stored value is false.
        return Prefs.get().contains(key);
    }

    public static int getIntfromKey(Context c, String key) {
        // A key that was never set reads 0.
        return Prefs.getInt(key, 0);
    }

    public static void setHiddenLockType(String type) {
        // commit stores the type synchronously.
        Prefs.get().edit().putString("hidden_lock_type", type).commit();
    }

    /** Entry n of the layer's hidden table; the table is not kept here, so the entry is named by its index. */
    public static String y555(int n) {
        // Gives the index as decimal text; for example, 5 gives "5".
        return Integer.toString(n);
    }

    public static int archived_conversations() {
        return R.layout.archived_conversations;
    }

    public static int container() {
        return R.id.container;
    }

    public static int settings_general() {
        return R.string.settings_general;
    }

    public static int ic_backup_settings() {
        return R.drawable.ic_backup_settings;
    }

    /** The app's name, for the sharing text. */
    public static String c5(Context c) {
        return c.getApplicationInfo().loadLabel(c.getPackageManager()).toString();
    }

    /** Whether the device speaks Arabic. */
    public static boolean getLanguage() {
        return Locale.getDefault().getLanguage().equals("ar");
    }

    /** The chosen notification icon, or -1 when none is chosen. */
    public static int GetPrefsIcon(Context c) {
        return Prefs.getInt("notif_icon", -1);
    }
}
