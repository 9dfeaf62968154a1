/*
 * Keeps receivers with their intent filters and delivers intents to those whose filter matches the
 * intent's action, always later on the main thread. Registration is synchronized; delivery
 * snapshots the matching receivers under the lock and calls them outside it.
 */
package X;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Broadcasts inside the app's process, delivered on the main thread.
 */
public class LocalBroadcastManager {
    /**
     * One shared instance, tied to one application context.
     */
    private static LocalBroadcastManager instance;
    private final Context context;
    private final HashMap<BroadcastReceiver, IntentFilter> receivers = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private LocalBroadcastManager(Context context) {
        this.context = context;
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A different application context rebuilds the instance, and receivers registered with the
        // old one are dropped.
        if (instance == null || instance.context != app) {
            instance = new LocalBroadcastManager(app);
        }
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Keyed by receiver, so registering a receiver again replaces its previous filter.
        this.receivers.put(receiver, filter);
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        this.receivers.remove(receiver);
    }

    public void sendBroadcast(Intent intent) {
        // Posted even when called on the main thread, so delivery is always asynchronous. Matching
        // uses the receivers registered when the post runs, not when the intent was sent.
        this.handler.post(() -> {
            ArrayList<BroadcastReceiver> matching = new ArrayList<>();
            synchronized (this) {
                for (Map.Entry<BroadcastReceiver, IntentFilter> entry : this.receivers.entrySet()) {
                    // Only the action is matched; the filter's data, scheme and categories are not
                    // consulted.
                    if (entry.getValue().matchAction(intent.getAction())) {
                        matching.add(entry.getKey());
                    }
                }
            }
            // Calls run outside the lock, so a receiver may register or unregister during
            // onReceive.
            for (BroadcastReceiver receiver : matching) {
                receiver.onReceive(this.context, intent);
            }
        });
    }
}
