package X;

/**
 * The identity check the backend asks for next.
 */
public class NextKycStep {
    public final String step;

    public NextKycStep(String step) {
        this.step = step;
    }

    public static NextKycStep fromProtocolNode(ProtocolNode node) {
        return new NextKycStep(node.getAttributeValue("step"));
    }
}
