package X;

import android.content.Context;

public class ContextChecks {
    public static boolean isHiltContext(Context context) {
        return context instanceof ComponentHolder;
    }
}
