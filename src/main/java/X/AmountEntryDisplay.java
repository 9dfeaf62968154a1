/*
 * Display data for amount entry; only the currency is kept.
 */
package X;

import android.content.Context;

public class AmountEntryDisplay {
    public final Currency currency;

    public AmountEntryDisplay(Context context, LocaleFormatter localeFormatter, Currency currency, Amount sendAmount, Amount feeAmount, Object rate) {
        this.currency = currency;
    }
}
