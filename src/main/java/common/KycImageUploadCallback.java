package common;

import com.dorberio.payments.ui.stepup.NoviPayStepUpBloksActivity;

import X.BloksCallback;
import X.ProtocolNode;

/**
 * An uploaded KYC photo: the screen gets its handle, to save it as the ID photo answer.
 */
public class KycImageUploadCallback extends StepUpRequestCallback {
    public KycImageUploadCallback(BloksCallback callback, NoviPayStepUpBloksActivity activity) {
        super(callback);
    }

    @Override
    void onSuccess(ProtocolNode data) {
        // The response's handle attribute reaches the screen under doc_handle.
        this.callback.triggerWithParams("on_success", params("doc_handle", data.getAttribute("handle").value));
    }
}
