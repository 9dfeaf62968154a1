/*
 * An immutable name-and-value pair, marked Serializable; either part may be null.
 */
package X;

import java.io.Serializable;

public class ProtocolAttribute implements Serializable {
    public final String name;
    public final String value;

    public ProtocolAttribute(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
