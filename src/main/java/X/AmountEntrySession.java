package X;

public class AmountEntrySession {
    public final Navigator navigator;
    public final PaymentConfig config;
    public final PaymentSettings settings;

    public AmountEntrySession(Navigator navigator, PaymentConfig config, PaymentSettings settings, boolean restored) {
        this.navigator = navigator;
        this.config = config;
        this.settings = settings;
    }
}
