package X;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so every field, including the challenge entries, must stay serializable.
 */
public class StepUp implements Serializable {
    public final String id;
    /**
     * Filled in the server's order. Stays empty when the node has no challenge children.
     */
    public final List<StepUpChallenge> challenges = new ArrayList<>();
    public String metadata;
    public String entryFlow;

    public StepUp(String id) {
        this.id = id;
    }

    /**
     * A step-up node of the server (a limitation's action, or the step_up of an answer): its id, metadata, entry
     * flow and challenges.
     */
    public static StepUp fromNode(ProtocolNode node) {
        // Missing attributes are passed through as returned, with no default value applied.
        StepUp stepUp = new StepUp(node.getAttributeValue("step_up_id"));
        stepUp.metadata = node.getAttributeValue("metadata");
        stepUp.entryFlow = node.getAttributeValue("entry_flow");
        for (ProtocolNode challenge : node.getChildren("challenge")) {
            stepUp.challenges.add(new StepUpChallenge(challenge.getAttributeValue("type"), challenge.getAttributeValue("alternative_type")));
        }
        return stepUp;
    }
}
