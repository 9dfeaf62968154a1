package common;

/**
 * What the payments onboarding shows when the identity check is passed.
 */
public class OnboardingState {
    /**
     * KycAnswerManager.update sets all three together when the server sends onboarding_success.
     */
    public OnboardingContent successContent;
    public FormattedText successText;
    public OnboardingDetails successDetails;
}
