/*
 * Builds localized rate lines of the form "1 from-currency = rate to-currency". The instance
 * method uses the quote's base-to-target rate. The static method uses the sender's currency and
 * rate against the quote's base currency. Both pass through rateLine, which formats and styles the
 * text.
 */
package X;

import android.content.Context;

import com.dorberio.R;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Rate lines: "1 unit of one currency = so much of another".
 */
public class ExchangeRateFormatter implements Serializable {
    /**
     * The quote's rate, base to target.
     */
    public CharSequence formatRate(Context context, LocaleFormatter localeFormatter, ExchangeQuote quote) {
        NoviBankAccountProfile currencies = quote.currencies;
        return rateLine(context, localeFormatter, currencies.baseCurrency, currencies.targetCurrency, quote.rateInfo.rate);
    }

    /**
     * The sender's rate, sender's currency to base.
     */
    public static CharSequence formatRate(Context context, LocaleFormatter localeFormatter, ExchangeQuote.Source source, ExchangeQuote quote) {
        return rateLine(context, localeFormatter, source.currency, quote.currencies.baseCurrency, source.rate);
    }

    /**
     * The left side is always exactly one unit shown with 2 decimals, and the rate is given 4
     * decimals. The whole string is then styled by the from-currency, not the to-currency.
     */
    private static CharSequence rateLine(Context context, LocaleFormatter localeFormatter, PayCurrency from, PayCurrency to, BigDecimal rate) {
        String text = context.getString(R.string.novi_send_money_review_transaction_exchange_rate,
                from.formatAmount(localeFormatter, BigDecimal.ONE, 2), NoviPayUtils.formatExchangeRate(localeFormatter, to, rate, 4));
        return from.styleAmount(context, text);
    }
}
