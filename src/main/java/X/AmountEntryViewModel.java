package X;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

/**
 * The amount being entered, in the account's currency; continuing moves it the flow's way.
 */
public abstract class AmountEntryViewModel extends BaseViewModel {
    public PayCurrency currency;
    public LocaleFormatter localeFormatter;
    public MoneyAmount selectedAmount;
    public final MutableLiveData<MoneyAmount> amountData = new MutableLiveData<>();
    public ActiveRequest pending;
    public final Object requestHandler = new Object();
    public AmountEntryDependencies dependencies;

    void setUp(Activity activity, AmountEntryDependencies dependencies) {
        LoginNodeParser account = activity.getIntent().getParcelableExtra("account_info");
        this.currency = account == null ? null : account.profile.baseCurrency;
        this.localeFormatter = ((LocalizedActivity) activity).localeFormatter;
        this.dependencies = dependencies;
    }

    /**
     * What this flow can move the amount with is loaded again (after a method was added).
     */
    public void load(Activity activity) {
    }

    public abstract void proceed(Activity activity);

    /**
     * Sends one money request for the entered amount; the screen closes with RESULT_OK once the backend agrees.
     */
    void sendMoneyRequest(Activity activity, String action, String credentialId) {
        ActiveRequest request = this.pending = new ActiveRequest();
        ProtocolRequest node = JsonBuilder.newActionRequest(action);
        node.attributes.add(ProtocolAttributeBuilder.create("amount", this.selectedAmount.amount.value.toPlainString()));
        node.attributes.add(ProtocolAttributeBuilder.create("currency", this.currency.currencyCode));
        node.attributes.add(ProtocolAttributeBuilder.create("credential_id", credentialId));
        ((NoviRequestSender) AppGraph.get(activity).requestSenderProvider.get()).send(response -> {
            if (request.cancelled) {
                return;
            }
            if (response.isSuccess()) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                ErrorReporter.getInstance(activity).showError(response.error, null, null);
            }
        }, node, "set", 4);
    }
}
