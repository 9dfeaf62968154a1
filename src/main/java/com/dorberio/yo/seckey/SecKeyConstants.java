package com.dorberio.yo.seckey;

/** Key constant: AppRunningMode.TAG takes all 14 entries of its array. */
public final class SecKeyConstants {
    /**
     * Holds 14 combined by XOR with 0x284, not 14 itself; a second XOR with 0x284 gives back 14.
     */
    public static int lengthKey = 14 ^ 0x284;

    private SecKeyConstants() {
    }
}
