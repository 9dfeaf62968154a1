package X;

import android.content.Context;

public class ChatInfoTrackerFactory {
    /**
     * tag names the screen the loader works for.
     */
    public SessionTracker create(Context context, String tag) {
        // The tracker gets only the context; tag does not reach it.
        return new SessionTracker(context);
    }
}
