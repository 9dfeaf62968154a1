/*
 * An amount entry flow whose flow name is ADD_MONEY.
 */
package X;

public class DepositAmountEntryFlow extends AmountEntryFlow {
    @Override
    public String flowName() {
        return "ADD_MONEY";
    }
}
