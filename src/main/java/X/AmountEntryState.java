package X;

public class AmountEntryState {
    public final String entryType;

    public AmountEntryState(String entryType) {
        this.entryType = entryType;
    }
}
