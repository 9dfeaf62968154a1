package X;

import java.util.Map;

/**
 * A Bloks host of the payments account screens: knows the account's limitation and session.
 */
public abstract class PaymentsBloksActivity extends BloksBaseActivity {
    public LimitationInfoSource limitationInfoSource;
    public NoviAccountViewModel accountViewModel;

    public void initBloks() {
        loadBloksScreen();
    }

    public void handleBloksAction(BloksCallback callback, String action, Map params) {
        super.onBloksAsyncAction(callback, action, params);
    }

    @Override
    public void onBloksAsyncAction(BloksCallback callback, String action, Map params) {
        handleBloksAction(callback, action, params);
    }

    @Override
    public void onBackPressed() {
        onBackClicked();
    }

    public void onBackClicked() {
        super.onBackPressed();
    }
}
