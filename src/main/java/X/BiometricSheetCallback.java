/*
 * Extends the biometric start action so the fingerprint sheet closes before the parent handles
 * either outcome. On a match, the parent enables biometrics with the registration and password; on
 * an error, it reports the code and answers on_failure.
 */
package X;

import android.util.Pair;

import com.dorberio.authentication.FingerprintBottomSheet;
import com.dorberio.payments.ui.NoviPayBloksActivity;

import java.security.Signature;

/**
 * The biometric start, answered from the fingerprint sheet, which closes first.
 */
public class BiometricSheetCallback extends BiometricStartAction {
    private final FingerprintBottomSheet bottomSheet;

    public BiometricSheetCallback(Pair registration, FingerprintBottomSheet bottomSheet, BloksCallback callback, PaymentActionRunner actionRunner,
                                  NoviPayBloksActivity activity, String password) {
        super(registration, callback, actionRunner, activity, password);
        this.bottomSheet = bottomSheet;
    }

    @Override
    public void onAuthenticated(Signature signature) {
        // The sheet is closed first, so it is gone before the parent's follow-up runs.
        this.bottomSheet.close();
        super.onAuthenticated(signature);
    }

    @Override
    public void onError(int errorCode) {
        this.bottomSheet.close();
        super.onError(errorCode);
    }
}
