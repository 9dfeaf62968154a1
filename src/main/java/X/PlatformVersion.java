/*
 * True on API level 21 or above, the Lollipop release.
 */
package X;

import android.os.Build;

public class PlatformVersion {
    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= 21;
    }
}
