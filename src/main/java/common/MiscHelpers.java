/*
 * Wraps creating an explicit Intent for a screen class and iterating raw over a map's entries.
 */
package common;

import android.content.Context;
import android.content.Intent;

import java.util.Iterator;
import java.util.Map;

public class MiscHelpers {
    public static Intent newIntent(Context context, Class screen) {
        return new Intent(context, screen);
    }

    public static Iterator entryIterator(Map map) {
        return map.entrySet().iterator();
    }

    /**
     * The iterator must come from entryIterator, or the cast can fail.
     */
    public static Map.Entry nextEntry(Iterator iterator) {
        return (Map.Entry) iterator.next();
    }
}
