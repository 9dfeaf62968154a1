/*
 * Handles a successful start of a step-up challenge by storing a new StepUpChallenge with the
 * returned id on the activity and triggering on_success with that id. Kind 0 also passes the phone
 * number from the response. Any other kind parses the document upload info from the response and
 * gives the activity a fresh, empty map of uploaded documents.
 */
package common;

import com.dorberio.payments.ui.stepup.NoviPayStepUpBloksActivity;

import java.util.HashMap;
import java.util.Map;

import X.BloksCallback;
import X.ProtocolNode;

/**
 * A started SMS code (kind 0: the number it went to) or document upload (kind 1: the document lists) challenge.
 */
public class StepUpStartCallback extends StepUpRequestCallback {
    private final NoviPayStepUpBloksActivity activity;
    private final int kind;

    public StepUpStartCallback(BloksCallback callback, NoviPayStepUpBloksActivity activity, int kind) {
        super(callback);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    void onSuccess(ProtocolNode data) {
        String id = data.getAttribute("challenge_id").value;
        this.activity.stepUpChallenge = new StepUpChallenge(id);
        Map params = params("challenge_id", id);
        if (this.kind == 0) {
            params.put("phone_number", data.getAttribute("phone_number").value);
        } else {
            this.activity.documentUploadInfo = DocumentUploadInfo.parse(data);
            this.activity.uploadedDocuments = new HashMap();
        }
        this.callback.triggerWithParams("on_success", params);
    }
}
