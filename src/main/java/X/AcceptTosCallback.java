package X;

import android.content.Context;

/**
 * The consent service's answer to an accepted terms version.
 */
public class AcceptTosCallback implements RequestCallback {
    private final TosAcceptCallback step;

    public AcceptTosCallback(Context context, ConnectionState connectionState, TosAcceptCallback step, ConfigSource configSource,
                             NoviBackendContext backendContext, IntentPayload payload) {
        this.step = step;
    }

    @Override
    public void onResponse(ProtocolResponse response) {
        this.step.onResponse(response);
    }
}
