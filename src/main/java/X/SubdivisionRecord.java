/*
 * A subdivision name with a flag that tells whether it is supported.
 */
package X;

public class SubdivisionRecord {
    public final String name;
    public final boolean supported;

    public SubdivisionRecord(String name, boolean supported) {
        this.name = name;
        this.supported = supported;
    }
}
