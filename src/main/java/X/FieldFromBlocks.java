package X;

/**
 * A field whose cached value lives in the onboarding config's section.
 */
public class FieldFromBlocks extends FieldDescriptor {
    public final String key;

    public FieldFromBlocks(String key, ProtocolNode node) {
        this.key = key;
        read(node);
    }
}
