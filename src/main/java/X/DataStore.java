/*
 * Gives access to a credential store's payment store; the static factory returns a new
 * PaymentService whatever store is passed.
 */
package X;

public class DataStore {
    private final CredentialStore credentialStore;

    public DataStore(CredentialStore credentialStore) {
        this.credentialStore = credentialStore;
    }

    public PaymentStore getCredentials() {
        return this.credentialStore.getPaymentStore();
    }

    public static PaymentService getPaymentService(CredentialStore store) {
        return new PaymentService();
    }
}
