/*
 * Carries a single account flag, false until something sets it.
 */
package X;

public class AccountState {
    public boolean trustedAppInstallExpired;
}
