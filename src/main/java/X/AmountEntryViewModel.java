package X;

public abstract class AmountEntryViewModel extends BaseViewModel {
}
