/*
 * Holds a single PaymentStore, created with the object and returned by the getter.
 */
package X;

public class CredentialStore {
    private final PaymentStore paymentStore = new PaymentStore();

    public PaymentStore getPaymentStore() {
        return this.paymentStore;
    }
}
