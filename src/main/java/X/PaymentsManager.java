package X;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class PaymentsManager {
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final MethodData methodData = new MethodData();
}
