package X;

/**
 * A state or province of the country of residence, and whether the wallet serves it.
 */
public class SubdivisionRecord {
    public final String name;
    public final boolean supported;

    public SubdivisionRecord(String name, boolean supported) {
        this.name = name;
        this.supported = supported;
    }
}
