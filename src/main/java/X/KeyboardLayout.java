package X;

/**
 * The keys of the amount keypad: the locale's digits and decimal separator.
 */
public class KeyboardLayout {
    public final char[] digits;
    public final char decimalSeparator;

    public KeyboardLayout(char[] digits, char decimalSeparator) {
        this.digits = digits;
        this.decimalSeparator = decimalSeparator;
    }
}
