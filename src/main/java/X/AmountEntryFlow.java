/*
 * Base of amount entry flows; each subclass names its flow.
 */
package X;

public abstract class AmountEntryFlow {
    public abstract String flowName();
}
