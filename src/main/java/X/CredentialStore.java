package X;

/**
 * Where the account's payment methods are kept.
 */
public class CredentialStore {
    private final PaymentStore paymentStore = new PaymentStore();

    public PaymentStore getPaymentStore() {
        return this.paymentStore;
    }
}
