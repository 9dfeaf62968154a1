/*
 * On attach, sets NoviTransactionReviewDetailsFragment's four dependencies from the app graph
 * found through the context. The cast assumes this object is that subclass.
 */
package com.dorberio.payments.ui;

import X.AppGraph;
import X.ContactInfoProvider;
import X.ContactNameCache;
import X.JsonBuilder;
import X.LocaleFormatter;

import android.content.Context;

import com.dorberio.base.WaFragment;

/**
 * Injects NoviTransactionReviewDetailsFragment from the app graph when it is attached.
 */
public abstract class Hilt_NoviTransactionReviewDetailsFragment extends WaFragment {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        NoviTransactionReviewDetailsFragment fragment = (NoviTransactionReviewDetailsFragment) this;
        AppGraph graph = AppGraph.get(context);
        fragment.currencyFormatter = (ContactNameCache) graph.contactNameCacheProvider.get();
        fragment.locale = (LocaleFormatter) graph.localeFormatterProvider.get();
        fragment.contactInfoProvider = (ContactInfoProvider) graph.contactInfoProviderProvider.get();
        // The logger is built from the graph by a factory call rather than taken from a provider.
        fragment.analyticsLogger = JsonBuilder.provideEventLogger(graph);
    }
}
