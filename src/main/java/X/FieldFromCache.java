package X;

/**
 * A field whose cached value is what the user saved on the account.
 */
public class FieldFromCache extends FieldDescriptor {
    public final String key;

    public FieldFromCache(String key, ProtocolNode node) {
        this.key = key;
        read(node);
    }
}
