/*
 * Parses after trimming; " 42 " gives 42, while null or "4x" gives the fallback.
 */
package X;

public class IntParser {
    public static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return fallback;
        }
    }
}
