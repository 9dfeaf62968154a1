/*
 * A serializable pair of a currency and an amount.
 */
package X;

import java.io.Serializable;

public class MoneyAmount implements Serializable {
    public final PayCurrency currency;
    public final Amount amount;

    public MoneyAmount(PayCurrency currency, Amount amount) {
        this.currency = currency;
        this.amount = amount;
    }
    public MoneyAmount(Currency currency, Amount amount) {
        // Passing a Currency that is not a PayCurrency throws ClassCastException.
        this((PayCurrency) currency, amount);
    }
}
