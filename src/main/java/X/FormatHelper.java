/*
 * Joins the parts, for example format("No. ", "!", 3) gives "No. 3!".
 */
package X;

public class FormatHelper {
    public static String format(String prefix, String suffix, int number) {
        return prefix + number + suffix;
    }
}
