package X;

/**
 * Presents the amount entry of one screen.
 */
public class AmountEntryPresenter {
    public final Object screen;

    public AmountEntryPresenter(Object screen) {
        this.screen = screen;
    }
}
