package X;

/**
 * Whether this install is an account's trusted device, as the backend last said.
 */
public class AccountState {
    public boolean trustedAppInstallExpired;
}
