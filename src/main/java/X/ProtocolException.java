/*
 * Checked exception that carries a message such as "missing currency" when protocol data lacks a
 * required attribute or child.
 */
package X;

public class ProtocolException extends Exception {
    public ProtocolException(String message) {
        super(message);
    }
}
