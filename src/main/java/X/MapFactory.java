/*
 * Static helpers for inflating layouts, finding typed views, and matching a context chain to an
 * activity. Others make collections and random ids, pull providers from the app graph, and build
 * log text.
 */
package X;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvedor.jid.UserJid;

public class MapFactory {
    public static View inflateLayout(LayoutInflater inflater, ViewGroup container, int layoutId) {
        // attachToRoot is false, so container only supplies layout params, and the caller must add
        // the view.
        return inflater.inflate(layoutId, container, false);
    }

    public static View inflate(LayoutInflater inflater, ViewGroup container, int layoutId) {
        return inflater.inflate(layoutId, container, false);
    }

    public static ImageView findImageView(View parent, int id) {
        // Throws ClassCastException if the id names another view type; a missing id gives null.
        return (ImageView) parent.findViewById(id);
    }

    public static ViewGroup findViewGroup(View parent, int id) {
        return (ViewGroup) parent.findViewById(id);
    }

    public static String describeJid(UserJid jid) {
        return "jid=" + jid;
    }

    /**
     * True when the wrapper is not made yet or wraps this activity.
     */
    public static boolean matchesActivity(ContextWrapper wrapper, Activity activity) {
        // Unwraps base contexts until reaching an Activity or a non-wrapper. A theme wrapper
        // around the activity unwraps once and matches; a chain that ends at the application
        // context does not. A null wrapper skips the loop and returns true.
        Context context = wrapper;
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return wrapper == null || context == activity;
    }

    public static java.util.HashMap newHashMap() {
        return new java.util.HashMap();
    }

    public static java.util.HashSet newHashSet() {
        return new java.util.HashSet();
    }

    public static String randomUuid() {
        // Random version 4 UUID in its 36-character text form.
        return java.util.UUID.randomUUID().toString();
    }
    public static DeviceOperator provideDeviceOperator(AppGraph graph) {
        return (DeviceOperator) graph.deviceOperatorProvider.get();
    }
    public static android.os.Bundle createBundle() {
        return new android.os.Bundle();
    }

    public static String describe(android.content.Intent intent) {
        return "PAY: result intent=" + intent;
    }

    public static LocalizedDeviceManager provideLocalizedDeviceManager(AppGraph graph) {
        return (LocalizedDeviceManager) graph.localizedDeviceManagerProvider.get();
    }

    public static ViewGroup.MarginLayoutParams getMarginLayoutParams(View view) {
        // The view's parent must supply margin layout params, or the cast throws
        // ClassCastException.
        return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    }

    public static android.widget.TextView findTextView(Activity activity, int id) {
        return (android.widget.TextView) activity.findViewById(id);
    }

    public static String getMissingExtraMessage(android.os.Bundle extras) {
        // Lists the keys that are present; extras must not be null.
        return "Missing extras, got " + extras.keySet();
    }
}
