package X;

/**
 * Puts a request's answer into its promise.
 */
public class SignedRequestCallback implements RequestCallback {
    private final PromiseResult promise;

    public SignedRequestCallback(PromiseResult promise) {
        this.promise = promise;
    }

    @Override
    public void onResponse(ProtocolResponse response) {
        this.promise.setValue(response);
    }
}
