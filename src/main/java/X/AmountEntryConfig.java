package X;

import android.util.Pair;

/**
 * The amount entry's look: symbol styles, formatter, display, texts and input style.
 */
public class AmountEntryConfig {
    public final AmountEntryDisplay display;
    public final AmountEntryState state;
    public final String hint;
    public final String title;
    public final String buttonLabel;
    public final int inputStyle;

    public AmountEntryConfig(Pair symbolAfter, Pair symbolBefore, AmountFormatter formatter, AmountEntryDisplay display, AmountEntryState state,
                             String hint, String title, String buttonLabel, int inputStyle, boolean showSymbol, boolean showKeypad, boolean autoFocus) {
        this.display = display;
        this.state = state;
        this.hint = hint;
        this.title = title;
        this.buttonLabel = buttonLabel;
        this.inputStyle = inputStyle;
    }
}
