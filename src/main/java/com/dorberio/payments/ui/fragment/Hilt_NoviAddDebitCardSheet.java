/*
 * Base class for the add-debit-card sheet. It wraps the fragment's context and inflater, and it
 * fills the sheet's dependencies from an application component when the sheet attaches. Either
 * onAttach overload builds the context wrapper and then calls injectIfNeeded. Injection reads the
 * lazily created ComponentManager and sets the eventSink field. The subclass logs through
 * eventSink in onViewCreated, so attach has to happen before the view is built.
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
import X.ViewModelFactory;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.dorberio.base.WaFragment;

public abstract class Hilt_NoviAddDebitCardSheet extends WaFragment implements ComponentHolder {
    public ContextWrapper contextWrapper;
    public boolean contextIsHilt;
    public volatile ComponentManager componentManager;
    public final Object componentLock = IntentFactory.newLockObject();
    public boolean injected = false;

    @Override
    public Context getContext() {
        // Returns null only while there is no base context and ContextChecks has not yet accepted
        // one. contextIsHilt is set only when the wrapper is first built, so once that has
        // happened this method keeps returning the wrapper.
        if (super.getContext() == null && !contextIsHilt)
            return null;
        ensureContextWrapper();
        return contextWrapper;
    }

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

    @Override
    public void onAttach(Context context) {
        // super runs first so super.getContext() has a context to wrap.
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNeeded();
    }

    /**
     * Both onAttach overloads reach this method. The flag is set before any lookup, so only the
     * first call reads from the graph. The cast means this base works only for
     * NoviAddDebitCardSheet; any other subclass throws ClassCastException.
     */
    public void injectIfNeeded() {
        if (!this.injected) {
            this.injected = true;
            AppComponent appComponent = (AppComponent) generatedComponent();
            NoviAddDebitCardSheet noviAddDebitCardSheet = (NoviAddDebitCardSheet) this;
            AppGraph appGraph = appComponent.appGraph;
            PayUtils.injectWaFragment(appGraph, noviAddDebitCardSheet);
            noviAddDebitCardSheet.eventSink = JsonBuilder.provideEventLogger(appGraph);
            // Resolved eagerly; the instance itself is not kept.
            appGraph.preloadedProvider.get();
        }
    }

    public final void ensureContextWrapper() {
        // The wrapper is built once from the base context, and later attaches keep that first
        // wrapper.
        if (contextWrapper == null) {
            contextWrapper = ContextWrappers.wrapContext(super.getContext(), this);
            contextIsHilt = ContextChecks.isHiltContext(super.getContext());
        }
    }

    @Override
    public ViewModelFactory getDefaultViewModelProviderFactory() {
        return FactoryWrapper.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field and componentLock together ensure that
        // concurrent first calls create a single ComponentManager. Later calls skip the lock.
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
