/*
 * Holds the Android context passed in at construction, in one final field.
 */
package X;

import android.content.Context;

public class SessionConfig {
    public final Context context;

    public SessionConfig(Context context) {
        this.context = context;
    }
}
