package X;

/**
 * One choice of a dropdown field.
 */
public class SubdivisionOption {
    public final String name;
    public final String code;

    public SubdivisionOption(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
