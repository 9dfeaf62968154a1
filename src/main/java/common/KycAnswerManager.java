/*
 * Sends one KYC answer to the server and applies the reply to the shared step-up and onboarding
 * state. submitAnswer wraps the answer in an account node tagged with its type and the configured
 * flow, then sends it. On success it calls update before the Bloks callback fires. update replaces
 * the pending KYC steps and fills the onboarding success fields only when the server includes
 * them.
 */
package common;

import java.util.HashMap;

import X.BloksCallback;
import X.LocaleFormatter;
import X.ProtocolNode;
import X.ProtocolRequest;
import X.RequestCallback;
import X.ProtocolResponse;

/**
 * Sends KYC answers and keeps what the server says is left: the next steps, or the onboarding's success.
 */
public class KycAnswerManager {
    public final LocaleFormatter locale;
    public final KycConfig config;
    public final NoviNetworkClient networkClient;
    public final OnboardingState onboardingState;
    public final StepUpState stepUpState;

    public KycAnswerManager(LocaleFormatter locale, KycConfig config, NoviNetworkClient networkClient, OnboardingState onboardingState,
                            StepUpState stepUpState) {
        this.locale = locale;
        this.config = config;
        this.networkClient = networkClient;
        this.onboardingState = onboardingState;
        this.stepUpState = stepUpState;
    }

    /**
     * The answer node is the only child added here. It sits under an account node whose action
     * attribute selects the KYC answer request.
     */
    public void submitAnswer(BloksCallback callback, StepUpErrorHandler errorHandler, ProtocolRequest answer, String type) {
        ProtocolRequest request = PaymentsHelpers.newNodeWithAttribute("action", "novi-submit-kyc-answer", "account");
        request.attributes.add(NodeAttribute.of("type", type));
        request.attributes.add(NodeAttribute.of("flow", this.config.flow));
        request.children.add(answer);
        this.networkClient.send(new RequestCallback() {
            @Override
            public void onResponse(ProtocolResponse response) {
                if (!response.isSuccess()) {
                    errorHandler.showError(response.error, null, null);
                    // After the error dialog is shown, the screen is told that the failure was
                    // already handled natively.
                    callback.trigger("on_failure_handled_natively");
                    return;
                }
                // update runs before the callback fires, so the screen triggered by on_success
                // reads the new step list.
                update(response.data);
                HashMap params = new HashMap();
                String status = response.data.getAttribute("status").value;
                params.put("kyc_status", status);
                if ("PASSED".equals(status)) {
                    StepUpLogger.logResult(stepUpState.stepUp, stepUpState, "SUCCESS", stepUpState.originAction);
                }
                callback.triggerWithParams("on_success", params);
            }
        }, request, "set", 4);
    }

    /**
     * Takes the server's kyc node: its steps left, and the onboarding's success when it is done.
     */
    public void update(ProtocolNode kyc) {
        // Clearing first drops steps missing from this reply instead of keeping them from an
        // earlier answer.
        this.stepUpState.kycSteps.clear();
        this.stepUpState.kycSteps.addAll(KycStep.parseAll(kyc));
        ProtocolNode success = kyc.getChild("onboarding_success");
        if (success != null) {
            this.onboardingState.successText = FormattedText.parse(success.getChild("text"));
            this.onboardingState.successContent = new OnboardingContent(FormattedText.attribute(success, "title"),
                    FormattedText.attribute(success, "button_text"));
            // Long.parseLong throws NumberFormatException if opened_at is missing or not a number.
            // OnboardingParams later formats the value as a Date, so it is read as epoch
            // milliseconds.
            this.onboardingState.successDetails = new OnboardingDetails(FormattedText.attribute(success, "full_name"),
                    Long.parseLong(FormattedText.attribute(success, "opened_at")));
        }
    }
}
