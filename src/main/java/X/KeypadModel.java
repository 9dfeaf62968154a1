/*
 * Keypad model type whose constructor takes a keyboard layout and a raw list.
 */
package X;

import java.util.List;

public class KeypadModel {
    public KeypadModel(KeyboardLayout layout, List methods) {
    }
}
