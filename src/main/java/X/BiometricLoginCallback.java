package X;

import androidx.lifecycle.Observer;

import com.dorberio.authentication.FingerprintBottomSheet;
import com.dorberio.payments.ui.NoviPayBloksActivity;

/**
 * The answer to a biometric login; the fingerprint sheet, if shown, goes with it.
 */
public class BiometricLoginCallback implements Observer<Object> {
    private final FingerprintBottomSheet bottomSheet;
    private final BloksCallback callback;
    private final NoviPayBloksActivity activity;

    public BiometricLoginCallback(FingerprintBottomSheet bottomSheet, BloksCallback callback, NoviPayBloksActivity activity) {
        this.bottomSheet = bottomSheet;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object response) {
        this.activity.onLoginResponse(this.bottomSheet, this.callback, (ProtocolResponse) response);
    }
}
