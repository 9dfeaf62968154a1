/*
 * Holds a text plus three span lists. parse fills them from a protocol node, and toJson writes
 * them as an object with the text and links, styles and colors arrays.
 */
package common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import X.ProtocolAttribute;
import X.ProtocolNode;

/**
 * Server text with its links, styles and colours, each on a span of the text.
 */
public class FormattedText {
    /**
     * Offset and length are taken as given and are not checked against the text.
     */
    public static final class Span {
        public final int offset;
        public final int length;
        public final String value;

        Span(int offset, int length, String value) {
            this.offset = offset;
            this.length = length;
            this.value = value;
        }

        public JSONObject toJson() throws JSONException {
            // JSON keys mirror the span attribute names.
            return new JSONObject().put("offset", this.offset).put("length", this.length).put("value", this.value);
        }
    }

    public final String text;
    public final List<Span> links = new ArrayList<>();
    public final List<Span> styles = new ArrayList<>();
    public final List<Span> colors = new ArrayList<>();

    public FormattedText(String text) {
        this.text = text;
    }

    /**
     * From a node with a text attribute and span children (kind link, style or color).
     */
    public static FormattedText parse(ProtocolNode node) {
        // A null node gives null.
        if (node == null) {
            return null;
        }
        FormattedText text = new FormattedText(node.getAttribute("text").value);
        for (ProtocolNode span : node.children) {
            String kind = span.getAttribute("kind").value;
            // Any kind other than link or style goes to colors.
            List<Span> list = "link".equals(kind) ? text.links : "style".equals(kind) ? text.styles : text.colors;
            // A non-numeric offset or length throws NumberFormatException, and the whole parse
            // fails.
            list.add(new Span(Integer.parseInt(span.getAttribute("offset").value), Integer.parseInt(span.getAttribute("length").value),
                    span.getAttribute("value").value));
        }
        return text;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject().put("text", this.text);
        // Names and lists are paired by index, so the two arrays must keep the same order.
        String[] names = {"links", "styles", "colors"};
        List[] lists = {this.links, this.styles, this.colors};
        for (int i = 0; i < names.length; i++) {
            JSONArray array = new JSONArray();
            // The lists are typed raw here, so each item is cast back to Span.
            for (Object span : lists[i]) {
                array.put(((Span) span).toJson());
            }
            json.put(names[i], array);
        }
        return json;
    }

    /**
     * Returns null when the attribute is absent, unlike parse, which reads the value directly.
     */
    static String attribute(ProtocolNode node, String name) {
        ProtocolAttribute attribute = node.getAttribute(name);
        return attribute == null ? null : attribute.value;
    }
}
