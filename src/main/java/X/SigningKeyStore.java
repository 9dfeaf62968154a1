package X;

/**
 * The device key that signs location requests: the account's signing key.
 */
public class SigningKeyStore {
    public final KeyManager keyManager;

    public SigningKeyStore(KeyManager keyManager) {
        this.keyManager = keyManager;
    }
}
