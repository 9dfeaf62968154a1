/*
 * A PayCurrency built from a currency code, symbol and fraction-digit scale, with no behavior of
 * its own.
 */
package X;

public class PaymentMethodWrapper extends PayCurrency {
    public PaymentMethodWrapper(String currencyCode, String symbol, int scale) {
        super(currencyCode, symbol, scale);
    }
}
