/*
 * Formats decimals and bidirectional text for one fixed locale.
 */
package X;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Formats numbers for the app's locale.
 */
public class LocaleFormatter {
    public final Locale locale;

    public LocaleFormatter(Locale locale) {
        this.locale = locale;
    }

    public String formatDecimal(BigDecimal value, int scale) {
        // With scale 2 in a US locale, 1234.5 gives "1,234.50", and 2.345 gives "2.34" because
        // half-even rounds toward the even digit.
        NumberFormat format = NumberFormat.getNumberInstance(this.locale);
        format.setMinimumFractionDigits(scale);
        format.setMaximumFractionDigits(scale);
        format.setRoundingMode(RoundingMode.HALF_EVEN);
        return format.format(value);
    }
    public java.util.Locale getLocale() {
        return this.locale;
    }

    /**
     * The text kept left-to-right inside right-to-left text (a phone number).
     */
    public String wrapLtr(String text) {
        // U+2066 opens a left-to-right isolate and U+2069 closes it, so surrounding right-to-left
        // text does not reorder the wrapped characters.
        return "\u2066" + text + "\u2069";
    }
}
