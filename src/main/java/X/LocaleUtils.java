/*
 * Locale helpers: language tags, and swapping ASCII digits for a locale's own digits.
 */
package X;

import java.util.Locale;

public class LocaleUtils {
    public static String toLanguageTag(Locale locale) {
        return locale.toLanguageTag();
    }

    /**
     * The text with its ASCII digits written in the locale's digits.
     */
    public static String localizeDigits(Locale locale, String text) {
        char zero = java.text.DecimalFormatSymbols.getInstance(locale).getZeroDigit();
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            // Shifts each ASCII digit by the locale's zero digit. If zero were U+0660, '7' would
            // become U+0667; all other characters pass through unchanged.
            out.append(c >= '0' && c <= '9' ? (char) (zero + c - '0') : c);
        }
        return out.toString();
    }
}
