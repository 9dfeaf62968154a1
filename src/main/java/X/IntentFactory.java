package X;

public class IntentFactory {
    public static Object newLockObject() {
        return new Object();
    }

    public static ChatInfoTrackerFactory provideChatInfoTrackerFactory(AppGraph graph) {
        return (ChatInfoTrackerFactory) graph.chatInfoTrackerFactoryProvider.get();
    }

    public static void putBooleanPreference(android.content.SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static Object[] newTwoElementArray() {
        return new Object[2];
    }

    public static AlertDialogBuilder newDialogBuilder(android.app.Activity activity) {
        return new AlertDialogBuilder(activity);
    }

    public static android.view.LayoutInflater getLayoutInflater(android.view.View view) {
        return android.view.LayoutInflater.from(view.getContext());
    }
}
