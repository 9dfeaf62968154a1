package X;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import id.nusantara.utils.WaPrefsLight;

/**
 * My About text: kept as the server last confirmed it, in the account's light preferences, and changed through the server.
 */
public class StatusManager {
    private static final String KEY = "my_current_status";
    private final MessageSender sender;
    private final ParticipantObserver observer;

    public StatusManager(Context context, MessageSender sender, ParticipantObserver observer) {
        this.sender = sender;
        this.observer = observer;
    }

    public String getStatus() {
        // Returns an empty string when no text has been confirmed yet.
        return WaPrefsLight.prefs().getString(KEY, "");
    }

    /**
     * Sends the new text; false when it could not be sent. On the server's answer runs onSuccess then onDone, or onError.
     */
    public boolean send(Runnable onDone, Runnable onSuccess, Runnable onError, Object unused, String text) {
        JSONObject request = MessageSender.request("about", "set");
        try {
            request.put("text", text);
        } catch (JSONException e) {
            // Nothing is sent when the JSON cannot be built.
            return false;
        }
        return this.sender.send(request, response -> {
            if (MessageSender.isResult(response)) {
                // Stores the text the server returned, not the text that was sent. optString gives
                // an empty string when the answer has none.
                WaPrefsLight.prefs().edit().putString(KEY, response.optString("text")).apply();
                this.observer.notifyChanged();
                // The text is stored before onSuccess runs, because callers read it back through
                // getStatus.
                onSuccess.run();
                onDone.run();
            } else {
                onError.run();
            }
        });
    }
}
