package X;

/**
 * The account's payment settings the backend gave with the onboarding decision.
 */
public class NoviPaymentSettings {
    public final String currency;
    public final String dailyLimit;

    public NoviPaymentSettings(String currency, String dailyLimit) {
        this.currency = currency;
        this.dailyLimit = dailyLimit;
    }
}
