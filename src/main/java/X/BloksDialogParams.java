package X;

/**
 * Builds what the biometric prompt shows and allows.
 */
public class BloksDialogParams {
    public String title;
    public String negativeButtonText;
    public int allowedAuthenticators;
    public boolean confirmationRequired = true;

    public BloksDialogBuilder build() {
        return new BloksDialogBuilder(this.title, this.negativeButtonText, this.allowedAuthenticators, this.confirmationRequired);
    }
}
