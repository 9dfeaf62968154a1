package X;

import java.security.Signature;

/**
 * The crypto object a biometric prompt unlocks: one signature with the biometric key.
 */
public class BloksHandler {
    public final Signature signature;

    public BloksHandler(Signature signature) {
        this.signature = signature;
    }
}
