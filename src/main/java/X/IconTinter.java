/*
 * Tints drawables by color or color resource; each overload ends in tint(Drawable, int).
 */
package X;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class IconTinter {
    public static void tint(ImageView view, int color) {
        view.setImageDrawable(tint(view.getDrawable(), color));
    }

    public static Drawable tint(Drawable drawable, int color) {
        // mutate gives the drawable its own state, so the tint does not spread to other drawables
        // from the same resource. wrap lets the tint work on older platforms.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    public static Drawable tint(Context context, Drawable drawable, int colorRes) {
        return tint(drawable, ContextCompat.getColor(context, colorRes));
    }

    /**
     * Loads the drawable resource, then tints it with the color resource, both from the same
     * context.
     */
    public static Drawable getTinted(Context context, int drawableRes, int colorRes) {
        return tint(context, ContextCompat.getDrawable(context, drawableRes), colorRes);
    }
}
