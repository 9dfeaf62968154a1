package X;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A request attribute, with the helpers that fill attribute arrays and lists.
 */
public class ProtocolAttributeBuilder extends ProtocolAttribute {
    public ProtocolAttributeBuilder(String name, String value) {
        super(name, value);
    }

    public static ProtocolAttributeBuilder create(String name, String value) {
        return new ProtocolAttributeBuilder(name, value);
    }

    public static void setAt(String name, String value, ProtocolAttribute[] attributes, int index) {
        attributes[index] = create(name, value);
    }

    public static void setFirst(String name, String value, ProtocolAttribute[] attributes) {
        setAt(name, value, attributes, 0);
    }

    public static void setSecond(String name, String value, ProtocolAttribute[] attributes) {
        setAt(name, value, attributes, 1);
    }

    public static void addTo(String name, String value, Collection attributes) {
        attributes.add(create(name, value));
    }

    public static ArrayList createList(String name, String value) {
        ArrayList list = new ArrayList();
        addTo(name, value, list);
        return list;
    }
    public ProtocolAttributeBuilder(String name, float value) {
        super(name, String.valueOf(value));
    }
}
