package X;

/**
 * A server answer that lacks a part the app needs.
 */
public class ProtocolException extends Exception {
    public ProtocolException(String message) {
        super(message);
    }
}
