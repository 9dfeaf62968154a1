package X;

public class AmountEntryOptions {
    public final boolean allowZero;

    public AmountEntryOptions(boolean allowZero) {
        this.allowZero = allowZero;
    }
}
