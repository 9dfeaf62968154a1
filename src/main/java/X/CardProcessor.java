package X;

/**
 * A card processor's session for one purpose: its id and the key card details are sealed with before they leave
 * the phone.
 */
public class CardProcessor {
    public final String processorId;
    public final byte[] key;

    public CardProcessor(String processorId, byte[] key) {
        this.processorId = processorId;
        this.key = key;
    }
}
