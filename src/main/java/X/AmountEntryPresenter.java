/*
 * Empty class with no fields or methods.
 */
package X;

public class AmountEntryPresenter {
}
