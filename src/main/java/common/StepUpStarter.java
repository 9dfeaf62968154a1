package common;

import X.PaymentRequests;
import X.ProtocolRequest;
import X.RequestCallback;

public class StepUpStarter {
    /**
     * Asks the server for a challenge of the type for the step-up; the callback gets the challenge.
     */
    public static void start(Object unused, RequestCallback callback, NoviNetworkClient client, StepUp stepUp, String type, int originAction) {
        // originAction is sent as a decimal string.
        ProtocolRequest request = PaymentRequests.account("novi-start-step-up-challenge", "type", type, "entry_flow", stepUp.entryFlow,
                "origin", String.valueOf(originAction));
        ProtocolNode stepUpNode = new ProtocolNode("step_up");
        // The step_up child is always sent, but metadata is added only when the step-up has some.
        if (stepUp.metadata != null) {
            stepUpNode.attributes.add(NodeAttribute.of("metadata", stepUp.metadata));
        }
        request.children.add(stepUpNode);
        client.send(callback, request, "set", 4);
    }
}
