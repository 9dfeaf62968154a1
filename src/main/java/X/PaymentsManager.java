/*
 * Holds one MethodData and a single-thread executor, so tasks given to it run one at a time in
 * submission order.
 */
package X;

public class PaymentsManager {
    public final MethodData methodData = new MethodData();
    public final java.util.concurrent.Executor executor = java.util.concurrent.Executors.newSingleThreadExecutor();
}
