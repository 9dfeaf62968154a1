package X;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the payloads of the signed intents (login, sign-up, key registration) the backend checks.
 */
public class SignedIntentPayloadManager {
    public final BloksHandlerRegistry biometricManager;
    public final KeyManager keyManager;
    public final ClockProvider clock;

    public SignedIntentPayloadManager(BloksHandlerRegistry biometricManager, KeyManager keyManager, ClockProvider clock) {
        this.biometricManager = biometricManager;
        this.keyManager = keyManager;
        this.clock = clock;
    }

    public JSONObject newPayload(long timestamp) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("timestamp", timestamp);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return payload;
    }

    public void addDeviceInfo(JSONObject payload) {
        try {
            payload.put("device_model", Build.MODEL).put("device_os_version", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void addLoginRequestId(String loginRequestId, JSONObject payload) {
        try {
            payload.put("login_request_id", loginRequestId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public SignedIntentBuilder passwordIntent(String kind, String encryptedPassword, String loginRequestId, long timestamp) {
        JSONObject payload = newPayload(timestamp);
        addDeviceInfo(payload);
        addLoginRequestId(loginRequestId, payload);
        try {
            payload.put("password", encryptedPassword);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new SignedIntentBuilder(this.keyManager, kind, payload);
    }

    public SignedIntentBuilder encryptionKeyIntent(long timestamp) {
        JSONObject payload = newPayload(timestamp);
        try {
            payload.put("encryption_key_registration", new JSONObject().put("key_type", "ECDSA_SECP256R1")
                    .put("pub_key_b64", NoviPayUtils.encodeBase64(this.keyManager.getEncryptionKeyPair().getPublic().getEncoded())));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new SignedIntentBuilder(this.keyManager, "ENCRYPTION_KEY_REGISTRATION", payload);
    }
}
