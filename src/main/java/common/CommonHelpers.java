/*
 * Small static helpers for locale lookup from the app graph, string builders, attribute lists and
 * null checks.
 */
package common;

import java.util.ArrayList;
import java.util.Arrays;

import X.AppGraph;
import X.LocaleFormatter;
import X.ProtocolAttribute;

public class CommonHelpers {
    public static LocaleFormatter getAppLocale(AppGraph graph) {
        // The cast assumes the provider yields a LocaleFormatter; any other type throws
        // ClassCastException.
        return (LocaleFormatter) graph.localeFormatterProvider.get();
    }

    public static StringBuilder newStringBuilder() {
        return new StringBuilder();
    }

    public static StringBuilder newStringBuilderWith(String text) {
        return new StringBuilder(text);
    }

    public static String appendAndBuild(String text, StringBuilder builder) {
        return builder.append(text).toString();
    }

    /**
     * Puts the attribute at the index and gives the attributes as a list, null slots left out.
     */
    public static ArrayList<ProtocolAttribute> putAndList(NodeAttribute attribute, NodeAttribute[] attributes, int index) {
        // Writes into the caller's array, so the caller sees the change; an index out of range
        // throws.
        attributes[index] = attribute;
        // Copied into an ArrayList because the fixed-size list from Arrays.asList cannot remove
        // items.
        ArrayList<ProtocolAttribute> list = new ArrayList<>(Arrays.asList(attributes));
        // Attributes with a null value are dropped as well; for example, [a, null, b with a null
        // value] becomes [a].
        list.removeIf(a -> a == null || a.value == null);
        return list;
    }

    public static ArrayList newArrayList() {
        return new ArrayList();
    }

    public static void assertNotNull(Object value) {
        if (value == null) {
            // Throws with no message.
            throw new NullPointerException();
        }
    }
}
