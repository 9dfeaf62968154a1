package X;

/**
 * The request that accepts a terms-of-service version.
 */
public class IntentPayload {
    public final ProtocolNode node;

    public IntentPayload(ClientHeaders headers, Long version) {
        this.node = new ProtocolNode("account", new ProtocolAttribute[]{ProtocolAttributeBuilder.create("action", "novi-accept-tos"),
                ProtocolAttributeBuilder.create("tos_version", String.valueOf(version)),
                ProtocolAttributeBuilder.create("client_request_id", headers.key.requestId)}, null);
    }
}
