package common;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Iterator;

public class JsonListHelper {
    /**
     * Adds the iterator's next text span as JSON.
     */
    public static void addNext(ArrayList list, Iterator iterator) throws JSONException {
        // The iterator's next element must be a FormattedText.Span, or the cast throws.
        list.add(((FormattedText.Span) iterator.next()).toJson());
    }
}
