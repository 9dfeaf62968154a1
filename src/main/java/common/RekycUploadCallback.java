/*
 * Handles the upload reply for a re-KYC document. A SUCCESS status ends the step-up through
 * StepUpLogger, and every status goes back to the screen together with the upload handle.
 */
package common;

import com.dorberio.payments.ui.stepup.NoviPayStepUpBloksActivity;

import java.util.HashMap;
import java.util.Map;

import X.BloksCallback;
import X.ProtocolNode;

/**
 * The document of a re-KYC step-up is in: the step-up is passed; the screen gets its params back with the handle.
 */
public class RekycUploadCallback extends StepUpRequestCallback {
    private final NoviPayStepUpBloksActivity activity;
    private final Map params;

    public RekycUploadCallback(BloksCallback callback, NoviPayStepUpBloksActivity activity, Map params) {
        super(callback);
        this.activity = activity;
        this.params = params;
    }

    @Override
    void onSuccess(ProtocolNode data) {
        String status = data.getAttribute("status").value;
        if ("SUCCESS".equals(status)) {
            StepUpLogger.logResult(this.activity.stepUp, this.activity.stepUpState, status, this.activity.originAction);
        }
        // The screen's params are copied so the caller's map is left unchanged. The two new keys
        // overwrite any existing keys with the same name.
        HashMap answer = new HashMap(this.params);
        answer.put("doc_handle", data.getAttribute("handle").value);
        answer.put("step_up_status", status);
        this.callback.triggerWithParams("on_success", answer);
    }
}
