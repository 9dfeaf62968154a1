/*
 * A form field with a key, its other fields read from the node.
 */
package X;

public class FieldFromCache extends FieldDescriptor {
    public final String key;

    public FieldFromCache(String key, ProtocolNode node) {
        this.key = key;
        read(node);
    }
}
