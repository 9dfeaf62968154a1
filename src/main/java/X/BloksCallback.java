package X;

import java.util.Map;

/**
 * The answer hook of one Bloks action: the screen's handlers by answer name (on_success, on_failure, ...).
 * It stays active while its screen is shown.
 */
public class BloksCallback {
    public boolean active = true;
    public final Map actionMap;

    public BloksCallback(Map actionMap) {
        this.actionMap = actionMap;
    }

    public void trigger(String answer) {
        triggerWithParams(answer, null);
    }

    public void triggerWithParams(String answer, Map params) {
        if (this.active) {
            BloksResultSender.dispatch(this, this.actionMap, answer, params);
        }
    }
}
