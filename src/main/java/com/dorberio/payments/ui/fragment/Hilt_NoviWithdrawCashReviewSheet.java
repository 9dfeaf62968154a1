/*
 * Base class for the withdraw-cash review sheet. It wraps the fragment's context and inflater and
 * injects dependencies on attach. Each onAttach overload builds the context wrapper once, then
 * injectIfNeeded takes the component from the shared ComponentManager and sets five fields on the
 * subclass: resource provider, session config, payments manager, chat-info tracker factory and
 * event logger. The subclass reads all of them in onViewCreated and onDestroy.
 */
package com.dorberio.payments.ui.fragment;

import X.AppComponent;
import X.AppGraph;
import X.ComponentHolder;
import X.ComponentManager;
import X.ContextChecks;
import X.ContextUtils;
import X.ContextWrappers;
import X.FactoryWrapper;
import X.IntentFactory;
import X.JsonBuilder;
import X.MapFactory;
import X.PayUtils;
import X.PaymentsManager;
import X.ResourceProvider;
import X.SessionConfig;
import X.ViewModelFactory;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.dorberio.base.WaFragment;

public abstract class Hilt_NoviWithdrawCashReviewSheet extends WaFragment implements ComponentHolder {
    public ContextWrapper contextWrapper;
    public boolean contextIsHilt;
    public volatile ComponentManager componentManager;
    public final Object componentLock = IntentFactory.newLockObject();
    public boolean injected = false;

    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextIsHilt)
            return null;
        ensureContextWrapper();
        return contextWrapper;
    }

    /**
     * Layouts for this sheet are inflated through ContextWrappers.wrapInflater together with this
     * fragment, not through the superclass inflater as is.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        return ContextWrappers.wrapInflater(super.onGetLayoutInflater(bundle), this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextUtils.checkState(MapFactory.matchesActivity(contextWrapper, activity));
        ensureContextWrapper();
        injectIfNeeded();
    }

    /**
     * Unlike the Activity overload, this one runs no activity check. The wrapper null check and
     * the injected flag still make each step happen only once.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNeeded();
    }

    public void injectIfNeeded() {
        // The flag is set before the component is fetched, so a second attach call does not inject
        // again.
        if (!this.injected) {
            this.injected = true;
            AppComponent appComponent = (AppComponent) generatedComponent();
            NoviWithdrawCashReviewSheet noviWithdrawCashReviewSheet = (NoviWithdrawCashReviewSheet) this;
            AppGraph appGraph = appComponent.appGraph;
            PayUtils.injectWaFragment(appGraph, noviWithdrawCashReviewSheet);
            // Each value is taken from the graph's provider at injection time. onViewCreated calls load() on
            // this one, so injection must come before the view is built.
            noviWithdrawCashReviewSheet.viewModel = (ResourceProvider) appGraph.resourceProviderProvider.get();
            noviWithdrawCashReviewSheet.sessionConfig = (SessionConfig) appGraph.sessionConfigProvider.get();
            noviWithdrawCashReviewSheet.withdrawState = (PaymentsManager) appGraph.paymentsManagerProvider.get();
            noviWithdrawCashReviewSheet.sessionManager = IntentFactory.provideChatInfoTrackerFactory(appGraph);
            noviWithdrawCashReviewSheet.eventSink = JsonBuilder.provideEventLogger(appGraph);
        }
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = ContextWrappers.wrapContext(super.getContext(), this);
            contextIsHilt = ContextChecks.isHiltContext(super.getContext());
        }
    }

    /**
     * View models created through the default factory pass through FactoryWrapper with this
     * fragment.
     */
    @Override
    public ViewModelFactory getDefaultViewModelProviderFactory() {
        return FactoryWrapper.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // The volatile read lets callers skip componentLock once the single ComponentManager
        // exists.
        if (componentManager == null) {
           synchronized (componentLock) {
                if (componentManager == null) {
                   componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
