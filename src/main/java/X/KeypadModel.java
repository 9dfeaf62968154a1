package X;

import java.util.List;

public class KeypadModel {
    public final KeyboardLayout layout;
    public final List methods;

    public KeypadModel(KeyboardLayout layout, List methods) {
        this.layout = layout;
        this.methods = methods;
    }
}
