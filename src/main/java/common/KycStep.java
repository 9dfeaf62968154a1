package common;

import java.util.ArrayList;
import java.util.List;

import X.ProtocolNode;

/**
 * A KYC step the server asks for (DOB, NAME, RESIDENTIAL_ADDRESS, ...): its questions, its country and its text.
 */
public class KycStep {
    public final String type;
    public final List<KycField> fields = new ArrayList<>();
    /**
     * Holds the step's country attribute.
     */
    public final String fieldContext;
    public FormattedText description;

    KycStep(String type, String country) {
        this.type = type;
        this.fieldContext = country;
    }

    /**
     * The steps in the node's kyc_step children.
     */
    public static List<KycStep> parseAll(ProtocolNode node) {
        List<KycStep> steps = new ArrayList<>();
        // Only direct kyc_step children count, in the server's order; a node without any gives an
        // empty list.
        for (ProtocolNode child : node.children) {
            if (!"kyc_step".equals(child.tag)) {
                continue;
            }
            KycStep step = new KycStep(FormattedText.attribute(child, "type"), FormattedText.attribute(child, "country"));
            step.description = FormattedText.parse(child.getChild("description"));
            // Within a step, only field children become questions.
            for (ProtocolNode field : child.children) {
                if ("field".equals(field.tag)) {
                    step.fields.add(KycField.parse(field));
                }
            }
            steps.add(step);
        }
        return steps;
    }
}
