/*
 * Wraps a screen's answer map. Triggering an answer dispatches it, with optional params, only
 * while the callback is still active.
 */
package X;

import java.util.Map;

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
