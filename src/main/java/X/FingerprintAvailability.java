package X;

import android.app.Activity;

import biometric.BiometricSensor;

public class FingerprintAvailability {
    /**
     * The system prompt where the device offers one; the app's own fingerprint sheet otherwise.
     */
    public static boolean useBiometricPrompt(Activity activity, AbTestManager abTestManager) {
        return BiometricSensor.systemPromptAvailable;
    }

    public static BloksTask createPrompt(Activity activity, Object listener) {
        return new BloksTask(activity, (BloksTask.Listener) listener);
    }
}
