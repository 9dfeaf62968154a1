package X;

import androidx.lifecycle.Observer;

import com.dorberio.payments.limitation.NoviPayLimitationsBloksActivity;

/**
 * Signed out: the limitation screen closes.
 */
public class AccountStateObserver implements Observer<Object> {
    private final NoviPayLimitationsBloksActivity activity;
    private boolean seen;

    public AccountStateObserver(NoviPayLimitationsBloksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object account) {
        if (account == null && this.seen) {
            this.activity.finish();
        }
        this.seen = true;
    }
}
