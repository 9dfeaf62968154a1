package X;

/**
 * The account balance the hub last loaded.
 */
public class BalanceRepository {
    public MoneyAmount balance;
}
