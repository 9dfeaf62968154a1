package common;

import com.dorberio.payments.ui.stepup.NoviPayStepUpBloksActivity;

import X.BloksCallback;
import X.ProtocolNode;

public class RekycStartCallback extends StepUpRequestCallback {
    private final NoviPayStepUpBloksActivity activity;

    public RekycStartCallback(BloksCallback callback, NoviPayStepUpBloksActivity activity, int unused) {
        super(callback);
        this.activity = activity;
    }

    @Override
    void onSuccess(ProtocolNode data) {
        String id = data.getAttribute("challenge_id").value;
        this.activity.stepUpChallenge = new StepUpChallenge(id);
        this.callback.triggerWithParams("on_success", params("challenge_id", id));
    }
}
