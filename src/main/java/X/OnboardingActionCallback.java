/*
 * Answers a screen callback from a protocol reply; with kind 2, a successful reply also clears the
 * login session first. onSchema skips the reply and hands a schema straight over as on_success
 * params.
 */
package X;

import com.dorberio.payments.ui.NoviPayBloksActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 0: the password was reset; 1: the debit card form's schema; 2: signed out of the account.
 */
public class OnboardingActionCallback implements RequestCallback {
    private final BloksCallback callback;
    private final NoviPayBloksActivity activity;
    private final int kind;

    public OnboardingActionCallback(BloksCallback callback, NoviPayBloksActivity activity, int kind) {
        this.callback = callback;
        this.activity = activity;
        this.kind = kind;
    }

    public void onSchema(Map schema) {
        this.callback.triggerWithParams("on_success", schema);
    }

    @Override
    public void onResponse(ProtocolResponse response) {
        // Clearing happens before the callback fires, so its handlers already see the signed-out
        // state. All kinds answer with empty params.
        if (response.isSuccess() && this.kind == 2) {
            this.activity.loginCoordinator.clear();
        }
        ParamReader.answer(this.callback, response, new HashMap());
    }
}
