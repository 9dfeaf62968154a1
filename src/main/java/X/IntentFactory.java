/*
 * Small static helpers for the app graph, intents, collections, dialogs and preferences. Each one
 * wraps a single constructor or library call.
 */
package X;

public class IntentFactory {
    public static Object newLockObject() {
        return new Object();
    }

    public static ChatInfoTrackerFactory provideChatInfoTrackerFactory(AppGraph graph) {
        return (ChatInfoTrackerFactory) graph.chatInfoTrackerFactoryProvider.get();
    }

    public static android.content.Intent newIntent(android.content.Context context, Class target) {
        return new android.content.Intent(context, target);
    }

    public static android.content.Intent newViewIntent(android.net.Uri uri) {
        return new android.content.Intent(android.content.Intent.ACTION_VIEW, uri);
    }

    /**
     * The iterator's next element must be a Map.Entry, or the cast throws ClassCastException.
     */
    public static java.util.Map.Entry nextEntry(java.util.Iterator iterator) {
        return (java.util.Map.Entry) iterator.next();
    }

    public static java.util.Iterator entryIterator(java.util.Map map) {
        return map.entrySet().iterator();
    }

    public static AlertDialogBuilder newDialogBuilder(android.app.Activity activity) {
        return new AlertDialogBuilder(activity);
    }

    /**
     * Seconds a login request may take.
     */
    public static Integer requestTimeout() {
        return 32;
    }

    public static java.util.ArrayList newArrayList(int capacity) {
        return new java.util.ArrayList(capacity);
    }

    public static java.util.ArrayList toArrayList(java.util.Collection items) {
        return new java.util.ArrayList(items);
    }

    /**
     * apply writes asynchronously, so the value is in memory at once but may not be on disk yet.
     */
    public static void putBooleanAndApply(android.content.SharedPreferences.Editor editor, String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }
    /**
     * Copies the list into a new ArrayList; no JSON is built.
     */
    public static java.util.ArrayList createJsonArray(java.util.List attributes) {
        return new java.util.ArrayList(attributes);
    }

    /**
     * Starts and applies its own editor, so each call is a separate asynchronous write.
     */
    public static void putBooleanPreference(android.content.SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Both slots start as null.
     */
    public static Object[] newTwoElementArray() {
        return new Object[2];
    }

    public static android.view.LayoutInflater getLayoutInflater(android.view.View view) {
        return android.view.LayoutInflater.from(view.getContext());
    }
}
