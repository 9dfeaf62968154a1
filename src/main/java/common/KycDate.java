/*
 * Holds a KYC date answer as separate year, month and day integers.
 */
package common;

public class KycDate {
    public final int year;
    public final int month;
    public final int day;

    public KycDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
