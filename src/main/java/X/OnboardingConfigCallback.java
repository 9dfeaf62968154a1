/*
 * Wraps one response step and forwards each reply to it. The activity form only reacts to
 * failures, showing the error through the activity's ErrorReporter; a success does nothing.
 */
package X;

public class OnboardingConfigCallback implements RequestCallback {
    private final RequestCallback step;

    public OnboardingConfigCallback(CountryConfigCallback step) {
        this.step = step;
    }

    public OnboardingConfigCallback(OnboardingFieldCallback step) {
        this.step = step;
    }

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
