/*
 * Carries the parts of a login result together: account, limitation, next KYC step and token.
 */
package X;

public class NoviLoginData {
    public final LoginNodeParser account;
    public final LimitationInfo limitation;
    public final NextKycStep nextKycStep;
    public final String token;

    public NoviLoginData(LoginNodeParser account, LimitationInfo limitation, NextKycStep nextKycStep, String token) {
        this.account = account;
        this.limitation = limitation;
        this.nextKycStep = nextKycStep;
        this.token = token;
    }
}
