/*
 * Shows three lists passed in through the fragment's arguments (keys "moon", "primety", "births")
 * in the same three-tab layout, using the bookmark variants of the page fragments. onCreate reads
 * the lists, so arguments must be set before the fragment is created. onCreateView then builds the
 * pager, and MyAdapter forwards each list to its page unchanged.
 */
package com.elsara.primety;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class TabFragmentBookmark extends Fragment {
    /**
     * Must stay 3: getItem builds only positions 0–2, and icons are set for tabs 0–2.
     */
    public static int int_items = 3 ;
    /**
     * Static, and overwritten by every onCreateView of this class.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;

    ArrayList<String> listPrimety;
    ArrayList<String> listBirths;
    ArrayList<String> listMoon;
    ArrayList<String> primetyOnSpecificDate;



    /**
     * Created once per instance and reused by every adapter built for it.
     */
    PrimetyFragmentBookmarks primetyFragment = new PrimetyFragmentBookmarks();
    MoonFragmentBookmarks moonFragment = new MoonFragmentBookmarks();
    BirthsFragmentBookmarks birthsFragment = new BirthsFragmentBookmarks();


    @Nullable
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here; a missing key leaves the matching list null, and
        // that null is passed on to the page.
        listPrimety = getArguments().getStringArrayList("primety");
        listMoon = getArguments().getStringArrayList("moon");
        listBirths = getArguments().getStringArrayList("births");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View x =  inflater.inflate(R.layout.tablayout, null);
        tabLayout = x.findViewById(R.id.tabs);
        viewPager = x.findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(3);

        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));

        // Tabs exist only after setupWithViewPager, so icons are set after it, in a task posted to
        // run once this method has returned.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
                tabLayout.getTabAt(0).setIcon(R.drawable.tab_background_moon);
                tabLayout.getTabAt(1).setIcon(R.drawable.tab_background_primety);
                tabLayout.getTabAt(2).setIcon(R.drawable.tab_background_births);
            }
        });

        return x;
    }


    class MyAdapter extends FragmentStatePagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new Bundle holding only its own list; no date text is passed.
            switch (position){
                case 0 :
                    Bundle bundleMoon = new Bundle();
                    bundleMoon.putStringArrayList("moon",listMoon);
                    moonFragment.setArguments(bundleMoon);
                    return moonFragment;
                case 1 :
                    Bundle bundleSign = new Bundle();
                    bundleSign.putStringArrayList("primety",listPrimety);
                    primetyFragment.setArguments(bundleSign);
                    return primetyFragment;
                case 2 :
                    Bundle bundleBirthday = new Bundle();
                    bundleBirthday.putStringArrayList("births", listBirths);
                    birthsFragment.setArguments(bundleBirthday);
                    return birthsFragment;
            }
            // Reached only for positions beyond getCount, which the pager does not request.
            return null;
        }


        @Override
        public int getCount() {
            return int_items;
        }
    }


}
