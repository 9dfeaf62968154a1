package X;

/**
 * Sends payment requests as iqs of the payment namespace over the app's connection.
 */
public class NoviRequestSender {
    public final NetworkManager networkManager;

    public NoviRequestSender(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    /**
     * type is the iq type ("get" or "set"); requestTag names the request in its iq id.
     */
    public void send(RequestCallback callback, ProtocolRequest request, String type, int requestTag) {
        // The request becomes the single child of an iq. Its id comes from nextId(requestTag), and
        // its namespace is always w:pay.
        ProtocolNode iq = new ProtocolNode("iq", new ProtocolAttribute[]{
                new ProtocolAttribute("id", this.networkManager.nextId(requestTag)),
                new ProtocolAttribute("type", type),
                new ProtocolAttribute("xmlns", "w:pay")}, new ProtocolNode[]{request});
        this.networkManager.sendIq(iq, callback);
    }

    public String envTier;
    public android.content.Context context = ContextChecks.application();

    /**
     * send, for requests whose tracking id (or timeout) the caller gives.
     */
    public void sendTracked(RequestCallback callback, ProtocolRequest request, Integer trackingId, String type, int requestTag) {
        // trackingId is not passed on, so the iq built is the same as the one send builds.
        send(callback, request, type, requestTag);
    }
}
