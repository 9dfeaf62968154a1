/*
 * Stores a tag with ordered attribute and child lists copied from the given arrays, where a null
 * array means none. Lookups scan in order and return the first match. getAttribute and getChild
 * return null when nothing matches, while getAttributeString and getRequiredChild throw
 * ProtocolException with "missing " plus the name. getChildren collects every child with a given
 * tag.
 */
package X;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A node of the payment protocol tree: a tag, its attributes and its child nodes.
 */
public class ProtocolNode {
    public final String tag;
    /**
     * The list references are final but the lists stay mutable; ProtocolRequest appends to
     * children.
     */
    public final ArrayList<ProtocolAttribute> attributes = new ArrayList<>();
    public final ArrayList<ProtocolNode> children = new ArrayList<>();

    public ProtocolNode(String tag, ProtocolAttribute[] attributes, ProtocolNode[] children) {
        this.tag = tag;
        if (attributes != null) {
            this.attributes.addAll(Arrays.asList(attributes));
        }
        if (children != null) {
            this.children.addAll(Arrays.asList(children));
        }
    }

    public ProtocolAttribute getAttribute(String name) {
        for (ProtocolAttribute attribute : this.attributes) {
            // When names repeat, the first attribute wins.
            if (attribute.name.equals(name)) {
                return attribute;
            }
        }
        return null;
    }

    public ProtocolNode getChild(String tag) {
        for (ProtocolNode child : this.children) {
            if (child.tag.equals(tag)) {
                return child;
            }
        }
        return null;
    }

    public ProtocolNode(String tag, String to, ProtocolAttribute[] attributes, ProtocolNode[] children) {
        this(tag, attributes, children);
        if (to != null) {
            // The "to" attribute goes last, after the copied attributes.
            this.attributes.add(new ProtocolAttribute("to", to));
        }
    }

    public ProtocolNode getRequiredChild(String tag) throws ProtocolException {
        ProtocolNode child = getChild(tag);
        if (child == null) {
            throw new ProtocolException("missing " + tag);
        }
        return child;
    }

    public String getAttributeString(String name) throws ProtocolException {
        ProtocolAttribute attribute = getAttribute(name);
        if (attribute == null) {
            throw new ProtocolException("missing " + name);
        }
        // An attribute that is present with a null value returns null without throwing.
        return attribute.value;
    }

    public String getAttributeValue(String name) {
        ProtocolAttribute attribute = getAttribute(name);
        return attribute == null ? null : attribute.value;
    }

    public java.util.List<ProtocolNode> getChildren(String tag) {
        ArrayList<ProtocolNode> list = new ArrayList<>();
        for (ProtocolNode child : this.children) {
            if (child.tag.equals(tag)) {
                list.add(child);
            }
        }
        // Always a new list, empty when no child matches.
        return list;
    }
}
