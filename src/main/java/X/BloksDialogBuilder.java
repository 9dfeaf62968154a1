package X;

/**
 * What a biometric prompt shows and allows.
 */
public class BloksDialogBuilder {
    public final String title;
    public final String negativeButtonText;
    public final int allowedAuthenticators;
    public final boolean confirmationRequired;

    public BloksDialogBuilder(String title, String negativeButtonText, int allowedAuthenticators, boolean confirmationRequired) {
        this.title = title;
        this.negativeButtonText = negativeButtonText;
        this.allowedAuthenticators = allowedAuthenticators;
        this.confirmationRequired = confirmationRequired;
    }
}
