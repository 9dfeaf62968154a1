package common;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/**
 * Follows the Bloks screen shown and runs work for it on the main thread.
 */
public class BloksController {
    public final MutableLiveData<String> screenLiveData = new MutableLiveData<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable work) {
        // Work posted from any thread runs later on the main thread, after the current message.
        this.handler.post(work);
    }
}
