/*
 * Options for amount entry; the constructor stores nothing.
 */
package X;

public class AmountEntryOptions {
    public AmountEntryOptions(boolean allowZero) {
    }
}
