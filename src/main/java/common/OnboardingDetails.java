package common;

/**
 * The account the onboarding made: its holder's name and the date it opened.
 */
public class OnboardingDetails {
    public final String fullName;
    public final long openedAt;

    /**
     * openedAt is epoch milliseconds, since OnboardingParams turns it into a Date.
     */
    public OnboardingDetails(String fullName, long openedAt) {
        this.fullName = fullName;
        this.openedAt = openedAt;
    }
}
