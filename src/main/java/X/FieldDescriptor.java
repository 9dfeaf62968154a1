package X;

import java.util.ArrayList;
import java.util.List;

/**
 * One form field of the onboarding config: its type, title, flags, preset value and dropdown options.
 */
public abstract class FieldDescriptor {
    public String value;
    public String entryType;
    public String title;
    public boolean editable;
    public boolean optional;
    public List<SubdivisionOption> options;

    /**
     * Reads a field node: attributes type, entry_type, title, editable, optional, value and option children.
     */
    void read(ProtocolNode node) {
        this.entryType = node.getAttributeValue("entry_type");
        this.title = node.getAttributeValue("title");
        this.editable = !"false".equals(node.getAttributeValue("editable"));
        this.optional = "true".equals(node.getAttributeValue("optional"));
        this.value = node.getAttributeValue("value");
        List<ProtocolNode> optionNodes = node.getChildren("option");
        if (!optionNodes.isEmpty()) {
            this.options = new ArrayList<>();
            for (ProtocolNode option : optionNodes) {
                this.options.add(new SubdivisionOption(option.getAttributeValue("name"), option.getAttributeValue("code")));
            }
        }
    }
}
