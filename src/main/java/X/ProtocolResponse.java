package X;

/**
 * The answer to an iq: its result node, or the error the server gave.
 */
public class ProtocolResponse {
    public ProtocolNode data;
    public ServerError error;

    public ProtocolResponse(ProtocolNode reply) {
        ProtocolNode errorNode = reply.getChild("error");
        // The reply must carry type; an error also needs an integer code and text. A reply with no
        // children has neither data nor error and still counts as success.
        if ("error".equals(reply.getAttribute("type").value) && errorNode != null) {
            this.error = new ServerError(Integer.parseInt(errorNode.getAttribute("code").value), errorNode.getAttribute("text").value);
        } else if (!reply.children.isEmpty()) {
            this.data = reply.children.get(0);
            // stepUp is null when the data has no step_up child.
            this.stepUp = this.data.getChild("step_up");
        }
    }

    public boolean isSuccess() {
        return this.error == null;
    }

    /**
     * The step-up the server asks for before it goes on: the answer's step_up child.
     */
    public ProtocolNode stepUp;
}
