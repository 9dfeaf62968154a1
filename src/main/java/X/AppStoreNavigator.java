package X;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AppStoreNavigator {
    /**
     * The system's settings page of the package, where a permanently denied permission can be granted.
     */
    public static void openAppSettings(Activity activity, String packageName) {
        activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", packageName, null)));
    }
}
