/*
 * Immutable pair holding a chosen subdivision record together with a country location draft.
 */
package X;

public class CountryChoice {
    public final SubdivisionRecord subdivision;
    public final LocationDraft country;

    public CountryChoice(SubdivisionRecord subdivision, LocationDraft country) {
        this.subdivision = subdivision;
        this.country = country;
    }
}
