package com.cat.ereza.customactivityoncrash;

/** The app's string decoder: returns the slice of the array as it stands, with no key applied. */
public final class DX {
    private DX() {
    }

    /**
     * Each short becomes one char. offset plus count past the array end throws
     * ArrayIndexOutOfBoundsException, and a negative count throws NegativeArraySizeException.
     */
    public static String rb(short[] data, int offset, int count, int key) {
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) {
            chars[i] = (char) data[offset + i];
        }
        return new String(chars);
    }
}
