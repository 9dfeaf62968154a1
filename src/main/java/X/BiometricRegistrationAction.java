package X;

import com.dorberio.payments.ui.NoviPayBloksActivity;

import java.security.Signature;
import java.util.Map;

/**
 * The system prompt of biometric login: a match signs the login.
 */
public class BiometricRegistrationAction implements BloksTask.Listener {
    private final BloksCallback callback;
    private final NoviPayBloksActivity activity;
    private final Map params;

    public BiometricRegistrationAction(BloksCallback callback, NoviPayBloksActivity activity, Map params) {
        this.callback = callback;
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onAuthenticated(Signature signature) {
        NoviPayBloksActivity.performBiometricLogin(null, this.callback, this.activity, signature, this.params);
    }

    @Override
    public void onError(int errorCode) {
        NoviPayBloksActivity.onBiometricError(this.activity, errorCode);
        this.callback.trigger("on_failure");
    }
}
