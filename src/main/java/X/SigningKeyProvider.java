package X;

import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The key registration nodes that travel with login and sign-up requests.
 */
public class SigningKeyProvider {
    public static byte[] hash(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ProtocolRequest signingKeyNode(KeyManager keyManager) {
        return keyNode("signing_key_registration", keyManager.getSigningKeyPair());
    }

    public static ProtocolRequest encryptionKeyNode(KeyManager keyManager) {
        return keyNode("encryption_key_registration", keyManager.getEncryptionKeyPair());
    }

    private static ProtocolRequest keyNode(String tag, KeyPair keyPair) {
        if (keyPair == null) {
            return null;
        }
        return new ProtocolRequest(tag, new ProtocolAttribute[]{ProtocolAttributeBuilder.create("key_type", "ECDSA_SECP256R1"),
                ProtocolAttributeBuilder.create("pub_key_b64", NoviPayUtils.encodeBase64(keyPair.getPublic().getEncoded()))}, null);
    }
    public static KeyPair getSigningKey(SigningKeyStore store, boolean create) {
        return store.keyManager.getSigningKeyPair();
    }
}
