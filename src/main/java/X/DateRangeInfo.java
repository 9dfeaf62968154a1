package X;

/**
 * A calendar day; month is 1-based.
 */
public class DateRangeInfo {
    public final int year;
    public final int month;
    public final int day;

    public DateRangeInfo(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
