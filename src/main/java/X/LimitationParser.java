package X;

/**
 * A "limitation" node: restriction children, action children (STEP_UP with challenges, or LINK with a uri), title
 * and body.
 */
public class LimitationParser {
    public static LimitationInfo parse(PaymentProtocolParser parser, ProtocolNode node) {
        LimitationInfo info = new LimitationInfo();
        for (ProtocolNode restriction : node.getChildren("restriction")) {
            info.restrictions.add(restriction.getAttributeValue("value"));
        }
        for (ProtocolNode action : node.getChildren("action")) {
            LimitationAction limitationAction;
            if ("STEP_UP".equals(action.getAttributeValue("type"))) {
                StepUp stepUp = new StepUp(action.getAttributeValue("step_up_id"));
                for (ProtocolNode challenge : action.getChildren("challenge")) {
                    stepUp.challenges.add(new StepUpChallenge(challenge.getAttributeValue("type")));
                }
                limitationAction = new StepUpAction(action.getAttributeValue("label"), stepUp);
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
