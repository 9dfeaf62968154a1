/*
 * A KYC field whose value text is its date as yyyy-MM-dd, or null when no date is set.
 */
package common;

public class DateKycField extends KycField {
    public KycDate date;

    DateKycField(String fieldType, boolean required) {
        super(fieldType, required);
    }

    @Override
    public String valueText() {
        // Zero-padded, so a month of 3 and a day of 7 print as 03 and 07.
        return this.date == null ? null : DateFormatter.formatDate(this.date.year, this.date.month, this.date.day);
    }
}
