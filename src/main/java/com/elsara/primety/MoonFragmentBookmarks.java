/*
 * Shows the bookmarked moon texts as a scrollable list. It passes the arguments' "moon" list to
 * RVAdapterBookmarks with type "M", the tag these bookmarks are stored under.
 */
package com.elsara.primety;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The moon tab of the bookmarks screen: the "moon" list of its arguments.
 */
public class MoonFragmentBookmarks extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView rv = (RecyclerView) inflater.inflate(R.layout.recycler_view, container, false);
        // The moon tab of the day screen uses a header adapter, but bookmarks here use the plain
        // bookmark adapter.
        rv.setAdapter(new RVAdapterBookmarks(getArguments().getStringArrayList("moon"), getActivity(), "M"));
        return rv;
    }
}
