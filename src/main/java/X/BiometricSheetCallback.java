package X;

import android.util.Pair;

import com.dorberio.authentication.FingerprintBottomSheet;
import com.dorberio.payments.ui.NoviPayBloksActivity;

import java.security.Signature;

/**
 * The fingerprint sheet of biometric registration: a match closes it and registers the key.
 */
public class BiometricSheetCallback implements BloksTask.Listener {
    private final Pair registration;
    private final FingerprintBottomSheet bottomSheet;
    private final BloksCallback callback;
    private final PaymentActionRunner actionRunner;
    private final NoviPayBloksActivity activity;
    private final String password;

    public BiometricSheetCallback(Pair registration, FingerprintBottomSheet bottomSheet, BloksCallback callback, PaymentActionRunner actionRunner,
                                  NoviPayBloksActivity activity, String password) {
        this.registration = registration;
        this.bottomSheet = bottomSheet;
        this.callback = callback;
        this.actionRunner = actionRunner;
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onAuthenticated(Signature signature) {
        this.bottomSheet.close();
        NoviPayBloksActivity.enableBiometricsAndNotify(this.registration, this.callback, this.actionRunner, this.activity, this.password);
    }

    @Override
    public void onError(int errorCode) {
        this.bottomSheet.close();
        NoviPayBloksActivity.onBiometricError(this.activity, errorCode);
        this.callback.trigger("on_failure");
    }
}
