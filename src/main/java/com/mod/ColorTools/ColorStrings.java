package com.mod.ColorTools;

/** The app's string decoder: returns the slice of the array as it stands, with no key applied. */
public final class ColorStrings {
    private ColorStrings() {
    }

    /**
     * Each short becomes a char through its low 16 bits. offset plus count must stay within data.
     */
    public static String decode(short[] data, int offset, int count, int key) {
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) {
            chars[i] = (char) data[offset + i];
        }
        return new String(chars);
    }
}
