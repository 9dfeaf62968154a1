/*
 * A fragment whose whole view is the conversations layout, inflated without attaching it to the
 * container, since the fragment manager adds it there itself.
 */
package com.dorberio.conversationslist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dorberio.R;

/** The list of chats. */
public class ConversationsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.conversations, container, false);
    }
}
