/*
 * Builds protocol attributes and writes them into a preallocated array.
 */
package common;

import X.ProtocolAttribute;

/**
 * X.ProtocolAttribute under the step-up's name, with its array builders.
 */
public class NodeAttribute extends ProtocolAttribute {
    public NodeAttribute(String name, String value) {
        super(name, value);
    }

    public static NodeAttribute of(String name, String value) {
        return new NodeAttribute(name, value);
    }

    public static void putFirst(String name, String value, NodeAttribute[] attributes) {
        putAt(name, value, attributes, 0);
    }

    /**
     * The array must already have a slot at index; an out-of-range index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void putAt(String name, String value, NodeAttribute[] attributes, int index) {
        attributes[index] = of(name, value);
    }
}
