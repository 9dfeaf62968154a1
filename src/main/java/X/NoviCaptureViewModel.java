/*
 * Holds the selfie capture's current step as LiveData and moves it on events from the capture
 * activity; the launch arguments carry the head directions to show.
 */
package X;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

/**
 * The selfie capture's steps: preview, countdown, recording, recorded.
 */
public class NoviCaptureViewModel extends ViewModel {
    public static final int PREVIEW = 0;
    public static final int COUNTDOWN = 1;
    public static final int RECORDING = 2;
    public static final int CAPTURED = 3;

    public final MutableLiveData<Integer> state = new MutableLiveData<>();
    public final Bundle args;
    public String videoPath;

    public NoviCaptureViewModel(Bundle args) {
        this.args = args;
    }

    public ArrayList<String> headDirections() {
        // Null when the arguments hold no such list.
        return this.args.getStringArrayList("video_selfie_head_directions");
    }

    /**
     * Events outside 0 to 3 are ignored. Because it uses setValue, this must run on the main
     * thread.
     */
    public void processEvent(Activity activity, EventObserver event) {
        Integer current = this.state.getValue();
        switch (event.value) {
            case 0:
                // The preview starts only once, so a repeated start event does not reset a capture
                // already under way.
                if (current == null) {
                    this.state.setValue(PREVIEW);
                }
                break;
            case 1:
                // The countdown can begin only from the preview; in any other step the event is
                // ignored.
                if (current != null && current == PREVIEW) {
                    this.state.setValue(COUNTDOWN);
                }
                break;
            case 2:
                // Recording and captured are set whatever the current step is.
                this.state.setValue(RECORDING);
                break;
            case 3:
                this.state.setValue(CAPTURED);
                break;
        }
    }
}
