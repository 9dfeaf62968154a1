package X;

import com.dorberio.payments.ui.NoviPayBloksActivity;

/**
 * The terms were accepted: the cached terms are dropped and the screen goes on.
 */
public class TosAcceptCallback implements RequestCallback {
    private final BloksCallback callback;
    private final NoviPayBloksActivity activity;

    public TosAcceptCallback(BloksCallback callback, NoviPayBloksActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onResponse(ProtocolResponse response) {
        if (response.isSuccess()) {
            this.activity.tosConfig = null;
        }
        ParamReader.answer(this.callback, response, null);
    }
}
