/*
 * Holds the next KYC step, taken from a node's "step" attribute.
 */
package X;

public class NextKycStep {
    public final String step;

    public NextKycStep(String step) {
        this.step = step;
    }

    public static NextKycStep fromProtocolNode(ProtocolNode node) {
        return new NextKycStep(node.getAttributeValue("step"));
    }
}
