package X;

/**
 * An outgoing payment request: the node the request sender puts into an iq.
 */
public class ProtocolRequest extends ProtocolNode {
    public ProtocolRequest(String tag, ProtocolAttribute[] attributes, ProtocolNode[] children) {
        super(tag, attributes, children);
    }

    /**
     * Every entry must be a ProtocolAttribute, or the array copy throws ArrayStoreException.
     */
    public void addChild(String tag, java.util.List attributes) {
        this.children.add(new ProtocolRequest(tag, (ProtocolAttribute[]) attributes.toArray(new ProtocolAttribute[0]), null));
    }
}
