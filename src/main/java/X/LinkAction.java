package X;

/**
 * Lifting the limitation is explained at a link.
 */
public class LinkAction extends LimitationAction {
    public final String uri;

    public LinkAction(String label, String uri) {
        super(label);
        this.uri = uri;
    }
}
