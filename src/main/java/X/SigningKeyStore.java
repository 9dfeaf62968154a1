/*
 * Holds one key manager, which SigningKeyProvider.getSigningKey reads.
 */
package X;

public class SigningKeyStore {
    public final KeyManager keyManager;

    public SigningKeyStore(KeyManager keyManager) {
        this.keyManager = keyManager;
    }
}
