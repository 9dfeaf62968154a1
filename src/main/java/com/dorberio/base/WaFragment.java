package com.dorberio.base;

import X.ViewModelFactory;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The app's fragment base. It maps the fragment lifecycle to the app's own names: the short A0* names and the
 * readable ones subclasses override.
 */
public class WaFragment extends Fragment {
    public boolean A0U;
    public Bundle A05;
    public Bundle mArguments;
    public Fragment parentFragment;

    @Override
    public Context getContext() {
        return A0m();
    }

    public Context A0m() {
        return super.getContext();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return A0n(savedInstanceState);
    }

    public LayoutInflater A0n(Bundle savedInstanceState) {
        return super.onGetLayoutInflater(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        A0u(context);
    }

    public void A0u(Context context) {
        super.onAttach(context);
        this.A05 = this.mArguments = getArguments();
        this.parentFragment = getParentFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        A0t(activity);
    }

    public void A0t(Activity activity) {
        this.A0U = true;
    }

    public ViewModelFactory A9h() {
        return new ViewModelFactory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onViewCreated(savedInstanceState);
    }

    /**
     * Called from onCreate, once the arguments and the injected fields are set.
     */
    public void onViewCreated(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return A0o(savedInstanceState, inflater, container);
    }

    public View A0o(Bundle savedInstanceState, LayoutInflater inflater, ViewGroup container) {
        return onCreateView(savedInstanceState, inflater, container);
    }

    public View onCreateView(Bundle savedInstanceState, LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        A0w(savedInstanceState, view);
    }

    public void A0w(Bundle savedInstanceState, View view) {
        onViewCreated(savedInstanceState, view);
    }

    public void onViewCreated(Bundle savedInstanceState, View view) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        A0q();
    }

    public void A0q() {
        this.A0U = true;
    }

    public FragmentActivity A0A() {
        return requireActivity();
    }

    public String A0G(int resId) {
        return getString(resId);
    }
}
