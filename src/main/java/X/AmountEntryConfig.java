/*
 * Bundles the amount entry screen's setup; of the values passed in, only display is stored.
 */
package X;

import android.util.Pair;

public class AmountEntryConfig {
    public final AmountEntryDisplay display;

    public AmountEntryConfig(Pair symbolAfter, Pair symbolBefore, AmountFormatter formatter, AmountEntryDisplay display, AmountEntryState state,
                             String hint, String title, String buttonLabel, int inputStyle, boolean showSymbol, boolean showKeypad, boolean autoFocus) {
        this.display = display;
    }
}
