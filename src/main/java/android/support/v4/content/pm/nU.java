package android.support.v4.content.pm;

/** Key constant: CoreLiteTaskHelper's scheduled pool gets 4 threads. */
public final class nU {
    /**
     * This is a public, non-final static, so code anywhere can reassign it at runtime.
     */
    public static int vd = 4 ^ 0x17f;

    private nU() {
    }
}
