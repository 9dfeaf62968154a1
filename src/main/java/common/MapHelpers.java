/*
 * Creates an empty raw HashMap for callers that need a fresh map.
 */
package common;

import java.util.HashMap;

public class MapHelpers {
    public static HashMap newHashMap() {
        return new HashMap();
    }
}
