package X;

/**
 * A payment method saved on the account: type 1 or 4 is a debit card, type 2 a bank account.
 */
public abstract class BankCredential extends ParcelableData {
    public final String credentialId;
    public final String lastDigits;

    public BankCredential(String credentialId, String lastDigits) {
        this.credentialId = credentialId;
        this.lastDigits = lastDigits;
    }

    /**
     * Subclasses return the number that tells a card from a bank account.
     */
    public abstract int getType();
}
