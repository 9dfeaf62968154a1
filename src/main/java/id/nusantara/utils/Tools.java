package id.nusantara.utils;

import android.content.Context;

import com.talnonor.gold.Gold;

/** Looks up the app's resources by name and converts sizes. */
public class Tools {
    private static int res(String name, String type) {
        Context c = Gold.getContext();
        return c.getResources().getIdentifier(name, type, c.getPackageName());
    }

    public static int intLayout(String name) {
        return res(name, "layout");
    }

    public static int intId(String name) {
        return res(name, "id");
    }

    public static int intDrawable(String name) {
        return res(name, "drawable");
    }

    public static int intAnim(String name) {
        return res(name, "anim");
    }

    public static int getColor(String name) {
        return Gold.getContext().getResources().getColor(res(name, "color"));
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Gold.getContext().getResources().getDisplayMetrics().density);
    }

    /** The name the user gave the app for itself, or the app's label when full is false or none is set. */
    public static String getPrefName(boolean full) {
        Context c = Gold.getContext();
        String label = c.getApplicationInfo().loadLabel(c.getPackageManager()).toString();
        return full ? Prefs.get().getString("app_name", label) : label;
    }
}
