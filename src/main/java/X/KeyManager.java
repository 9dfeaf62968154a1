package X;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.spec.ECGenParameterSpec;
import java.util.HashMap;

import javax.crypto.spec.SecretKeySpec;

/**
 * The device keys of the payments account: the signing and encryption pairs (EC P-256) made once per install,
 * the trusted-app pair once the install is trusted, and named symmetric keys.
 */
public class KeyManager {
    public final CryptoHelper cryptoHelper = new CryptoHelper();
    public final KeyStore keyStore = new KeyStore();
    private KeyPair signingKeyPair;
    private KeyPair encryptionKeyPair;
    public KeyPair trustedAppKeyPair;

    public synchronized KeyPair getSigningKeyPair() {
        if (this.signingKeyPair == null) {
            this.signingKeyPair = newKeyPair();
        }
        return this.signingKeyPair;
    }

    public synchronized KeyPair getEncryptionKeyPair() {
        if (this.encryptionKeyPair == null) {
            this.encryptionKeyPair = newKeyPair();
        }
        return this.encryptionKeyPair;
    }

    public KeyPair getTrustedAppKeyPair() {
        return this.trustedAppKeyPair;
    }

    /**
     * The text encrypted under a key derived from keyMaterial, base64; null when it cannot be done.
     */
    public static String encryptPassword(KeyManager keyManager, String text, byte[] keyMaterial) {
        try {
            Key key = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(keyMaterial), "AES");
            return Base64.encodeToString(keyManager.cryptoHelper.encrypt(key, text.getBytes("UTF-8"), null, true), Base64.NO_WRAP);
        } catch (GeneralSecurityException | IllegalStateException | java.io.UnsupportedEncodingException e) {
            return null;
        }
    }

    static KeyPair newKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * AES-GCM: the 12-byte nonce, then the cipher text.
     */
    public static class CryptoHelper {
        public byte[] encrypt(Key key, byte[] data, byte[] associatedData, boolean withNonce) {
            try {
                return seal(key, data, associatedData, withNonce);
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }

        private byte[] seal(Key key, byte[] data, byte[] associatedData, boolean withNonce) throws GeneralSecurityException {
            byte[] nonce = new byte[12];
            new java.security.SecureRandom().nextBytes(nonce);
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, key, new javax.crypto.spec.GCMParameterSpec(128, nonce));
            if (associatedData != null) {
                cipher.updateAAD(associatedData);
            }
            byte[] sealed = cipher.doFinal(data);
            if (!withNonce) {
                return sealed;
            }
            byte[] out = new byte[nonce.length + sealed.length];
            System.arraycopy(nonce, 0, out, 0, nonce.length);
            System.arraycopy(sealed, 0, out, nonce.length, sealed.length);
            return out;
        }
    }

    /**
     * Named AES keys, each made on first use.
     */
    public static class KeyStore {
        private final HashMap<String, Key> keys = new HashMap<>();

        public synchronized Key getKey(String name) {
            Key key = this.keys.get(name);
            if (key == null) {
                byte[] bytes = new byte[32];
                new java.security.SecureRandom().nextBytes(bytes);
                key = new SecretKeySpec(bytes, "AES");
                this.keys.put(name, key);
            }
            return key;
        }
    }
}
