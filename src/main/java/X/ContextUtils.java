/*
 * A precondition check that throws IllegalStateException, with no message, when the state is
 * false.
 */
package X;

public class ContextUtils {
    public static void checkState(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }
}
