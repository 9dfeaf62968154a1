package X;

import org.json.JSONObject;

import java.util.List;

/**
 * My status privacy as the server last gave it: the mode (0 my contacts, 1 only share with, 2 my contacts except)
 * and the list kept for modes 1 and 2.
 */
public class ConversationStore {
    private boolean loaded;
    private int mode;
    private JSONObject settings = new JSONObject();

    public int getDistributionMode() {
        return this.mode;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    /**
     * Each list is stored under its mode's number as the key, e.g. "1" for only share with.
     */
    public List<String> getList(int mode) {
        return MessageSender.jids(this.settings.optJSONArray(String.valueOf(mode)));
    }

    public void update(JSONObject settings) {
        this.settings = settings;
        // A missing mode reads as 0, my contacts.
        this.mode = settings.optInt("mode");
        // Once any settings arrive, loaded stays true.
        this.loaded = true;
    }
}
