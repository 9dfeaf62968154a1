/*
 * Resolves a colour from the theme, falling back to a fixed colour resource.
 */
package X;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

public class ColorUtils {
    /**
     * The theme's colour for attrRes, else colorRes.
     */
    public static int resolveColor(Context context, int attrRes, int colorRes) {
        TypedValue value = new TypedValue();
        // The type check accepts only colour integers, so an attribute that resolves to something
        // else, such as a reference or string, uses the fallback.
        if (context.getTheme().resolveAttribute(attrRes, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return ContextCompat.getColor(context, colorRes);
    }
}
