/*
 * Lists transactions that can be claimed, on top of the transaction history screen it extends.
 * inject runs once and takes claimableViewModel from the graph. onCreate prepares the list and a
 * progress dialog, starts the fetch and observes the view model's transactions.
 * loadClaimableTransactions clears the list, marks loading, shows the dialog and sends an account
 * request whose promise this activity observes. Start and end events are logged for the
 * SELECT_TRANSACTION screen.
 */
package com.dorberio.payments.ui;

import X.ActivityComponent;
import X.AnalyticsEvent;
import X.AppGraph;
import X.ClaimableTransactionsCallback;
import X.ClaimableTransactionsInjector;
import X.ClaimableTransactionsViewModel;
import X.JsonBuilder;
import X.NoviNavigationObserver;
import X.NoviPayUtils;
import X.NoviRequestSender;
import X.NoviTransactionHistory;
import X.PayUtils;
import X.PromiseResult;
import X.ProtocolAttributeBuilder;
import X.ProtocolRequest;
import X.SettingsObserver;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorberio.R;

import java.util.ArrayList;

public class NoviClaimableTransactionListActivity extends NoviPayHubTransactionHistoryActivity {
    public ProgressDialog progressDialog;
    public ClaimableTransactionsViewModel claimableViewModel;
    /**
     * Guards inject so the injector call and view model lookup happen only once per instance.
     */
    public boolean injected = false;

    @Override
    public void inject() {
        if (!this.injected) {
            this.injected = true;

            ActivityComponent activityComponent = PayUtils.getActivityComponent(this);
            AppGraph graph = activityComponent.appGraph;
            PayUtils.injectBaseActivity(graph, this);

            ClaimableTransactionsInjector.inject(
                    graph,
                    PayUtils.injectActivityDelegate(activityComponent, graph, this, PayUtils.injectActivityContext(graph, this)),
                    this);

            this.claimableViewModel = (ClaimableTransactionsViewModel) graph.claimableViewModelProvider.get();
        }
    }

    public NoviClaimableTransactionListActivity() {
        this(0);
    }

    public NoviClaimableTransactionListActivity(int unused) {
        JsonBuilder.configure(this, 35);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the list already exists while the superclass creates
        // the screen.
        this.transactionList = PayUtils.newArrayList();
        super.onCreate(savedInstanceState);

        // Created before loadClaimableTransactions, which shows it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.novi_payment_fetch_transactions));

        loadClaimableTransactions();

        this.claimableViewModel.transactions.observe(this, new NoviNavigationObserver(this));

        AnalyticsEvent startEvent = AnalyticsEvent.createStartEvent();
        startEvent.screenName = "SELECT_TRANSACTION";
        startEvent.entryName = "REPORT_TRANSACTION";
        startEvent.entrySource = "LIST";
        this.eventLogger.log(startEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed after the superclass teardown, then the end event is logged.
        progressDialog.dismiss();

        AnalyticsEvent endEvent = AnalyticsEvent.createEndEvent();
        endEvent.screenName = "SELECT_TRANSACTION";
        endEvent.entryName = "REPORT_TRANSACTION";
        endEvent.entrySource = "LIST";
        this.eventLogger.log(endEvent);
    }

    public void loadClaimableTransactions() {
        // Clearing first means results from a repeated call do not pile onto earlier ones.
        this.transactionList.clear();
        this.loading.set(true);
        progressDialog.show();

        NoviTransactionHistory history = this.transactionHistory;
        PromiseResult promiseResult = NoviPayUtils.newPromise();
        ArrayList attributes = PayUtils.newArrayList();
        ProtocolAttributeBuilder.addTo("action", "novi-get-claimable-transactions", attributes);
        if (!TextUtils.isEmpty(null)) {
            ProtocolAttributeBuilder.addTo("before", null, attributes);
        }

        NoviRequestSender sender = history.sender;
        ProtocolRequest request = NoviPayUtils.newRequest("account", attributes);
        // The promise goes to the callback together with the history, and is observed just below
        // with this activity as lifecycle owner; "get" and 3 are passed to the sender as they
        // stand.
        sender.send(new ClaimableTransactionsCallback(promiseResult, history, 0), request, "get", 3);
        promiseResult.observe(this, new SettingsObserver(this));
    }
}
