package X;

import android.util.Pair;

import java.security.KeyPair;

/**
 * Account actions that need the device keys: registering the biometric key.
 */
public class PaymentActionRunner {
    private final AccountState accountState;
    private final NoviRequestSender requestSender;
    private final KeyManager keyManager;
    private final SignedIntentPayloadManager payloadManager;

    public PaymentActionRunner(AccountState accountState, NetworkManager networkManager, AbTestManager abTestManager, NoviRequestSender requestSender,
                               KeyManager keyManager, SignedIntentPayloadManager payloadManager) {
        this.accountState = accountState;
        this.requestSender = requestSender;
        this.keyManager = keyManager;
        this.payloadManager = payloadManager;
    }

    /**
     * Sends the biometric public key and its id with the password, signed by the device key; the key becomes the
     * account's biometric key once the backend accepts it.
     */
    public void registerBiometrics(Pair registration, RequestCallback callback, BloksHandlerRegistry registry, String password) {
        KeyPair keyPair = (KeyPair) registration.first;
        ProtocolRequest request = JsonBuilder.newActionRequest("novi-register-biometric");
        request.attributes.add(ProtocolAttributeBuilder.create("biometric_key_id", NoviPayUtils.encodeBase64((byte[]) registration.second)));
        request.attributes.add(ProtocolAttributeBuilder.create("pub_key_b64", NoviPayUtils.encodeBase64(keyPair.getPublic().getEncoded())));
        request.addChild("password", ProtocolAttributeBuilder.createList("password",
                KeyManager.encryptPassword(this.keyManager, password, this.keyManager.getSigningKeyPair().getPublic().getEncoded())));
        SignedIntentBuilder intent = new SignedIntentBuilder(this.keyManager, "BIOMETRIC_REGISTRATION",
                this.payloadManager.newPayload(this.payloadManager.clock.now()));
        request.addChild("biometric_registration_signed_intent", ProtocolAttributeBuilder.createList("biometric_registration_signed_intent",
                SignedIntentBuilder.signWithSigningKey(this.keyManager, intent)));
        this.requestSender.send(response -> {
            if (response.isSuccess()) {
                registry.enable(registration);
            }
            callback.onResponse(response);
        }, request, "set", 5);
    }
}
