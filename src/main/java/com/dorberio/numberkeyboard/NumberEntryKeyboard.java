/*
 * Builds a number-pad layout for the formatter's locale: ten digits counted up from the locale's
 * zero digit, plus the locale's decimal separator.
 */
package com.dorberio.numberkeyboard;

import java.text.DecimalFormatSymbols;

import X.KeyboardLayout;
import X.LocaleFormatter;

public class NumberEntryKeyboard {
    public static KeyboardLayout getKeyboardLayout(LocaleFormatter localeFormatter) {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(localeFormatter.locale);
        char[] digits = new char[10];
        for (int i = 0; i < 10; i++) {
            // Decimal digits are consecutive code points, so with a zero of '0', i = 7 gives '7'.
            digits[i] = (char) (symbols.getZeroDigit() + i);
        }
        return new KeyboardLayout(digits, symbols.getDecimalSeparator());
    }
}
