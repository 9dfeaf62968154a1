/*
 * Parcelable wrapper around a single account balance amount.
 */
package X;

public class AccountBalance extends ParcelableData {
    public final MoneyAmount balance;

    public AccountBalance(MoneyAmount balance) {
        this.balance = balance;
    }
}
