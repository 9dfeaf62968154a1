// Stand-in for the messaging server: keeps each user's About text, status privacy mode and lists, and About block list.
package messaging;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MessagingServer {
    public static final int MAX_ABOUT_LENGTH = 139;
    private static final MessagingServer INSTANCE = new MessagingServer();

    private final Map<String, Account> accounts = new HashMap<>();

    static class Account {
        String about = "";
        int statusMode;
        final Map<Integer, Set<String>> statusLists = new HashMap<>();
        Set<String> aboutBlockList = new LinkedHashSet<>();
    }

    public static MessagingServer get() {
        return INSTANCE;
    }

    /**
     * One request from a user, as sent on the wire, and its answer.
     */
    public synchronized String handle(String from, String wire) throws JSONException {
        JSONObject request = new JSONObject(wire);
        Account account = this.accounts.computeIfAbsent(from, jid -> new Account());
        boolean set = "set".equals(request.optString("type"));
        JSONObject result = new JSONObject();
        switch (request.optString("xmlns")) {
            case "about":
                if (set) {
                    String text = request.optString("text").trim();
                    if (text.isEmpty() || text.length() > MAX_ABOUT_LENGTH) {
                        return error(406);
                    }
                    account.about = text;
                }
                result.put("text", account.about);
                break;
            case "status":
                if (set) {
                    int mode = request.optInt("mode", -1);
                    if (mode < 0 || mode > 2 || (mode == 0 && request.has("list"))) {
                        return error(400);
                    }
                    if (request.has("list")) {
                        account.statusLists.put(mode, jids(request.getJSONArray("list")));
                    }
                    account.statusMode = mode;
                }
                result.put("mode", account.statusMode);
                for (int mode = 1; mode <= 2; mode++) {
                    Set<String> list = account.statusLists.get(mode);
                    result.put(String.valueOf(mode), new JSONArray(list == null ? new LinkedHashSet<>() : list));
                }
                break;
            case "about_block_list":
                if (set) {
                    account.aboutBlockList = jids(request.getJSONArray("list"));
                }
                result.put("list", new JSONArray(account.aboutBlockList));
                break;
            default:
                return error(501);
        }
        return result.put("type", "result").toString();
    }

    private static Set<String> jids(JSONArray array) throws JSONException {
        Set<String> jids = new LinkedHashSet<>();
        for (int i = 0; i < array.length(); i++) {
            jids.add(array.getString(i));
        }
        return jids;
    }

    private static String error(int code) throws JSONException {
        return new JSONObject().put("type", "error").put("code", code).toString();
    }
}
