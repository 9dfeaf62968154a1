/*
 * Callbacks between the amount input and its owner: hint, editability, fee visibility and input
 * events.
 */
package X;

public interface AmountEntryListener {
    String getAmountHint();

    boolean isAmountEditable();

    boolean isFeeVisible();

    void onAmountChanged(String value);

    void onOverlayClicked();

    void onInputCleared();
}
