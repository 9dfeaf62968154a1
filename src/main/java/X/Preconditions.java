/*
 * Argument guards: checkNotNull returns the value or throws NullPointerException with the message,
 * and checkNotEmpty throws IllegalArgumentException for a null or empty string.
 */
package X;

public class Preconditions {
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
    public static void checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException();
        }
    }
}
