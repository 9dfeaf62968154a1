package X;

/**
 * Holds a processor's server id and the key bytes that card details are encrypted with.
 */
public class CardProcessor {
    public final String processorId;
    public final byte[] key;

    public CardProcessor(String processorId, byte[] key) {
        this.processorId = processorId;
        this.key = key;
    }
}
