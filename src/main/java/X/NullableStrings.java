/*
 * Treats null and the zero-length string alike; a whitespace-only string counts as content.
 */
package X;

public class NullableStrings {
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
