/*
 * Amount entry state built from an entry type string.
 */
package X;

public class AmountEntryState {
    public AmountEntryState(String entryType) {
    }
}
