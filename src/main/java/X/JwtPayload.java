package X;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A JWS in compact form: header.payload.signature, base64url.
 */
public class JwtPayload {
    private final String encodedHeader;
    private final String encodedPayload;
    public String signature;

    public JwtPayload(String keyId, JSONObject payload) {
        JSONObject header = new JSONObject();
        try {
            header.put("alg", "ES256").put("kid", keyId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        this.encodedHeader = encode(header.toString());
        this.encodedPayload = encode(payload.toString());
    }

    public byte[] signingInput() {
        return (this.encodedHeader + "." + this.encodedPayload).getBytes(StandardCharsets.US_ASCII);
    }

    public String serialize() {
        return this.encodedHeader + "." + this.encodedPayload + "." + this.signature;
    }

    /**
     * A DER ECDSA signature (SEQUENCE of two INTEGERs) as the 64 bytes r || s that JWS uses.
     */
    public static byte[] toRawSignature(byte[] der) {
        byte[] raw = new byte[64];
        int offset = 2 + (der[1] < 0 ? (der[1] & 0x7f) : 0);
        for (int part = 0; part < 2; part++) {
            int length = der[offset + 1];
            byte[] value = Arrays.copyOfRange(der, offset + 2, offset + 2 + length);
            int skip = Math.max(0, value.length - 32);
            System.arraycopy(value, skip, raw, part * 32 + 32 - (value.length - skip), value.length - skip);
            offset += 2 + length;
        }
        return raw;
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
