package com.elsara.primety;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The moon tab of one day: the "moon" list of its arguments, astrology titles as headers.
 */
public class MoonFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView rv = (RecyclerView) inflater.inflate(R.layout.recycler_view, container, false);
        rv.setAdapter(new RVAdapterWithHeader(getArguments().getStringArrayList("moon"), getActivity(), getArguments().getString("date"), "M"));
        return rv;
    }
}
