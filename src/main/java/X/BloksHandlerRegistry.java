package X;

import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Pair;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.Signature;

/**
 * The biometric key of the payments account: made for registration, kept once the backend accepted it, and unlocked
 * for one signature by a biometric match. State 1 = enabled, 3 = invalidated, 0 = none.
 */
public class BloksHandlerRegistry {
    private final SharedPreferences preferences;
    private KeyPair pendingKeyPair;
    private KeyPair keyPair;

    public BloksHandlerRegistry(PreferencesStore store) {
        this.preferences = store.getPreferences();
    }

    public static BloksHandler createCryptoObject() {
        try {
            return new BloksHandler(Signature.getInstance("SHA256withECDSA"));
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    public byte[] getKeyId() {
        String keyId = this.preferences.getString("novi_biometric_key_id", null);
        return keyId == null ? null : Base64.decode(keyId, Base64.NO_WRAP);
    }

    public void reset() {
        this.keyPair = null;
        this.preferences.edit().remove("novi_biometric_key_id").putInt("novi_biometric_state", 0).apply();
    }

    public int getState() {
        return this.preferences.getInt("novi_biometric_state", 0);
    }

    public boolean isEnrolled() {
        return biometric.BiometricSensor.hardwarePresent && biometric.BiometricSensor.fingerprintEnrolled;
    }

    /**
     * A new key pair with its id, to register with the backend.
     */
    public Pair getRegistrationKeyPair() {
        this.pendingKeyPair = KeyManager.newKeyPair();
        return new Pair(this.pendingKeyPair, SigningKeyProvider.hash(this.pendingKeyPair.getPublic().getEncoded()));
    }

    /**
     * The backend accepted the registration: the key is the account's biometric key from now on.
     */
    public void enable(Pair registration) {
        this.keyPair = (KeyPair) registration.first;
        this.pendingKeyPair = null;
        this.preferences.edit().putString("novi_biometric_key_id", Base64.encodeToString((byte[]) registration.second, Base64.NO_WRAP))
                .putInt("novi_biometric_state", 1).apply();
    }

    /**
     * After a biometric match: the crypto object's signature, ready to sign with the biometric key (the one being
     * registered while none is).
     */
    public Signature unlock(BloksHandler handler) {
        KeyPair key = this.keyPair != null ? this.keyPair : this.pendingKeyPair;
        if (key == null || handler == null) {
            return null;
        }
        try {
            handler.signature.initSign(key.getPrivate());
            return handler.signature;
        } catch (GeneralSecurityException e) {
            this.preferences.edit().putInt("novi_biometric_state", 3).apply();
            return null;
        }
    }
}
