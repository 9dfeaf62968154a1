/*
 * Static context helpers: a check for whether a context holds components, and a lookup of the
 * running application.
 */
package X;

import android.content.Context;

public class ContextChecks {
    public static boolean isHiltContext(Context context) {
        return context instanceof ComponentHolder;
    }

    /**
     * The running application, for holders made outside any screen.
     */
    public static Context application() {
        try {
            // Reflection reaches the non-SDK ActivityThread.currentApplication; any lookup or
            // invocation failure becomes an IllegalStateException.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
