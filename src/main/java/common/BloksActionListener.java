/*
 * Sends requests and handles replies for two step-up flows, chosen by constructor. The KYC
 * constructor sets errorHandler and manager. The password constructor sets activity and params. A
 * non-null manager selects the KYC branches in onResponse and onSuccess. run reads activity and
 * params, so it works only on the password path. It sends a request with this object as the reply
 * callback.
 */
package common;

import com.dorberio.payments.ui.stepup.NoviPayStepUpBloksActivity;

import java.util.Map;

import X.BloksCallback;
import X.PaymentRequests;
import X.ProtocolRequest;
import X.ProtocolResponse;

/**
 * Two jobs of the step-up screen: the answer to starting the KYC step-ups (its identity texts and KYC steps, errors
 * shown natively), and the new password's answer to a password change challenge, run for the Bloks controller.
 */
public class BloksActionListener extends StepUpRequestCallback implements Runnable {
    private StepUpErrorHandler errorHandler;
    private KycAnswerManager manager;
    private NoviPayStepUpBloksActivity activity;
    private Map params;

    /**
     * KYC constructor; activity and params stay null.
     */
    public BloksActionListener(BloksCallback callback, StepUpErrorHandler errorHandler, KycAnswerManager manager) {
        super(callback);
        this.errorHandler = errorHandler;
        this.manager = manager;
    }

    /**
     * Password constructor; manager stays null, so the KYC branches are skipped.
     */
    public BloksActionListener(BloksCallback callback, NoviPayStepUpBloksActivity activity, Map params) {
        super(callback);
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void run() {
        // The new password is read from the Bloks params under the key password.
        ProtocolRequest request = PaymentRequests.account("novi-answer-password-change-step-up-challenge",
                "password", NoviHelpers.getString("password", this.params));
        ProtocolNode challenge = new ProtocolNode("step_up_challenge");
        // The challenge id of the activity's current step-up is sent in a child node.
        challenge.attributes.add(NodeAttribute.of("challenge_id", this.activity.stepUpChallenge.challengeId));
        request.children.add(challenge);
        // Passes this object as the callback, so the reply arrives in onResponse.
        this.activity.networkClient.send(this, request, "set", 4);
    }

    @Override
    public void onResponse(ProtocolResponse response) {
        // Failures on the password path fall through to the base class unchanged.
        if (this.manager != null && !response.isSuccess()) {
            this.errorHandler.showError(response.error, null, null);
            // Tells Bloks the failure has already been shown natively.
            this.callback.trigger("on_failure_handled_natively");
            return;
        }
        super.onResponse(response);
    }

    @Override
    void onSuccess(X.ProtocolNode data) {
        if (this.manager != null) {
            // Stores the identity content before the KYC steps are updated from the kyc child.
            this.manager.stepUpState.identityContent = IdentityContent.parse(data.getChild("identity_content"));
            this.manager.update(data.getChild("kyc"));
        } else {
            // The password path logs a SUCCESS result for the activity's step-up.
            StepUpLogger.logResult(this.activity.stepUp, this.activity.stepUpState, "SUCCESS", this.activity.originAction);
        }
        // Both paths report on_success to Bloks.
        this.callback.trigger("on_success");
    }
}
