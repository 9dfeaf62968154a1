package X;

import java.util.ArrayList;
import java.util.List;

/**
 * An account limitation: what it restricts, its title and body, and the actions that lift it.
 */
public class LimitationInfo {
    public final List<String> restrictions = new ArrayList<>();
    public final List<LimitationAction> actions = new ArrayList<>();
    public BloksStyleSet title;
    public BloksStyleSet body;

    public boolean isWithdrawLimited() {
        return this.restrictions.contains("WITHDRAW_DISABLED");
    }
    /**
     * Money can still move when nothing is restricted.
     */
    public boolean isAllowed() {
        return this.restrictions.isEmpty();
    }
}
