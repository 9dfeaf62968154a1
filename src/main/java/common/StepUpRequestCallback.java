/*
 * Turns the server's answer to a step-up request into a trigger on the Bloks callback. On success
 * the response data goes to the subclass's onSuccess, which chooses what to trigger. On failure
 * on_failure fires with the error code and text. Subclasses can start their result map with
 * params.
 */
package common;

import java.util.HashMap;

import X.BloksCallback;
import X.ProtocolNode;
import X.ProtocolResponse;
import X.RequestCallback;

/**
 * A step-up request's answer for the Bloks screen that asked: on_success from onSuccess, or on_failure with the
 * server's error.
 */
public abstract class StepUpRequestCallback implements RequestCallback {
    final BloksCallback callback;

    StepUpRequestCallback(BloksCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(ProtocolResponse response) {
        if (response.isSuccess()) {
            onSuccess(response.data);
            return;
        }
        HashMap params = new HashMap();
        // The code is sent as a string, so an error code of 5 becomes "5".
        params.put("error_code", String.valueOf(response.error.code));
        params.put("error_text", response.error.text);
        this.callback.triggerWithParams("on_failure", params);
    }

    abstract void onSuccess(ProtocolNode data);

    static HashMap params(String name, String value) {
        HashMap params = new HashMap();
        params.put(name, value);
        return params;
    }
}
