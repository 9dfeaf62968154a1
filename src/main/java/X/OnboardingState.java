package X;

/**
 * What the user entered during onboarding so far, kept while the flow runs.
 */
public class OnboardingState {
    public BankFieldSection bankFieldSection = new BankFieldSection();
    public AccountFieldSection accountFieldSection = new AccountFieldSection();
    public CountryChoice countryChoice;
    public Boolean countryConfirmed;
    public DateRangeInfo dateOfBirth;
    public String idHandle;
}
