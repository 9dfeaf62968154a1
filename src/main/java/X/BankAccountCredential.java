/*
 * A bank account saved as a payment method: the base credential plus the bank's name, reported as
 * type 2.
 */
package X;

public class BankAccountCredential extends BankCredential {
    public final String bankName;

    public BankAccountCredential(String credentialId, String bankName, String lastDigits) {
        super(credentialId, lastDigits);
        this.bankName = bankName;
    }

    @Override
    public int getType() {
        return 2;
    }
}
