package X;

/**
 * Links the account to a third-party provider with an intent signed by the device key.
 */
public class TppAccountLinker {
    public final KeyManager keyManager;
    public final ClockProvider clock;
    public final SignedIntentPayloadManager signedIntentManager;
    public final NoviRequestSender requestSender;

    public TppAccountLinker(KeyManager keyManager, ClockProvider clock, SignedIntentPayloadManager signedIntentManager, NoviRequestSender requestSender) {
        this.keyManager = keyManager;
        this.clock = clock;
        this.signedIntentManager = signedIntentManager;
        this.requestSender = requestSender;
    }
}
