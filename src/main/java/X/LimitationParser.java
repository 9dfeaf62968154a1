/*
 * Turns a limitation protocol node into a LimitationInfo by reading its restriction children, its
 * action children, and its title and body styles, in that order.
 */
package X;

public class LimitationParser {
    public static LimitationInfo parse(PaymentProtocolParser parser, ProtocolNode node) {
        LimitationInfo info = new LimitationInfo();
        // Restriction codes keep the order of the child nodes.
        for (ProtocolNode restriction : node.getChildren("restriction")) {
            info.restrictions.add(restriction.getAttributeValue("value"));
        }
        for (ProtocolNode action : node.getChildren("action")) {
            LimitationAction limitationAction;
            // Only type STEP_UP builds a step-up action. Any other or absent type becomes a link
            // from label and uri, so type "LINK" with a uri yields a LinkAction.
            if ("STEP_UP".equals(action.getAttributeValue("type"))) {
                limitationAction = new StepUpAction(action.getAttributeValue("label"), StepUp.fromNode(action));
            } else {
                limitationAction = new LinkAction(action.getAttributeValue("label"), action.getAttributeValue("uri"));
            }
            info.actions.add(limitationAction);
        }
        info.title = BloksStyleSet.fromNode(node.getChild("title"));
        info.body = BloksStyleSet.fromNode(node.getChild("body"));
        return info;
    }
}
