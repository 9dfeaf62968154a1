package X;

public class AmountFormatter {
    public final Currency currency;

    public AmountFormatter(Currency currency, Object rounding, int style) {
        this.currency = currency;
    }
}
