package X;

import android.content.Intent;

/**
 * Withdrawing, to the store or bank account the intent names.
 */
public class WithdrawAmountEntryFlow extends AmountEntryFlow {
    public final Object method;

    public WithdrawAmountEntryFlow(Intent intent, EventLogger eventLogger) {
        this.method = intent.getParcelableExtra("withdraw-method-data");
    }

    @Override
    public String flowName() {
        return "WITHDRAW_MONEY";
    }
}
