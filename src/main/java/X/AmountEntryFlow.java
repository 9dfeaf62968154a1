package X;

/**
 * Which flow an amount is entered for.
 */
public abstract class AmountEntryFlow {
    public abstract String flowName();
}
