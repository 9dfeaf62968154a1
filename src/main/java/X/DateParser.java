package X;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the Bloks screens write them: MM/dd/yyyy.
 */
public class DateParser {
    public static Date parse(String text) {
        try {
            return new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
    }

    /**
     * month is 1-based.
     */
    public static String format(int year, int month, int day) {
        return String.format(Locale.US, "%02d/%02d/%04d", month, day, year);
    }
}
