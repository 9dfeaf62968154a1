/*
 * Unchecked exception carrying only a message.
 */
package X;

public class InvalidFieldException extends RuntimeException {
    public InvalidFieldException(String message) {
        super(message);
    }
}
