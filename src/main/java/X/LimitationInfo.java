/*
 * Parsed account limitation: restriction codes, the actions offered for them, and a styled title
 * and body.
 */
package X;

import java.util.ArrayList;
import java.util.List;

public class LimitationInfo {
    public final List<String> restrictions = new ArrayList<>();
    public final List<LimitationAction> actions = new ArrayList<>();
    public BloksStyleSet title;
    public BloksStyleSet body;

    public boolean isWithdrawLimited() {
        // Checks only the withdraw code; any other restriction leaves this false.
        return this.restrictions.contains("WITHDRAW_DISABLED");
    }
    public boolean isAllowed() {
        // True only when there are no restriction codes at all, whatever actions are listed.
        return this.restrictions.isEmpty();
    }
}
