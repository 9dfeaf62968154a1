package common;

import com.dorberio.payments.ui.stepup.NoviPayStepUpBloksActivity;

import X.BloksCallback;
import X.ProtocolNode;

/**
 * The server's verdict on an answer: an SMS code (0) passes the step-up; a manual review request (1) gives its status.
 */
public class StepUpAnswerCallback extends StepUpRequestCallback {
    private final NoviPayStepUpBloksActivity activity;
    private final int kind;

    public StepUpAnswerCallback(BloksCallback callback, NoviPayStepUpBloksActivity activity, int kind) {
        super(callback);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    void onSuccess(ProtocolNode data) {
        String status = data.getAttribute("status").value;
        if ("SUCCESS".equals(status)) {
            StepUpLogger.logResult(this.activity.stepUp, this.activity.stepUpState, status, this.activity.originAction);
        }
        // Kind 0 answers under step_up_status; any other kind answers under
        // video_selfie_alternative_step_up_status.
        this.callback.triggerWithParams("on_success", params(this.kind == 0 ? "step_up_status" : "video_selfie_alternative_step_up_status", status));
    }
}
