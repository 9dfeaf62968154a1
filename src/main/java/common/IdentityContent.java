/*
 * Builds the identity check's first-screen texts from a server node: three child nodes become
 * formatted texts and one attribute becomes the action label.
 */
package common;

import X.ProtocolNode;

/**
 * The texts of the identity check's first screen.
 */
public class IdentityContent {
    public FormattedText title;
    public FormattedText subtitle;
    public FormattedText description;
    public String actionText;

    public static IdentityContent parse(ProtocolNode node) {
        IdentityContent content = new IdentityContent();
        content.title = FormattedText.parse(node.getChild("title"));
        content.subtitle = FormattedText.parse(node.getChild("subtitle"));
        content.description = FormattedText.parse(node.getChild("description"));
        // The action label is read as a plain attribute string, not as a formatted child node.
        content.actionText = FormattedText.attribute(node, "action_text");
        return content;
    }
}
