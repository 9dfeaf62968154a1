package np.dcc.protect;

/**
 * Stand-in for the code protector's runtime. The protected classes call stub(n) to bind their native bodies;
 * here those bodies are written in Java, so there is nothing left to bind.
 */
public final class EntryPoint {
    private EntryPoint() {
    }

    public static void stub(int index) {
    }
}
