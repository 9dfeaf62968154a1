package X;

import java.io.Serializable;

/**
 * One amount in the wallet's crypto currency and in a fiat currency.
 */
public class CurrencyAmount implements Serializable {
    /**
     * The same value in two currencies; nothing here checks that they agree.
     */
    public final MoneyAmount cryptoAmount;
    public final MoneyAmount fiatAmount;

    public CurrencyAmount(MoneyAmount cryptoAmount, MoneyAmount fiatAmount) {
        this.cryptoAmount = cryptoAmount;
        this.fiatAmount = fiatAmount;
    }
}
