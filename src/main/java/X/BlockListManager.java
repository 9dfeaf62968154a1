/*
 * Keeps a local copy of the server-side block list. Load sends a get request and each selection
 * sends a set request with the full list. Both share one reply handler, which replaces the cached
 * list and publishes it on the live data. The boolean live data each call returns comes from the
 * message sender.
 */
package X;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The contacts my About text is hidden from, as kept on the server.
 */
public class BlockListManager {
    private final MessageSender sender;
    private final MutableLiveData<Collection<String>> blockList = new MutableLiveData<>();
    private List<String> blocked = new ArrayList<>();

    public BlockListManager(MessageSender sender) {
        this.sender = sender;
    }

    public BlockListManager load() {
        send(MessageSender.request("about_block_list", "get"));
        // Returns this so creating and loading can be chained; the list stays empty until a reply
        // arrives.
        return this;
    }

    public Collection<String> getBlockedJids() {
        // Returns the cached list itself, not a copy.
        return this.blocked;
    }

    public LiveData<Collection<String>> getLiveData() {
        return this.blockList;
    }

    /**
     * Makes the selection the new block list; the answer tells whether the server took it.
     */
    public LiveData<Boolean> getSelected(Collection<String> selection) {
        JSONObject request = MessageSender.request("about_block_list", "set");
        try {
            // The whole selection replaces the stored list, and a JSON error is rethrown as an
            // unchecked exception.
            request.put("list", new JSONArray(selection));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return send(request);
    }

    private LiveData<Boolean> send(JSONObject request) {
        return this.sender.call(request, response -> {
            // Replies to get and set are handled alike: the list in the reply becomes the cache
            // before it is published.
            this.blocked = MessageSender.jids(response.optJSONArray("list"));
            this.blockList.setValue(this.blocked);
        });
    }
}
