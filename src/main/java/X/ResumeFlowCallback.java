/*
 * Handles responses to payment protocol requests made from the Bloks screen, and acts as a session
 * task that sends a close-account request. The kind fixed at construction decides how onResponse
 * answers the Bloks callback.
 */
package X;

import com.dorberio.payments.ui.NoviPayBloksActivity;

import java.util.HashMap;

/**
 * 0: the bank add resumed after a step-up; 1: the code was sent again (its id); 2: closes the account.
 */
public class ResumeFlowCallback implements RequestCallback, LoginCoordinator.SessionTask {
    private final BloksCallback callback;
    private final NoviPayBloksActivity activity;
    private final int kind;

    public ResumeFlowCallback(BloksCallback callback, NoviPayBloksActivity activity, int kind) {
        this.callback = callback;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run(String sessionToken) {
        ProtocolRequest request = JsonBuilder.newActionRequest("novi-close-account");
        // Whatever the kind, the request carries the session token, passed through nullToEmpty
        // first. Because this object is the callback, the reply comes back to its own onResponse.
        request.attributes.add(ProtocolAttributeBuilder.create("session-token", JsonBuilder.nullToEmpty(sessionToken)));
        this.activity.requestSender.send(this, request, "set", 4);
    }

    @Override
    public void onResponse(ProtocolResponse response) {
        // Kind 0 hands the raw response to the screen and never builds the parameter map.
        if (this.kind == 0) {
            this.activity.onAddBankResponse(this.callback, response);
            return;
        }
        HashMap params = new HashMap();
        // On success, kind 1 returns the resent code's id, and any other kind clears the cached
        // login and profile. A failure answers with an empty map.
        if (response.isSuccess() && this.kind == 1) {
            params.put("sms_otp_id", response.data.getAttributeValue("sms-otp-id"));
        } else if (response.isSuccess()) {
            this.activity.loginCoordinator.clear();
            this.activity.profileCache.clear();
        }
        ParamReader.answer(this.callback, response, params);
    }
}
