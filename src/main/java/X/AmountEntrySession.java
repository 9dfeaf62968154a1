/*
 * Session for amount entry; the constructor keeps no state.
 */
package X;

public class AmountEntrySession {
    public AmountEntrySession(Navigator navigator, PaymentConfig config, PaymentSettings settings, boolean restored) {
    }
}
