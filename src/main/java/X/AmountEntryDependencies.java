package X;

/**
 * What the amount entry view models need from the app: where the flow goes next.
 */
public class AmountEntryDependencies {
    public final Navigator navigator;

    public AmountEntryDependencies(Navigator navigator) {
        this.navigator = navigator;
    }
}
