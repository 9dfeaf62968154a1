/*
 * Wraps a bitmap used as a map icon.
 */
package X;

import android.graphics.Bitmap;

public class MapIcon {
    public final Bitmap bitmap;

    public MapIcon(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
