package X;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * The payments account of this phone: whether one is set up and signed in, and where the payments screens are
 * asked to go.
 */
public class NoviAccountViewModel {
    private final LoginCoordinator loginCoordinator;
    public final LiveData<Object> accountState;
    public final MutableLiveData<Object> navigationEvents = new MutableLiveData<>();

    public NoviAccountViewModel(LoginCoordinator loginCoordinator) {
        this.loginCoordinator = loginCoordinator;
        this.accountState = loginCoordinator.accountLiveData;
    }

    public boolean hasActiveAccount() {
        LoginNodeParser account = this.loginCoordinator.getAccount();
        return account != null && "ACTIVE".equals(account.status);
    }

    public boolean isSessionActive() {
        return this.loginCoordinator.isAccountActive();
    }
}
