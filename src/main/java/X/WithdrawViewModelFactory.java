/*
 * Supplies a freshly set-up WithdrawViewModel, built with the amount entry activity and its
 * dependencies, whatever class is requested.
 */
package X;

import androidx.lifecycle.ViewModel;

import com.dorberio.payments.ui.NoviAmountEntryActivity;

public class WithdrawViewModelFactory extends ViewModelFactory {
    private final NoviAmountEntryActivity activity;
    private final AmountEntryDependencies dependencies;

    public WithdrawViewModelFactory(NoviAmountEntryActivity activity, AmountEntryDependencies dependencies) {
        this.activity = activity;
        this.dependencies = dependencies;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        WithdrawViewModel viewModel = new WithdrawViewModel();
        viewModel.setUp(this.activity, this.dependencies);
        // cast throws ClassCastException when the requested class is not WithdrawViewModel or one
        // of its supertypes; each call builds a new instance.
        return modelClass.cast(viewModel);
    }
}
