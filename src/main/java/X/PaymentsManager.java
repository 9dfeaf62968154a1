package X;

public class PaymentsManager {
    public final MethodData methodData = new MethodData();
}
