package X;

import android.content.Context;

import com.dorberio.payments.ui.NoviPayBloksActivity;

import java.util.Map;

/**
 * The terms of service arrived: they are cached on the screen and handed to it.
 */
public class TosFetchCallback implements RequestCallback {
    private final BloksCallback callback;
    private final NoviPayBloksActivity activity;
    private final Map params;

    public TosFetchCallback(Context context, ConnectionState connectionState, BloksCallback callback, ConfigSource configSource,
                            NoviPayBloksActivity activity, Map params) {
        this.callback = callback;
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onResponse(ProtocolResponse response) {
        ProtocolNode tos = response.data == null ? null : response.data.getChild("tos");
        if (!response.isSuccess() || tos == null) {
            this.callback.trigger("on_failure");
            return;
        }
        this.activity.tosConfig = new TosConfig(tos);
        this.activity.onTosContentLoaded(this.callback, this.activity.tosConfig, this.params);
    }
}
