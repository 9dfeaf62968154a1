package com.OM7753;

/** Key constant: StatsUtils.TAG takes the first 10 entries of its array. */
public final class Keys {
    /**
     * This is a public, non-final static, so readers see any reassignment.
     */
    public static int lengthKey = 10 ^ 0xffffffae;

    private Keys() {
    }
}
