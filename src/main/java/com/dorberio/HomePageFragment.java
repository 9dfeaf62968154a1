/*
 * Pages built through of keep their title resource id in the arguments, so it survives fragment
 * recreation; onCreateView then sets it on the inflated root.
 */
package com.dorberio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** A home page that shows only its title: the status and calls pages. */
public class HomePageFragment extends Fragment {
    static HomePageFragment of(int title) {
        HomePageFragment f = new HomePageFragment();
        Bundle b = new Bundle();
        b.putInt("title", title);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a TextView, or this cast fails.
        TextView v = (TextView) inflater.inflate(R.layout.home_page, container, false);
        // requireArguments throws if the fragment was not created through of.
        v.setText(requireArguments().getInt("title"));
        return v;
    }
}
