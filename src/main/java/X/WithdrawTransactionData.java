package X;

/**
 * The cost of a withdrawal: the amount and the store's fee.
 */
public class WithdrawTransactionData extends ParcelableData {
    public final MoneyAmount amount;
    /**
     * WithdrawViewModel sets this to zero in the amount's currency and scale.
     */
    public final MoneyAmount fee;

    public WithdrawTransactionData(MoneyAmount amount, MoneyAmount fee) {
        this.amount = amount;
        this.fee = fee;
    }
}
