/*
 * Writes the style entries of a limitation body into a parameter map under the key "body".
 */
package X;

import com.dorberio.payments.ui.NoviPayBloksActivity;

import java.util.Map;

public class LimitationBodyUtils {
    public static void putBodyFields(BloksStyleSet body, Map params) {
        NoviPayBloksActivity.putStyleEntries(body, "body", params);
    }
}
