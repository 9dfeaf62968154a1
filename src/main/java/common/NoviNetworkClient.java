package common;

import X.NetworkManager;
import X.NoviRequestSender;
import X.ProtocolRequest;
import X.RequestCallback;

/**
 * X.NoviRequestSender under the step-up's name, with the static form the step-up answers use.
 */
public class NoviNetworkClient extends NoviRequestSender {
    public NoviNetworkClient(NetworkManager networkManager) {
        super(networkManager);
    }

    /**
     * Always sends as a set, under the caller's request tag.
     */
    public static void sendStepUpAnswer(RequestCallback callback, NoviNetworkClient client, ProtocolRequest request, int originAction, int requestTag) {
        client.send(callback, request, "set", requestTag);
    }
}
