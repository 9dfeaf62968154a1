/*
 * Immutable country entry: a display name and its code.
 */
package X;

public class CountryEntry {
    public final String name;
    public final String code;

    public CountryEntry(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
