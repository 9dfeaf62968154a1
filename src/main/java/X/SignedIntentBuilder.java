package X;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.Signature;

/**
 * One signed intent: its kind and payload, signed as a JWS (ES256) with a device key.
 */
public class SignedIntentBuilder {
    public final KeyManager keyManager;
    public final String kind;
    private final JSONObject payload;

    public SignedIntentBuilder(KeyManager keyManager, String kind, JSONObject payload) {
        this.keyManager = keyManager;
        this.kind = kind;
        this.payload = payload;
    }

    public JSONObject getPayload() {
        try {
            return new JSONObject(this.payload.toString()).put("intent_type", this.kind);
        } catch (JSONException e) {
            return null;
        }
    }

    public String sign(KeyPair keyPair) {
        JSONObject body = getPayload();
        if (body == null || keyPair == null) {
            return null;
        }
        String keyId = Base64.encodeToString(SigningKeyProvider.hash(keyPair.getPublic().getEncoded()), Base64.URL_SAFE | Base64.NO_WRAP);
        JwtPayload jwt = new JwtPayload(keyId, body);
        try {
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign(keyPair.getPrivate());
            signature.update(jwt.signingInput());
            jwt.signature = Base64.encodeToString(JwtPayload.toRawSignature(signature.sign()), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (GeneralSecurityException e) {
            return null;
        }
        return jwt.serialize();
    }

    public static String signWithSigningKey(KeyManager keyManager, SignedIntentBuilder builder) {
        return builder.sign(keyManager.getSigningKeyPair());
    }
}
