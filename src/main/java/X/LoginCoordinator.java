package X;

import androidx.lifecycle.MutableLiveData;

/**
 * The payments login of this phone: the account, its session and the password confirmed in this session.
 */
public class LoginCoordinator {
    public interface SessionTask {
        /**
         * sessionToken is null when no one is signed in; the backend then refuses the request.
         */
        void run(String sessionToken);
    }

    public final MutableLiveData<Object> accountLiveData = new MutableLiveData<>();
    public final MutableLiveData<Object> securityLiveData = new MutableLiveData<>();
    private LoginNodeParser account;
    private String sessionToken;
    private String password;

    /**
     * Stores the signed-in account; the step then finishes the login.
     */
    public void setAccount(Runnable step, LoginNodeParser account) {
        synchronized (this) {
            this.account = account;
        }
        this.accountLiveData.setValue(account);
        step.run();
    }

    public synchronized void setSession(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public synchronized void setPassword(String password) {
        this.password = password;
    }

    public synchronized LoginNodeParser getAccount() {
        return this.account;
    }

    public void runWithSession(SessionTask task) {
        String token;
        synchronized (this) {
            token = this.sessionToken;
        }
        task.run(token);
    }

    public synchronized String getPassword() {
        return this.password;
    }

    public synchronized boolean isAccountActive() {
        return this.account != null && this.sessionToken != null && "ACTIVE".equals(this.account.status);
    }

    public void clear() {
        synchronized (this) {
            this.account = null;
            this.sessionToken = null;
            this.password = null;
        }
        this.accountLiveData.setValue(null);
    }
    /**
     * The account's funding sources as known now.
     */
    public androidx.lifecycle.LiveData<Object> getSources() {
        CredentialStore store = (CredentialStore) AppGraph.get(ContextChecks.application()).credentialStoreProvider.get();
        MutableLiveData<Object> sources = new MutableLiveData<>();
        sources.setValue(store.getPaymentStore().getAll());
        return sources;
    }
}
