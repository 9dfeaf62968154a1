package X;

/**
 * A deposit that goes with a send: the amount added to the balance first.
 */
public class DepositDraft extends ParcelableData {
    /**
     * The amount to add, fixed when the draft is made.
     */
    public final MoneyAmount amount;

    public DepositDraft(MoneyAmount amount) {
        this.amount = amount;
    }
}
