package X;

import android.content.Context;

/**
 * What payment queries outside the request sender need: the connection, the consent service and the app.
 */
public class NoviBackendContext {
    public final ConsentManager consentManager;
    public final AppContextHolder appContext;
    public final ConnectionState connectionState;
    public final ConfigSource configSource;
    private final NetworkManager networkManager;

    public NoviBackendContext(Context context, NetworkManager networkManager, ConnectionState connectionState, ConfigSource configSource) {
        this.appContext = new AppContextHolder(context);
        this.networkManager = networkManager;
        this.connectionState = connectionState;
        this.configSource = configSource;
        this.consentManager = new ConsentManager(networkManager);
    }

    public void sendQuery(RequestCallback callback, ProtocolNode node, String type, RequestTimeout timeout) {
        this.networkManager.sendIq(new ProtocolNode("iq", new ProtocolAttribute[]{new ProtocolAttribute("id", this.networkManager.nextId(0)),
                new ProtocolAttribute("type", type), new ProtocolAttribute("xmlns", "w:pay")}, new ProtocolNode[]{node}), callback);
    }

    public static class AppContextHolder {
        public final Context context;

        AppContextHolder(Context context) {
            this.context = context;
        }
    }
}
