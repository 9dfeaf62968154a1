package X;

/**
 * Holds a TosRequestKey, set once at construction and final.
 */
public class ClientHeaders {
    public final TosRequestKey key;

    public ClientHeaders(TosRequestKey key) {
        this.key = key;
    }
}
