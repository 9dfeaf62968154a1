package X;

public class FormatHelper {
    /**
     * prefix, the number, then suffix: ("tos_sesction", "_title", 2) gives tos_sesction2_title.
     */
    public static String format(String prefix, String suffix, int number) {
        return prefix + number + suffix;
    }
}
