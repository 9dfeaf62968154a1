/*
 * Sends JSON requests to the messaging server's handler under the stored user id, and delivers
 * each answer to a callback on the main thread. call adds a LiveData that reports whether the
 * answer's type was "result". Static helpers build requests, test results and read id arrays.
 */
package X;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import messaging.MessagingServer;

/**
 * The app's connection to the messaging server: requests go out here, answers come back on the main thread.
 */
public class MessageSender {
    private final String me;
    private final NetworkStateProvider network;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MessageSender(Context context, NetworkStateProvider network) {
        // Falls back to "me" when the startup preferences hold no id.
        this.me = context.getSharedPreferences("startup_prefs", Context.MODE_PRIVATE).getString("my_jid", "me");
        this.network = network;
    }

    /**
     * False when there is no connection; nothing is sent then.
     */
    public boolean send(JSONObject request, Consumer<JSONObject> callback) {
        if (!this.network.isConnected()) {
            return false;
        }
        // Serialized now, so later changes to request do not affect what is sent.
        String wire = request.toString();
        this.handler.post(() -> {
            JSONObject response;
            try {
                // The server handler runs on the main thread inside the posted task. An
                // unparseable answer becomes an empty object, which isResult rejects.
                response = new JSONObject(MessagingServer.get().handle(this.me, wire));
            } catch (JSONException e) {
                response = new JSONObject();
            }
            callback.accept(response);
        });
        return true;
    }

    /**
     * Sends a request whose result is handed to onResult; the answer tells whether the server took it.
     */
    public LiveData<Boolean> call(JSONObject request, Consumer<JSONObject> onResult) {
        MutableLiveData<Boolean> done = new MutableLiveData<>();
        boolean sent = send(request, response -> {
            // onResult runs only for type "result", and before done turns true, so observers see
            // its effects.
            boolean ok = isResult(response);
            if (ok) {
                onResult.accept(response);
            }
            done.setValue(ok);
        });
        if (!sent) {
            // Nothing was posted, so false is set right away.
            done.setValue(false);
        }
        return done;
    }

    public static JSONObject request(String xmlns, String type) {
        JSONObject request = new JSONObject();
        try {
            request.put("xmlns", xmlns).put("type", type);
        } catch (JSONException e) {
            // Turns a JSON failure into an unchecked exception, so callers need not catch it.
            throw new IllegalArgumentException(e);
        }
        return request;
    }

    public static boolean isResult(JSONObject response) {
        // optString yields "" when type is absent, so such answers are not results.
        return "result".equals(response.optString("type"));
    }

    public static List<String> jids(JSONArray array) {
        List<String> jids = new ArrayList<>();
        // A null array gives an empty list; elements keep their order.
        for (int i = 0; array != null && i < array.length(); i++) {
            jids.add(array.optString(i));
        }
        return jids;
    }
}
