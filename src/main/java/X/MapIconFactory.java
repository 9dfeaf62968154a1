/*
 * Builds a MapIcon around the given bitmap.
 */
package X;

import android.graphics.Bitmap;

public class MapIconFactory {
    public static MapIcon createIcon(Bitmap bitmap) {
        return new MapIcon(bitmap);
    }
}
