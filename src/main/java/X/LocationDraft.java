package X;

/**
 * A country by name and ISO alpha-2 code.
 */
public class LocationDraft {
    public final String name;
    public final String code;

    public LocationDraft(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
