package X;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A currency of the wallet: its code, its symbol and how many decimals its amounts have.
 */
public abstract class Currency implements Serializable {
    public final String currencyCode;
    public final String symbol;
    public final int scale;

    public Currency(String currencyCode, String symbol, int scale) {
        this.currencyCode = currencyCode;
        this.symbol = symbol;
        this.scale = scale;
    }

    public String formatAmount(LocaleFormatter localeFormatter, Amount amount) {
        return formatAmount(localeFormatter, amount, 0);
    }

    /**
     * Style 0 puts the symbol before the number ("$10.50"); style 1 puts the code after it ("10.50 USD").
     */
    public String formatAmount(LocaleFormatter localeFormatter, Amount amount, int style) {
        String number = localeFormatter.formatDecimal(amount.value, amount.scale);
        // Any style other than 1 falls back to the symbol form.
        return style == 1 ? number + " " + this.currencyCode : this.symbol + number;
    }

    public String formatAmount(LocaleFormatter localeFormatter, BigDecimal value, int scale) {
        return formatAmount(localeFormatter, new Amount(value, scale), 0);
    }

    /**
     * The text with this currency's symbol shown smaller.
     */
    public CharSequence styleAmount(Context context, String text) {
        SpannableString styled = new SpannableString(text);
        // Only the first occurrence is shrunk, to 80% size. indexOf of an empty symbol returns 0,
        // so the isEmpty check stops a zero-length span.
        int at = text.indexOf(this.symbol);
        if (at >= 0 && !this.symbol.isEmpty()) {
            styled.setSpan(new RelativeSizeSpan(0.8f), at, at + this.symbol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return styled;
    }
    /**
     * The number typed in the locale's format, or null when it is none.
     */
    public BigDecimal parseAmount(LocaleFormatter localeFormatter, String text) {
        try {
            // The cast fails if the locale's NumberFormat is not a DecimalFormat; the catch below
            // turns that into null.
            java.text.DecimalFormat format = (java.text.DecimalFormat) java.text.NumberFormat.getNumberInstance(localeFormatter.locale);
            format.setParseBigDecimal(true);
            java.text.ParsePosition position = new java.text.ParsePosition(0);
            BigDecimal value = (BigDecimal) format.parse(text.trim(), position);
            // Parsing stops at the first unusable character. Any text left over, e.g. "12abc",
            // gives null rather than 12. Empty text also gives null.
            return position.getIndex() == text.trim().length() ? value : null;
        } catch (ClassCastException e) {
            return null;
        }
    }

    public Amount getSendAmount() {
        // Zero at this currency's scale; the fee amount below is the same.
        return new Amount(BigDecimal.ZERO, this.scale);
    }

    public Amount getFeeAmount() {
        return new Amount(BigDecimal.ZERO, this.scale);
    }
}
