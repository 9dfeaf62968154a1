package X;

import android.app.Activity;
import android.view.View;

/**
 * Lets the content of a screen keep clear of the system bars.
 */
public class WindowInsetsHelper {
    public static void apply(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        content.setFitsSystemWindows(true);
        // Asks for a new insets pass so the change applies to a view that is already attached.
        content.requestApplyInsets();
    }
}
