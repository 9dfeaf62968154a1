/*
 * On a successful upload reply, stores the returned handle under the document type in the
 * activity's map. It logs the result when the status is SUCCESS, then triggers on_success with the
 * handle and the status as params.
 */
package common;

import com.dorberio.payments.ui.stepup.NoviPayStepUpBloksActivity;

import java.util.Map;

import X.BloksCallback;
import X.ProtocolNode;

/**
 * An uploaded document of a document-upload step-up: kept by its type; the last one passes the step-up.
 */
public class DocUploadCallback extends StepUpRequestCallback {
    private final NoviPayStepUpBloksActivity activity;
    private final String documentType;

    public DocUploadCallback(BloksCallback callback, NoviPayStepUpBloksActivity activity, String documentType) {
        super(callback);
        this.activity = activity;
        this.documentType = documentType;
    }

    @Override
    void onSuccess(ProtocolNode data) {
        String handle = data.getAttribute("handle").value;
        // Uploading the same type again replaces the earlier handle.
        this.activity.uploadedDocuments.put(this.documentType, handle);
        String status = data.getAttribute("status").value;
        // Other statuses still trigger on_success, but they are not logged.
        if ("SUCCESS".equals(status)) {
            StepUpLogger.logResult(this.activity.stepUp, this.activity.stepUpState, status, this.activity.originAction);
        }
        Map params = params("doc_handle", handle);
        params.put("step_up_status", status);
        this.callback.triggerWithParams("on_success", params);
    }
}
