package X;

/**
 * Adding money from a debit card.
 */
public class DepositAmountEntryFlow extends AmountEntryFlow {
    @Override
    public String flowName() {
        return "ADD_MONEY";
    }
}
