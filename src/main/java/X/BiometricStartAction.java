package X;

import android.util.Pair;

import com.dorberio.payments.ui.NoviPayBloksActivity;

import java.security.Signature;

/**
 * The system prompt of biometric registration: a match registers the key.
 */
public class BiometricStartAction implements BloksTask.Listener {
    private final Pair registration;
    private final BloksCallback callback;
    private final PaymentActionRunner actionRunner;
    private final NoviPayBloksActivity activity;
    private final String password;

    public BiometricStartAction(Pair registration, BloksCallback callback, PaymentActionRunner actionRunner, NoviPayBloksActivity activity, String password) {
        this.registration = registration;
        this.callback = callback;
        this.actionRunner = actionRunner;
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onAuthenticated(Signature signature) {
        NoviPayBloksActivity.enableBiometricsAndNotify(this.registration, this.callback, this.actionRunner, this.activity, this.password);
    }

    @Override
    public void onError(int errorCode) {
        NoviPayBloksActivity.onBiometricError(this.activity, errorCode);
        this.callback.trigger("on_failure");
    }
}
