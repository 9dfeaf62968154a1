/*
 * Base action for a limitation, carrying only its display label; subclasses add what the action
 * does.
 */
package X;

public class LimitationAction {
    public final String label;

    public LimitationAction(String label) {
        this.label = label;
    }
}
