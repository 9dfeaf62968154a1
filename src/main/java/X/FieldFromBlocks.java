/*
 * A form field with a key, its other fields read from the node.
 */
package X;

public class FieldFromBlocks extends FieldDescriptor {
    public final String key;

    public FieldFromBlocks(String key, ProtocolNode node) {
        this.key = key;
        read(node);
    }
}
