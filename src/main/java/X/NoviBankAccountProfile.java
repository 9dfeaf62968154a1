package X;

import java.io.Serializable;

/**
 * The currency pair of a quote: the wallet's base currency, the target currency and the target's code.
 */
public class NoviBankAccountProfile implements Serializable {
    public final String code;
    public final PayCurrency baseCurrency;
    public final PayCurrency targetCurrency;
    /**
     * The account's currency, where the profile is an account's.
     */
    public final PayCurrency currency;

    public NoviBankAccountProfile(PayCurrency baseCurrency, PayCurrency targetCurrency) {
        // code follows the target, while currency is the base. A null target throws
        // NullPointerException.
        this.code = targetCurrency.currencyCode;
        this.baseCurrency = baseCurrency;
        this.targetCurrency = targetCurrency;
        this.currency = baseCurrency;
    }
}
