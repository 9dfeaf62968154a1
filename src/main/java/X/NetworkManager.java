package X;

import android.os.Handler;
import android.os.Looper;

import backend.PaymentBackend;

/**
 * The app's connection: puts iqs on the wire and hands each reply to its callback on the main thread.
 */
public class NetworkManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int lastId;

    /**
     * synchronized, so concurrent callers never share an id. For example, tag 0 gives "0.1", then
     * "0.2".
     */
    public synchronized String nextId(int requestTag) {
        return requestTag + "." + (++this.lastId);
    }

    public void sendIq(ProtocolNode iq, RequestCallback callback) {
        ResourceProvider me = new ResourceProvider();
        me.load();
        String from = me.sessionInfo == null ? null : me.sessionInfo.jid.rawString;
        // The backend runs on the caller's thread; only the callback moves.
        ProtocolNode reply = PaymentBackend.get().handle(from, iq);
        // Always posted, even from the main thread, so the callback never runs inline.
        this.handler.post(() -> callback.onResponse(new ProtocolResponse(reply)));
    }
}
