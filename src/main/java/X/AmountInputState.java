/*
 * Input state built from a value and a locked flag.
 */
package X;

public class AmountInputState {
    public AmountInputState(String value, boolean locked) {
    }
}
