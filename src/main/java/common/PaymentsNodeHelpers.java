/*
 * Builders for the request nodes, JSON arrays and errors that the step-up requests use.
 */
package common;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import X.ProtocolAttribute;
import X.ServerError;

public class PaymentsNodeHelpers {
    public static ProtocolNode newNode(String tag, List<ProtocolAttribute> attributes) {
        // A null attribute list throws in the ProtocolNode constructor, which calls toArray on it.
        return new ProtocolNode(tag, attributes);
    }

    public static ArrayList<ProtocolAttribute> singleAttribute(String name, String value) {
        ArrayList<ProtocolAttribute> attributes = new ArrayList<>();
        attributes.add(new ProtocolAttribute(name, value));
        return attributes;
    }

    public static void addChild(ProtocolNode parent, ProtocolNode child) {
        // Each call appends, so children keep the order in which they were added.
        parent.children.add(child);
    }

    public static String entryValueString(Map.Entry entry) {
        // The entry's value must not be null, because toString is called on it.
        return entry.getValue().toString();
    }

    public static JSONArray newJsonArray() {
        return new JSONArray();
    }

    /**
     * An error with no text of its own: the error dialog says something went wrong.
     */
    public static ServerError newGenericError() {
        return new ServerError(500, null);
    }
}
