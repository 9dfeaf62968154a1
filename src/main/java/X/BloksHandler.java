/*
 * Carries one Signature object, which the registry initializes for signing.
 */
package X;

import java.security.Signature;

public class BloksHandler {
    public final Signature signature;

    public BloksHandler(Signature signature) {
        this.signature = signature;
    }
}
