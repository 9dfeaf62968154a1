/*
 * Creates view models for one stored category and casts the result to the requested class.
 */
package X;

import androidx.lifecycle.ViewModel;

public class PaymentMethodViewModelFactory extends ViewModelFactory {
    private final EventLogger analyticsSession;
    private final String category;

    public PaymentMethodViewModelFactory(EventLogger analyticsSession, String category) {
        this.analyticsSession = analyticsSession;
        this.category = category;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Whatever class is asked for, an AddPaymentMethodViewModel is built; modelClass.cast
        // throws ClassCastException when that class is not one of its supertypes.
        return modelClass.cast(new AddPaymentMethodViewModel(this.category));
    }
}
