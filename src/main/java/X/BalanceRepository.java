/*
 * Holds a single money amount, the balance, in a public field.
 */
package X;

public class BalanceRepository {
    public MoneyAmount balance;
}
