/*
 * Thin static wrappers over ContextCompat and ActivityCompat for colors, drawables and the
 * permission-rationale check, so callers get the support library's handling across platform
 * versions.
 */
package X;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ContextColors {
    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static boolean shouldShowRequestPermissionRationale(android.app.Activity activity, String permission) {
        return androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static android.graphics.drawable.Drawable getDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }
}
