// Stand-in for androidx.activity 1.2's OnContextAvailableListener (activity 1.0.0, the newest aapt takes, lacks it).
package androidx.activity.contextaware;

import android.content.Context;

public interface OnContextAvailableListener {
    void onContextAvailable(Context context);
}
