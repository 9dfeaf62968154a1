package X;

import androidx.lifecycle.LiveData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

/**
 * Reads and changes my status privacy on the server.
 */
public class PrivacyController {
    private final MessageSender sender;
    private final ConversationStore store;
    private final ContactRepository contacts;

    public PrivacyController(MessageSender sender, ConversationStore store, ContactRepository contacts) {
        this.sender = sender;
        this.store = store;
        this.contacts = contacts;
    }

    /**
     * Returns this so a load can be chained.
     */
    public PrivacyController load() {
        send(MessageSender.request("status", "get"));
        return this;
    }

    /**
     * Sets the mode, and the list kept for it when jids is not null. The answer tells whether the server took it.
     */
    public LiveData<Boolean> save(int mode, Collection<String> jids) {
        JSONObject request = MessageSender.request("status", "set");
        try {
            request.put("mode", mode);
            // Null jids sends no list at all, while an empty collection sends [].
            if (jids != null) {
                request.put("list", new JSONArray(jids));
            }
        } catch (JSONException e) {
            // Rethrown unchecked, so save declares nothing.
            throw new IllegalArgumentException(e);
        }
        return send(request);
    }

    private LiveData<Boolean> send(JSONObject request) {
        // Every answer, to load or save, updates the store before contacts are notified, so
        // listeners read the new data.
        return this.sender.call(request, response -> {
            this.store.update(response);
            this.contacts.notifyLoaded();
        });
    }
}
