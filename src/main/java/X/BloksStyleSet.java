package X;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * A text for a Bloks screen with its styling ranges: colours, links, styles and scales.
 */
public class BloksStyleSet {
    public String text;
    public List colors = new ArrayList();
    public List links = new ArrayList();
    public List styles = new ArrayList();
    public List scales = new ArrayList();

    /**
     * A node's "text" attribute, with its color, link, style and scale children as the ranges.
     */
    public static BloksStyleSet fromNode(ProtocolNode node) {
        if (node == null) {
            return null;
        }
        BloksStyleSet set = new BloksStyleSet();
        set.text = node.getAttributeValue("text");
        for (ProtocolNode child : node.children) {
            List target = "color".equals(child.tag) ? set.colors : "link".equals(child.tag) ? set.links
                    : "style".equals(child.tag) ? set.styles : "scale".equals(child.tag) ? set.scales : null;
            if (target != null) {
                target.add(child.getAttributeValue("value"));
            }
        }
        return set;
    }

    public static String toJson(Object ranges) {
        return new JSONArray((List) ranges).toString();
    }
}
