/*
 * Checks each Assert helper both ways: passing input returns quietly, and failing input throws a
 * RuntimeException whose message is the one given, where one is passed. notNEWS rejects both null
 * and the empty string, while notNull accepts the empty string.
 */
package com.braroRia.Fixed.A.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class AssertTest {
    @Test
    public void checksThrowAsWritten() {
        Assert.isTrue(true);
        Assert.isFalse(false);
        Assert.notNEWS("a");
        Assert.notNull("");
        Assert.notNull("", "m");
        Assert.fail(false, "m");
        assertThrows(RuntimeException.class, () -> Assert.isTrue(false));
        assertThrows(RuntimeException.class, () -> Assert.isFalse(true));
        assertThrows(RuntimeException.class, () -> Assert.notNEWS(null));
        assertThrows(RuntimeException.class, () -> Assert.notNEWS(""));
        assertThrows(RuntimeException.class, () -> Assert.notNull(null));
        assertEquals("m", assertThrows(RuntimeException.class, () -> Assert.notNull(null, "m")).getMessage());
        assertEquals("m", assertThrows(RuntimeException.class, () -> Assert.fail(true, "m")).getMessage());
        assertEquals("m", assertThrows(RuntimeException.class, () -> Assert.fail("m")).getMessage());
    }
}
