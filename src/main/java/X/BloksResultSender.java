package X;

import java.util.Map;

import bloks.BloksRenderer;

public class BloksResultSender {
    /**
     * Runs the screen's handler for the answer, with its params; a screen without that answer ignores it.
     */
    public static void dispatch(BloksCallback callback, Map actionMap, String answer, Map params) {
        BloksRenderer.Answer handler = (BloksRenderer.Answer) actionMap.get(answer);
        if (handler != null) {
            handler.run(params);
        }
    }
}
