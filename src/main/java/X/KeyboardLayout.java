/*
 * Pairs the characters a keypad shows as digits with its decimal separator character.
 */
package X;

public class KeyboardLayout {
    public final char[] digits;
    public final char decimalSeparator;

    public KeyboardLayout(char[] digits, char decimalSeparator) {
        this.digits = digits;
        this.decimalSeparator = decimalSeparator;
    }
}
