/*
 * Request callback that hands a response back to the payments screen or its callback, depending on
 * kind.
 */
package X;

import com.dorberio.payments.ui.NoviPayBloksActivity;

/**
 * 0: the next onboarding step; 1: the account was created and signed in.
 */
public class FormBasedCallback implements RequestCallback {
    private final BloksCallback callback;
    private final NoviPayBloksActivity activity;
    private final int kind;

    public FormBasedCallback(BloksCallback callback, NoviPayBloksActivity activity, int kind) {
        this.callback = callback;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResponse(ProtocolResponse response) {
        // Kind 1 goes entirely to the login handler; every other kind is answered through
        // ParamReader.
        if (this.kind == 1) {
            this.activity.handleLoginResponse(null, this.callback, response);
            return;
        }
        // Next-step parameters are read only from a successful response; failures are answered
        // with null parameters.
        ParamReader.answer(this.callback, response, response.isSuccess() ? NoviPayBloksActivity.nextStepParams(response.data) : null);
    }
}
