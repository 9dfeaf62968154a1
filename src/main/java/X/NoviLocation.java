/*
 * Holds a country code.
 */
package X;

public class NoviLocation {
    public final String countryCode;

    public NoviLocation(String countryCode) {
        this.countryCode = countryCode;
    }
}
