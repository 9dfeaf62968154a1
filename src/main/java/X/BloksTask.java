package X;

import android.app.Activity;

import java.security.Signature;

import biometric.BiometricSensor;

/**
 * The system biometric prompt: waits for the sensor and hands the unlocked signature to its listener.
 */
public class BloksTask {
    public interface Listener {
        void onAuthenticated(Signature signature);

        /**
         * 13 = the negative button, 7 = too many attempts.
         */
        void onError(int errorCode);
    }

    private final Activity activity;
    private final Listener listener;
    public BloksDialogBuilder shownInfo;

    public BloksTask(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void authenticate(BloksHandler cryptoObject, BloksDialogBuilder info) {
        this.shownInfo = info;
        BiometricSensor.authenticate(new BiometricSensor.Callback() {
            @Override
            public void onSucceeded() {
                BloksHandlerRegistry registry = ((PaymentBaseComponent) BloksTask.this.activity).biometricManager;
                Signature signature = registry.unlock(cryptoObject);
                if (signature != null) {
                    BloksTask.this.listener.onAuthenticated(signature);
                } else {
                    BloksTask.this.listener.onError(7);
                }
            }

            @Override
            public void onError(int errorCode) {
                BloksTask.this.listener.onError(errorCode);
            }
        });
    }
}
