package X;

public class ValueRange {
    public final int min;
    public final int max;

    public ValueRange(int min, int max) {
        this.min = min;
        this.max = max;
    }
}
