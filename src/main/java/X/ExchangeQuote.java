package X;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A quote of the server: how many target units one base unit buys, and what one unit of the sender's currency is
 * worth in the base currency.
 */
public class ExchangeQuote extends ParcelableData {
    public static class Source implements Serializable {
        public final PayCurrency currency;
        public final BigDecimal rate;

        public Source(PayCurrency currency, BigDecimal rate) {
            this.currency = currency;
            this.rate = rate;
        }
    }

    /**
     * How many target units one base unit buys.
     */
    public static class RateInfo implements Serializable {
        public final BigDecimal rate;

        public RateInfo(BigDecimal rate) {
            this.rate = rate;
        }
    }

    /**
     * Like Source and RateInfo, the formatter is Serializable, so every field can be serialized
     * with the quote.
     */
    public final ExchangeRateFormatter rateFormatter = new ExchangeRateFormatter();
    public final Source source;
    public final NoviBankAccountProfile currencies;
    public final RateInfo rateInfo;

    /**
     * The rate is kept in a RateInfo. For example, 1.25 means one base unit buys 1.25 target
     * units.
     */
    public ExchangeQuote(Source source, NoviBankAccountProfile currencies, BigDecimal rate) {
        this.source = source;
        this.currencies = currencies;
        this.rateInfo = new RateInfo(rate);
    }
}
