/*
 * Wraps a raw address string and returns it unchanged from toString.
 */
package com.lanvedor.jid;

import X.ParcelableData;

/**
 * A user's address on the messaging network, e.g. "15551234567@s.us".
 */
public class UserJid extends ParcelableData {
    public final String rawString;

    public UserJid(String rawString) {
        this.rawString = rawString;
    }

    @Override
    public String toString() {
        return this.rawString;
    }

    public static UserJid getNullable(String rawString) {
        // Null and empty both give null; any other string is wrapped without checking its form.
        return rawString == null || rawString.isEmpty() ? null : new UserJid(rawString);
    }
}
