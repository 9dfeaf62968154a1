package X;

import com.dorberio.authentication.FingerprintBottomSheet;
import com.dorberio.payments.ui.NoviPayBloksActivity;

import java.security.Signature;
import java.util.Map;

/**
 * The fingerprint sheet of biometric login: a match signs the login; its buttons cancel it.
 */
public class BiometricSheetCallbackB implements BloksTask.Listener {
    private final FingerprintBottomSheet bottomSheet;
    private final BloksCallback callback;
    private final NoviPayBloksActivity activity;
    private final Map params;

    public BiometricSheetCallbackB(FingerprintBottomSheet bottomSheet, BloksCallback callback, NoviPayBloksActivity activity, Map params) {
        this.bottomSheet = bottomSheet;
        this.callback = callback;
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onAuthenticated(Signature signature) {
        NoviPayBloksActivity.performBiometricLogin(this.bottomSheet, this.callback, this.activity, signature, this.params);
    }

    @Override
    public void onError(int errorCode) {
        if (errorCode == 10 || errorCode == 13) {
            NoviPayBloksActivity.cancelBiometricLogin(this.bottomSheet, this.activity);
        } else {
            NoviPayBloksActivity.onBiometricError(this.activity, errorCode);
            this.bottomSheet.close();
        }
        this.callback.trigger("on_failure");
    }
}
