package X;

/**
 * The payments profile kept on the phone: the onboarding state while signing up, and what the success screen shows.
 */
public class NoviProfileCache {
    private OnboardingState onboardingState = new OnboardingState();
    public NoviPaymentSettings paymentSettings;
    public BloksStyleSet successText;
    public NoviBankAccountProfile bankAccountProfile;

    public synchronized OnboardingState getOnboardingState() {
        return this.onboardingState;
    }

    public synchronized void setCountry(SubdivisionRecord subdivision, LocationDraft country) {
        this.onboardingState.countryChoice = new CountryChoice(subdivision, country);
    }

    public synchronized void clear() {
        this.onboardingState = new OnboardingState();
        this.paymentSettings = null;
        this.successText = null;
        this.bankAccountProfile = null;
    }
}
