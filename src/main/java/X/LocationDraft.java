/*
 * Name and code pair; the login flow fills it with a country's name and code.
 */
package X;

public class LocationDraft {
    public final String name;
    public final String code;

    public LocationDraft(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
