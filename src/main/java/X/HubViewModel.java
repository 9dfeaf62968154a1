package X;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The hub's rows, from the account the backend reports (novi-get-hub): balance, payment methods, recent activity
 * and the hub's entries. A failed load is sent to the screen as event 111.
 */
public class HubViewModel extends BaseViewModel {
    private final EventLogger analyticsSession;

    public HubViewModel(EventLogger analyticsSession) {
        this.analyticsSession = analyticsSession;
    }

    public void dispatch(Activity activity, LifecycleOwner owner, ViewModelEvent event) {
        AppGraph graph = AppGraph.get(activity);
        NoviRequestSender sender = (NoviRequestSender) graph.requestSenderProvider.get();
        sender.send(response -> onHub(graph, response), JsonBuilder.newActionRequest("novi-get-hub"), "get", 6);
    }

    private void onHub(AppGraph graph, ProtocolResponse response) {
        if (!response.isSuccess()) {
            this.eventLiveData.setValue(new UiEvent(111, response.error));
            return;
        }
        ProtocolNode hub = response.data;
        PaymentProtocolParser parser = (PaymentProtocolParser) graph.paymentProtocolParserProvider.get();
        List<HubRow> rows = new ArrayList<>();
        LoginNodeParser account;
        try {
            account = LoginNodeParser.fromProtocolNode(parser, hub.getRequiredChild("novi-account"));
        } catch (ProtocolException e) {
            this.eventLiveData.setValue(new UiEvent(111, NoviPayUtils.genericError()));
            return;
        }
        MoneyAmount balance = new MoneyAmount(account.profile.baseCurrency,
                new Amount(new BigDecimal(hub.getAttributeValue("balance")), account.profile.baseCurrency.scale));
        ((BalanceRepository) graph.balanceRepositoryProvider.get()).balance = balance;
        rows.add(new HubRow(1003, new PaymentPair(account, balance)));
        BankParser bankParser = (BankParser) graph.bankParserProvider.get();
        PaymentStore store = ((CredentialStore) graph.credentialStoreProvider.get()).getPaymentStore();
        List<BankCredential> methods = new ArrayList<>();
        for (ProtocolNode method : hub.children) {
            if ("card".equals(method.tag) || "bank".equals(method.tag)) {
                try {
                    BankCredential credential = bankParser.parse(method);
                    methods.add(credential);
                    store.store(stored -> { }, credential);
                } catch (ProtocolException e) {
                    com.lanvedor.util.Log.e("PAY: HubViewModel/onHub bad payment method", e);
                }
            }
        }
        rows.add(new HubRow(1004, methods));
        rows.add(new HubRow(1007, null));
        rows.add(new HubRow(1002, hub.getChildren("transaction")));
        rows.add(new HubRow(1007, null));
        int[][] entries = {{com.dorberio.R.string.novi_hub_transaction_history, 102}, {com.dorberio.R.string.novi_hub_report_transaction, 112},
                {com.dorberio.R.string.novi_hub_manage_top_up, 104}, {com.dorberio.R.string.novi_hub_account_management, 106},
                {com.dorberio.R.string.novi_hub_security, 107}, {com.dorberio.R.string.novi_hub_help, 108}, {com.dorberio.R.string.novi_hub_legal, 109}};
        for (int[] entry : entries) {
            rows.add(new HubRow(1000, new PaymentPair(entry[0], entry[1])));
        }
        this.stateLiveData.setValue(rows);
    }
}
