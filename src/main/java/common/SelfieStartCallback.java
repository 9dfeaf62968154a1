/*
 * Starts the screen's video selfie challenge from the server reply. It stores the challenge id and
 * head directions on the activity and passes the id to the Bloks success action.
 */
package common;

import com.dorberio.payments.ui.stepup.NoviPayStepUpBloksActivity;

import java.util.ArrayList;
import java.util.Arrays;

import X.BloksCallback;
import X.ProtocolNode;

/**
 * The video selfie challenge the server started: its id and the head movements it asks for.
 */
public class SelfieStartCallback extends StepUpRequestCallback {
    private final NoviPayStepUpBloksActivity activity;

    public SelfieStartCallback(BloksCallback callback, NoviPayStepUpBloksActivity activity, int unused) {
        super(callback);
        this.activity = activity;
    }

    @Override
    void onSuccess(ProtocolNode data) {
        String id = data.getAttribute("challenge_id").value;
        // head_directions is split on commas, so "a,b" gives two entries. The entries are copied
        // into a mutable ArrayList.
        this.activity.stepUpChallenge = new VideoSelfieChallenge(id, new ArrayList<>(Arrays.asList(data.getAttribute("head_directions").value.split(","))));
        this.callback.triggerWithParams("on_success", params("challenge_id", id));
    }
}
