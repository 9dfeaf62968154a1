package X;

/**
 * The device key store the payment keys live in.
 */
public class KeyStoreHolder {
}
