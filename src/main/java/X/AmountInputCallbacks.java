/*
 * Callbacks for the selected amount, selections, note and fee changes.
 */
package X;

public interface AmountInputCallbacks {
    void onAmountSelected(Amount amount, String currency);

    void onSelectionChanged(String key, boolean selected);

    void onNoteChanged(String note);

    void onFeeChanged(Amount fee);
}
