/*
 * Routes a protocol reply to the screen callback by kind. Kind 2 hands the reply to the activity's
 * add-card handling, which answers the callback itself. Kinds 0 and 1 answer directly through
 * ParamReader.answer.
 */
package X;

import com.dorberio.payments.ui.NoviPayBloksActivity;

import java.util.HashMap;

/**
 * 0: the bank form's schema, once cached; 1: the citizenship was saved; 2: the card add resumed after a step-up.
 */
public class OnboardingActionCallbackB implements RequestCallback {
    private final BloksCallback callback;
    private final NoviPayBloksActivity activity;
    private final int kind;

    public OnboardingActionCallbackB(BloksCallback callback, NoviPayBloksActivity activity, int kind) {
        this.callback = callback;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResponse(ProtocolResponse response) {
        if (this.kind == 2) {
            this.activity.onAddCardResponse(this.callback, response);
            return;
        }
        // Only a successful kind 0 reply returns the activity's cached bank schema; kind 1 gets an
        // empty map, and a failure gets error params from answer.
        ParamReader.answer(this.callback, response, this.kind == 0 && response.isSuccess() ? this.activity.bankSchemaCache.schema : new HashMap());
    }
}
