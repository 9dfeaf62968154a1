/*
 * Parcelable carrier of the chosen withdrawal amount, passed under withdraw-amount-data.
 */
package X;

public class WithdrawAmountData extends ParcelableData {
    public final MoneyAmount amount;

    public WithdrawAmountData(MoneyAmount amount) {
        this.amount = amount;
    }
}
