package X;

import com.dorberio.payments.ui.NoviPayBloksActivity;

import java.util.Map;

public class LimitationBodyUtils {
    /**
     * The body's text and styling under body_text, body_colors, body_links, body_styles and body_scales.
     */
    public static void putBodyFields(BloksStyleSet body, Map params) {
        NoviPayBloksActivity.putStyleEntries(body, "body", params);
    }
}
