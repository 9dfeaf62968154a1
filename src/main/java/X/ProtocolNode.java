package X;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A node of the payment protocol tree: a tag, its attributes and its child nodes.
 */
public class ProtocolNode {
    public final String tag;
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
}
