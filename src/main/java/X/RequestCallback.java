/*
 * Receives the protocol response to a sent request, whether it succeeded or failed.
 */
package X;

public interface RequestCallback {
    void onResponse(ProtocolResponse response);
}
