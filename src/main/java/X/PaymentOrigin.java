package X;

public class PaymentOrigin {
    public final String name;

    public PaymentOrigin(String name) {
        this.name = name;
    }
}
