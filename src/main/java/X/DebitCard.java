/*
 * A bank credential that also records the card network; getType reports 1 for it.
 */
package X;

public class DebitCard extends BankCredential {
    public final String network;

    public DebitCard(String credentialId, String network, String lastDigits) {
        super(credentialId, lastDigits);
        this.network = network;
    }

    @Override
    public int getType() {
        return 1;
    }
}
