package X;

import java.text.NumberFormat;

public class DurationFormatter {
    /**
     * Bytes as B, KB or MB (1024 each), with one decimal from KB on, in the locale's digits.
     */
    public static String formatFileSize(LocaleFormatter localeFormatter, long bytes) {
        NumberFormat format = NumberFormat.getNumberInstance(localeFormatter.getLocale());
        format.setMaximumFractionDigits(1);
        // Under 1024 the count is shown whole, e.g. 1023 gives "1,023 B" in English.
        if (bytes < 1024) {
            return format.format(bytes) + " B";
        }
        if (bytes < 1024 * 1024) {
            // 1536 bytes give "1.5 KB".
            return format.format(bytes / 1024.0) + " KB";
        }
        // MB is the top unit, so 5 GiB shows as "5,120 MB".
        return format.format(bytes / (1024.0 * 1024)) + " MB";
    }
}
