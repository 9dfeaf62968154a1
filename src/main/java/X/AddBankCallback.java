package X;

import java.util.Map;

/**
 * The added bank account is stored: the screen gets its id and last digits.
 */
public class AddBankCallback implements PaymentStore.StoreCallback {
    private final BloksCallback callback;
    private final Map result;

    public AddBankCallback(BloksCallback callback, Map result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void onStored(BankCredential credential) {
        this.callback.triggerWithParams("on_success", this.result);
    }
}
