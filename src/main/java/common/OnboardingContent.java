/*
 * Holds the onboarding success screen's title and button label.
 */
package common;

public class OnboardingContent {
    public final String title;
    public final String buttonText;

    public OnboardingContent(String title, String buttonText) {
        this.title = title;
        this.buttonText = buttonText;
    }
}
