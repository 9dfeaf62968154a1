package common;

import java.util.ArrayList;
import java.util.List;

/**
 * Documents of which one must be uploaded: each a pair of its name and its type.
 */
public class DocumentList {
    /**
     * Options keep the order the server sent them in.
     */
    public final List<Pair> options = new ArrayList<>();
}
