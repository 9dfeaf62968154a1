package X;

import android.content.Intent;

import java.io.Serializable;
import java.util.HashMap;

public class IntentExtras {
    /**
     * Adds one entry to the intent's screen_params map.
     */
    public static void putStringParam(Intent intent, String key, String value) {
        Serializable params = intent.getSerializableExtra("screen_params");
        HashMap map = params instanceof HashMap ? (HashMap) params : new HashMap();
        map.put(key, value);
        intent.putExtra("screen_params", map);
    }
}
