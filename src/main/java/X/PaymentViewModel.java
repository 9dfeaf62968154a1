package X;

import android.app.Activity;

/**
 * The deposit (add money) flow's view model.
 */
public class PaymentViewModel extends AmountEntryViewModel {
    public void addDebitCard(Activity activity) {
        new AddPaymentLauncher().startFlow(activity, "deposit", 120);
    }
}
