/*
 * Abstract Currency base that only passes the code, symbol and scale through to Currency.
 */
package X;

public abstract class PayCurrency extends Currency {
    public PayCurrency(String currencyCode, String symbol, int scale) {
        super(currencyCode, symbol, scale);
    }
}
