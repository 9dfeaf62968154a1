package X;

/**
 * What a view model is asked to do: 0 load, 1 a payment method was added, 2 money was withdrawn.
 */
public class ViewModelEvent {
    public final int kind;

    public ViewModelEvent(int kind) {
        this.kind = kind;
    }
}
