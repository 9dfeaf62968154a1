package common;

import java.util.Locale;

/**
 * KYC dates as the Bloks forms write them: year-month-day.
 */
public class DateFormatter {
    public static String formatDate(int year, int month, int day) {
        // Locale.US keeps ASCII digits whatever the device locale. Year 987, month 3 and day 7
        // give "0987-03-07".
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    /**
     * Year, month and day of "yyyy-MM-dd"; a part that is not a number in its range is -1.
     */
    public static int[] parseDate(String text) {
        // text must not be null. Fewer than three parts leave the rest -1, and extra parts are
        // ignored, so "12-13-31" gives {12, -1, 31}. Days are not checked against their month.
        String[] parts = text.split("-");
        int[] date = {-1, -1, -1};
        int[] max = {9999, 12, 31};
        for (int i = 0; i < 3 && i < parts.length; i++) {
            try {
                int value = Integer.parseInt(parts[i].trim());
                date[i] = value >= 1 && value <= max[i] ? value : -1;
            } catch (NumberFormatException e) {
                date[i] = -1;
            }
        }
        return date;
    }
}
