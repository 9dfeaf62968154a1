package X;

import java.util.ArrayList;
import java.util.List;

/**
 * The payment methods of the account, as the backend confirmed them.
 */
public class PaymentStore {
    public interface StoreCallback {
        void onStored(BankCredential credential);
    }

    private final List<BankCredential> credentials = new ArrayList<>();

    public void store(StoreCallback callback, BankCredential credential) {
        synchronized (this) {
            this.credentials.removeIf(c -> c.credentialId.equals(credential.credentialId));
            this.credentials.add(credential);
        }
        callback.onStored(credential);
    }

    public synchronized List<BankCredential> getAll() {
        return new ArrayList<>(this.credentials);
    }

    public synchronized BankCredential findById(String credentialId) {
        for (BankCredential credential : this.credentials) {
            if (credential.credentialId.equals(credentialId)) {
                return credential;
            }
        }
        return null;
    }
}
