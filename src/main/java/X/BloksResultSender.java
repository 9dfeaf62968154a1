/*
 * Looks up the handler stored under answer in actionMap and runs it with params; an answer with no
 * handler does nothing.
 */
package X;

import java.util.Map;

import bloks.BloksRenderer;

public class BloksResultSender {
    public static void dispatch(BloksCallback callback, Map actionMap, String answer, Map params) {
        BloksRenderer.Answer handler = (BloksRenderer.Answer) actionMap.get(answer);
        if (handler != null) {
            handler.run(params);
        }
    }
}
