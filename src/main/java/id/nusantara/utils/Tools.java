/*
 * Resolves resource ids from a name and a type within the app's own package, using the context
 * from Gold.getContext. Also converts dp to pixels with the display density.
 */
package id.nusantara.utils;

import android.content.Context;

import com.talnonor.gold.Gold;

/** Looks up the app's resources by name and converts sizes. */
public class Tools {
    private static int res(String name, String type) {
        Context c = Gold.getContext();
        // getIdentifier returns 0 when no resource of that name and type exists, so an unknown
        // name yields 0 rather than an exception here.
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
        // Rounds to the nearest pixel: 2 dp at density 2.75 is 5.5, which rounds to 6.
        return Math.round(dp * Gold.getContext().getResources().getDisplayMetrics().density);
    }

    /** The app's name, as the launcher shows it. */
    public static String getPrefName(boolean full) {
        return Gold.c5(Gold.getContext());
    }
}
