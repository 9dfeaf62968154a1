/*
 * On attach, fills NoviConfirmPaymentFragment's dependencies from the app graph reached through
 * the context. It also links the fragment to its parent fragment when that parent is a
 * PaymentListener. The cast assumes this object is that subclass and throws for any other.
 */
package com.dorberio.payments.ui;

import X.AppGraph;
import X.ChatInfoTrackerFactory;
import X.ContactInfoProvider;
import X.ContactNameCache;
import X.DraftStore;
import X.JsonBuilder;
import X.LocaleFormatter;
import X.PaymentListener;
import X.PreferencesStore;

import android.content.Context;

import com.dorberio.base.WaFragment;

/**
 * Injects NoviConfirmPaymentFragment from the app graph when it is attached. The sheet it runs in hears of its
 * changes.
 */
public abstract class Hilt_NoviConfirmPaymentFragment extends WaFragment {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        NoviConfirmPaymentFragment fragment = (NoviConfirmPaymentFragment) this;
        AppGraph graph = AppGraph.get(context);
        fragment.contactManager = (ContactInfoProvider) graph.contactInfoProviderProvider.get();
        fragment.contactLoader = (ChatInfoTrackerFactory) graph.chatInfoTrackerFactoryProvider.get();
        fragment.currencyFormatter = (ContactNameCache) graph.contactNameCacheProvider.get();
        fragment.paymentMethodHelper = (PreferencesStore) graph.preferencesStoreProvider.get();
        fragment.draftStore = (DraftStore) graph.draftStoreProvider.get();
        fragment.localeInfo = (LocaleFormatter) graph.localeFormatterProvider.get();
        // The event logger comes from a factory call on the graph, not from a provider field.
        fragment.eventLogger = JsonBuilder.provideEventLogger(graph);
        // With no PaymentListener parent, for example when the fragment is shown on its own,
        // paymentListener is left as it was and may be null.
        if (getParentFragment() instanceof PaymentListener) {
            fragment.paymentListener = (PaymentListener) getParentFragment();
        }
    }
}
