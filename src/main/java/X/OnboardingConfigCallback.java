package X;

/**
 * The onboarding config of a country: handed to the step that asked for it.
 */
public class OnboardingConfigCallback implements RequestCallback {
    private final RequestCallback step;

    public OnboardingConfigCallback(CountryConfigCallback step) {
        this.step = step;
    }

    public OnboardingConfigCallback(OnboardingFieldCallback step) {
        this.step = step;
    }

    /**
     * The add-payment-method screen: without the bank form's schema no bank account can be added.
     */
    public OnboardingConfigCallback(com.dorberio.payments.ui.NoviPayHubAddPaymentMethodActivity activity) {
        this.step = response -> {
            if (!response.isSuccess()) {
                ErrorReporter.getInstance(activity).showError(response.error, null, null);
            }
        };
    }

    @Override
    public void onResponse(ProtocolResponse response) {
        this.step.onResponse(response);
    }
}
