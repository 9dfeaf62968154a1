package common;

import com.dorberio.payments.ui.stepup.NoviPayStepUpBloksActivity;

import X.BloksCallback;

/**
 * A started re-KYC challenge: answered as a password change challenge is, with its id.
 */
public class RekycStartCallback extends PasswordChangeStartCallback {
    /**
     * Keeps the challenge id on the activity exactly as a password change does.
     */
    public RekycStartCallback(BloksCallback callback, NoviPayStepUpBloksActivity activity, int unused) {
        super(callback, activity, unused);
    }
}
