package X;

public class AmountInputState {
    public final String value;
    public final boolean locked;

    public AmountInputState(String value, boolean locked) {
        this.value = value;
        this.locked = locked;
    }
}
