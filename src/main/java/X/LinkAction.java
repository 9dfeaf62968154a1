/*
 * Limitation action that opens a URI, kept alongside its label.
 */
package X;

public class LinkAction extends LimitationAction {
    public final String uri;

    public LinkAction(String label, String uri) {
        super(label);
        this.uri = uri;
    }
}
