/*
 * Builds request nodes from a tag and optional attributes, without passing children.
 */
package common;

import java.util.List;

import X.ProtocolAttribute;
import X.ProtocolRequest;

/**
 * X.ProtocolRequest under the step-up's name.
 */
public class ProtocolNode extends ProtocolRequest {
    public ProtocolNode(String tag) {
        super(tag, null, null);
    }

    public ProtocolNode(String tag, List<ProtocolAttribute> attributes) {
        // The list is turned into an array for the X.ProtocolRequest constructor.
        super(tag, attributes.toArray(new ProtocolAttribute[0]), null);
    }
}
