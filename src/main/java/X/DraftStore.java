package X;

import java.util.AbstractMap;
import java.util.HashMap;

/**
 * Drafts handed from one payment screen to the next under a key.
 */
public class DraftStore {
    /**
     * A plain HashMap, not synchronized; putting under an existing key replaces the old draft.
     */
    public final AbstractMap<String, Object> drafts = new HashMap<>();
}
