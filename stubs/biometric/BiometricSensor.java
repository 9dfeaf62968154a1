package biometric;

/**
 * Stand-in for the device's biometric sensor (Robolectric has none): whether one is there and enrolled, and what the
 * next touch gives to the request waiting for it.
 */
public final class BiometricSensor {
    public static boolean hardwarePresent = true;
    public static boolean fingerprintEnrolled = true;
    public static boolean systemPromptAvailable = false;
    private static Callback waiting;

    public interface Callback {
        void onSucceeded();

        void onError(int errorCode);
    }

    public static synchronized void authenticate(Callback callback) {
        waiting = callback;
    }

    public static synchronized boolean isWaiting() {
        return waiting != null;
    }

    /**
     * A finger on the sensor: a match succeeds; an unknown finger fails with code 7 (too many attempts) after the
     * caller gave up.
     */
    public static void touch(boolean match) {
        Callback callback;
        synchronized (BiometricSensor.class) {
            callback = waiting;
            waiting = null;
        }
        if (callback != null) {
            if (match) {
                callback.onSucceeded();
            } else {
                callback.onError(7);
            }
        }
    }

    public static void cancel(int errorCode) {
        Callback callback;
        synchronized (BiometricSensor.class) {
            callback = waiting;
            waiting = null;
        }
        if (callback != null) {
            callback.onError(errorCode);
        }
    }
}
