package X;

import android.content.Context;

/**
 * How the entered amount and its fee are shown.
 */
public class AmountEntryDisplay {
    public final LocaleFormatter localeFormatter;
    public final Currency currency;
    public final Amount sendAmount;
    public final Amount feeAmount;

    public AmountEntryDisplay(Context context, LocaleFormatter localeFormatter, Currency currency, Amount sendAmount, Amount feeAmount, Object rate) {
        this.localeFormatter = localeFormatter;
        this.currency = currency;
        this.sendAmount = sendAmount;
        this.feeAmount = feeAmount;
    }
}
