package com.dorberio.payments.ui;

import X.ActivityComponent;
import X.ActivityInitializer2;
import X.AppGraph;
import X.ClaimableTransactionsInjector;
import X.EventLogger;
import X.HubRow;
import X.ItemViewHolder;
import X.LayoutInflaterHelper;
import X.NoviPayUtils;
import X.NoviTransactionHistory;
import X.PayUtils;
import X.PaymentBaseActivity;
import X.ProtocolNode;
import X.ProtocolResponse;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorberio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The account's transactions, newest first; a tap picks one.
 */
public class NoviPayHubTransactionHistoryActivity extends PaymentBaseActivity {
    public ArrayList transactionList;
    public final AtomicBoolean loading = new AtomicBoolean();
    public NoviTransactionHistory transactionHistory;
    public EventLogger eventLogger;
    private boolean historyInjected;

    public NoviPayHubTransactionHistoryActivity() {
        addOnContextAvailableListener(new ActivityInitializer2(this));
    }

    @Override
    public void inject() {
        if (!this.historyInjected) {
            this.historyInjected = true;
            ActivityComponent component = PayUtils.getActivityComponent(this);
            AppGraph graph = component.appGraph;
            PayUtils.injectBaseActivity(graph, this);
            ClaimableTransactionsInjector.inject(graph, PayUtils.injectActivityDelegate(component, graph, this, PayUtils.injectActivityContext(graph, this)), this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.transactionList == null) {
            this.transactionList = new ArrayList();
            this.loading.set(true);
            this.transactionHistory.fetch(NoviPayUtils.newPromise(), "novi-get-transactions").observe(this, this::showTransactions);
        }
    }

    public void showTransactions(Object answer) {
        ProtocolResponse response = (ProtocolResponse) answer;
        this.loading.set(false);
        List<HubRow> rows = new ArrayList<>();
        if (response.isSuccess()) {
            for (ProtocolNode transaction : response.data.getChildren("transaction")) {
                this.transactionList.add(transaction);
                rows.add(new HubRow(1009, transaction));
            }
        }
        showRows(rows);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 1009) {
            return super.onCreateViewHolder(parent, viewType);
        }
        return new ItemViewHolder(LayoutInflaterHelper.inflate(parent, parent, R.layout.novi_payment_list_header, false)) {
            @Override
            public void bind(HubRow row, PaymentBaseActivity screen) {
                ProtocolNode transaction = (ProtocolNode) row.data;
                ((TextView) this.itemView).setText(getString(R.string.novi_transaction_row, transaction.getAttributeValue("type"),
                        transaction.getAttributeValue("amount"), transaction.getAttributeValue("currency")));
                this.itemView.setOnClickListener(v -> transactionHistory.pick(transaction.getAttributeValue("id")));
            }
        };
    }
}
