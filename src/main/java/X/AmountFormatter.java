/*
 * Formatter built from currency, rounding and style; it stores nothing.
 */
package X;

public class AmountFormatter {
    public AmountFormatter(Currency currency, Object rounding, int style) {
    }
}
