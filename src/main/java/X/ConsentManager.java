package X;

/**
 * Sends the user's consents (the terms of service accepted) as iqs of the consent service.
 */
public class ConsentManager {
    private final NetworkManager networkManager;

    public ConsentManager(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    public String newRequestId() {
        return this.networkManager.nextId(204);
    }

    public void sendIq(RequestCallback callback, ProtocolNode node, String id, int kind, long delay) {
        this.networkManager.sendIq(new ProtocolNode("iq", new ProtocolAttribute[]{new ProtocolAttribute("id", id),
                new ProtocolAttribute("type", "set"), new ProtocolAttribute("xmlns", "w:pay")}, new ProtocolNode[]{node}), callback);
    }
}
