/*
 * Shows the entries stored for one calendar date in three tabs (moon, primety, births) and lets
 * the user move that date by a day or pick it from a dialog. The selected date lives in the
 * Calendar c, and every change runs the same chain. setDateTextRus updates the activity's date
 * labels, retrieveDataBase reads the rows and per-year moon values through DatabaseAccess, and
 * extractPrimetyData splits the rows into three lists. A fresh MyAdapter then hands those lists to
 * the three reused page fragments as arguments. The date is kept within 2018–2021, the years for
 * which moon values are read.
 */
package com.elsara.primety;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TabFragment extends Fragment {
    /**
     * Number of pages MyAdapter reports; it must stay 3, because getItem builds only positions 0–2
     * and tab icons are set for indexes 0–2.
     */
    public static int int_items = 3 ;
    /**
     * Moon values per year, filled by retrieveDataBase; extractPrimetyData uses only the one
     * matching the selected year.
     */
    private String moonDays2018 = "";
    private String moonDays2019 = "";
    private String moonDays2020 = "";
    private String moonDays2021 = "";
    private static final String TAG = "bug";
    /**
     * The selected date, read and changed by every method here; it is created in onCreateView, so
     * nothing may use it before that.
     */
    Calendar c ;
    TextView dateRus;
    TextView yearRus;
    Button back,forward;
    /**
     * Russian month names in genitive form, indexed by Calendar.MONTH (0 = January), used for the
     * visible date label.
     */
    public static final String[] MONTHS = new String[]{"января", "февраля", "марта", "апреля", "мая", "июня", "июля", "августа", "сентября", "октября", "ноября", "декабря"};
    /**
     * English month names indexed the same way; they form the date key used in database lookups.
     */
    public static final String[] MONTHSENG = new String[]{"january", "february", "march", "april", "may", "june", "july", "august", "september", "october", "november", "december"};
    ArrayList<String> listPrimety;
    ArrayList<String> listBirths;
    ArrayList<String> listMoon;
    ArrayList<String> primetyOnSpecificDate;
    /**
     * Static, so reachable from other classes; each onCreateView overwrites them with the newly
     * inflated views.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;

    /**
     * Page fragments are created once and reused: every new adapter gives them fresh arguments
     * instead of new instances.
     */
    PrimetyFragment primetyFragment = new PrimetyFragment();
    MoonFragment moonFragment = new MoonFragment();
    BirthsFragment birthsFragment = new BirthsFragment();

    ArrayList<String> listGeneral = new ArrayList<>();

    @Nullable
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View x =  inflater.inflate(R.layout.tablayout, null);
        tabLayout = x.findViewById(R.id.tabs);
        viewPager = x.findViewById(R.id.viewpager);
        // With three pages, a limit of 3 keeps every page attached while switching tabs.
        viewPager.setOffscreenPageLimit(3);

        c = Calendar.getInstance();
        // The date labels and the day buttons are looked up in the hosting activity's layout, not
        // in this fragment's view.
        dateRus = getActivity().findViewById(R.id.date_rus);
        yearRus = getActivity().findViewById(R.id.year);
        // Order matters: todayDateEng reads c, and extractPrimetyData walks the rows
        // retrieveDataBase has just loaded.
        setDateTextRus();
        retrieveDataBase(todayDateEng());
        extractPrimetyData();
        ButtonsListener();

        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));


        // setupWithViewPager rebuilds the tabs from the adapter, so icons can only be set after
        // it; the work is posted to the TabLayout's queue and runs after this method returns.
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


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_about) {
            Intent intent = new Intent(getActivity(), PopupWindowAbout.class);              //выводит Activity about app
            startActivity(intent);
            return true;
        }

        if (id == R.id.action_calendar) {

            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // Same refresh chain as the day buttons, except that the previously
                            // selected tab is not restored.
                            c.set(year, monthOfYear ,dayOfMonth);
                            setDateTextRus();
                            retrieveDataBase(todayDateEng());
                            extractPrimetyData();

                            // The pager gets a new adapter so getItem runs again and each page
                            // fragment receives the newly extracted lists.
                            viewPager.removeAllViews();
                            viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
                            viewPager.getAdapter().notifyDataSetChanged();

                            // setupWithViewPager creates new tabs without icons, so all three
                            // icons are set again.
                            tabLayout.setupWithViewPager(viewPager);
                            tabLayout.getTabAt(0).setIcon(R.drawable.tab_background_moon);
                            tabLayout.getTabAt(1).setIcon(R.drawable.tab_background_primety);
                            tabLayout.getTabAt(2).setIcon(R.drawable.tab_background_births);
                        }
                    }, year, month, day);

            // The range, 1 January 2018 to 31 December 2021, matches the years extractPrimetyData has
            // moon values for.
            datePickerDialog.getDatePicker().setMinDate(setCalendarDate(1,Calendar.JANUARY,2018));
            datePickerDialog.getDatePicker().setMaxDate(setCalendarDate(31,Calendar.DECEMBER,2021));
            datePickerDialog.show();

        return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Returns epoch milliseconds for the given day, 0-based month and year; only date fields
     * change, so the current time of day is kept, e.g. (31, Calendar.DECEMBER, 2021) gives 31
     * December 2021 at the current clock time.
     */
    long setCalendarDate(int day, int month, int year){
        Calendar calendar;
        calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, day);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        return calendar.getTimeInMillis();
    }


    /**
     * Writes "day month" and the year into the activity's labels and returns the same day text;
     * for 5 March it returns "5 марта". MyAdapter calls it for each page, so building a page also
     * refreshes the labels.
     */
    private String setDateTextRus(){
        int month = c.get(Calendar.MONTH);
        String monthTitle = MONTHS[month];
        int date = c.get(Calendar.DATE);

        dateRus.setText(Integer.toString(date)+ " " +monthTitle);
        yearRus.setText(Integer.toString(c.get(Calendar.YEAR)));

        return Integer.toString(date)+ " " +monthTitle;
    }


    /**
     * Builds the lookup key: English month, underscore, day of month, the separator "year", then
     * day of year; 5 March 2019 gives "march_5year64" (31 + 28 + 5), while leap 2020 gives
     * "march_5year65".
     */
    private String todayDateEng(){
        int month = c.get(Calendar.MONTH);
        String monthEng = MONTHSENG[month];
        int date = c.get(Calendar.DATE);
        int dayOfYear = c.get(Calendar.DAY_OF_YEAR);
        return monthEng+"_"+Integer.toString(date)+ "year"+ dayOfYear;

    }

    private void retrieveDataBase(String date) {
        // No month name contains "year", so the split gives the month_day key at index 0 and the
        // day of year at index 1.
        String []dateDevide = date.split("year");
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getActivity());
        databaseAccess.open();
        // Get the Java List of quotes
        List<String> quotes = databaseAccess.getQuotes(dateDevide[0],"name");
        // The rows for the date are copied into a new list that extractPrimetyData walks.
        primetyOnSpecificDate = new ArrayList<>(quotes);
        // On 29 February the 2018, 2019 and 2021 fields keep their values from the previous date;
        // in the picker range only 2020 has that date, and moonDays2020 is read on every call.
        if (!date.contains("february_29")) {                       //пропустить этот раздел, если дата 29-е февраля
            moonDays2018 = databaseAccess.getMoon(dateDevide[0], "new_year");
            moonDays2019 = databaseAccess.getMoon(dateDevide[0], "year_2019");
            // The 2020 and 2021 values are keyed by day of year instead of by month_day.
            moonDays2021 = databaseAccess.getMoon202x("MOON_2021",Integer.parseInt(date.split("year")[1]));
        }
        moonDays2020 = databaseAccess.getMoon202x("MOON_2020",Integer.parseInt(date.split("year")[1]));
        databaseAccess.close();
    }

    /**
     * Splits the loaded rows into three lists by section titles, then reduces the moon list to its
     * first row plus the selected year's value and drops the title row from the other two lists.
     */
    private void extractPrimetyData(){

        Log.e("primetysqllite", todayDateEng());
        Boolean isPrimetyToday = false;
        // Rows before the first title count as moon rows, so the walk starts in the moon state;
        // once "Именины" is seen, every later row goes to births.
        Boolean isMoonToday = true;
        Boolean isBirthsToday = false;
        listPrimety = new ArrayList<String>();
        listMoon = new ArrayList<String>();
        listBirths = new ArrayList<String>();
        int loggingCounter = 0;

        // section titles switch which list the following rows go to
        for (String s: primetyOnSpecificDate) {
            // A title row is added to the list it opens, which is why the primety and births lists
            // drop their first element at the end.
            if (s.contains("Приметы на")){
                isPrimetyToday = true;
                isMoonToday = false;
            }
            if (s.contains("Праздники")){
                isPrimetyToday = false;
                isMoonToday = false;
            }
            if (s.contains("Именины")){
                isBirthsToday = true;
                isPrimetyToday = false;
            }

            if (isMoonToday) {
                listMoon.add(s);
            }
            if(isPrimetyToday) {
                listPrimety.add(s);
                if (!s.contains("Приметы на") && loggingCounter<2) {
                    loggingCounter++;
                    Log.e("primetysqllite", s);    //вывод в ЛОГ первых двух значений
                }
            }
            if(isBirthsToday) {
                listBirths.add(s);
            }
        }

        // Keeps only the first moon row and appends the year's value; this needs at least one row
        // before the first title, or get(0) throws.
        if (c.get(Calendar.YEAR) == 2018){                  //substitute moon days for the selected year
            String moonTitle = listMoon.get(0);
            listMoon.clear();
            listMoon.add(moonTitle);
            listMoon.add(moonDays2018);
        }

        if (c.get(Calendar.YEAR) == 2019){                  //substitute moon days for the selected year
            String moonTitle = listMoon.get(0);
            listMoon.clear();
            listMoon.add(moonTitle);
            listMoon.add(moonDays2019);
        }

        if (c.get(Calendar.YEAR) == 2020){                  //substitute moon days for the selected year
            String moonTitle = listMoon.get(0);
            listMoon.clear();
            listMoon.add(moonTitle);
            listMoon.add(moonDays2020);
        }

        if (c.get(Calendar.YEAR) == 2021){                  //substitute moon days for the selected year
            String moonTitle = listMoon.get(0);
            listMoon.clear();
            listMoon.add(moonTitle);
            listMoon.add(moonDays2021);
        }
        // Drops the "Приметы на" and "Именины" title rows; each list must hold at least that row,
        // or remove throws.
        listPrimety.remove(0);                      //убрать лишнее значение
        listBirths.remove(0);
    }

    /**
     * Reports whether the PackageManager knows the named package, using NameNotFoundException as
     * the "not installed" answer.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Wires the activity's back and forward buttons to step c by one day, wrapping from 1 January
     * 2018 to 31 December 2021 and back, so the date never leaves the range the moon data covers.
     */
    private void ButtonsListener() {
        back = getActivity().findViewById(R.id.back);
        forward = getActivity().findViewById(R.id.forward);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The current tab is saved here and restored after the adapter is replaced, so the
                // user stays on the same page.
                int tabIndex = viewPager.getCurrentItem();
                if (c.get(Calendar.MONTH) == Calendar.JANUARY && c.get(Calendar.YEAR) == 2018 && c.get(Calendar.DATE) == 1){
                    c.set(Calendar.MONTH, Calendar.DECEMBER);
                    c.set(Calendar.DATE, 31);
                    c.set(Calendar.YEAR, 2021);
                } else {
                    // Calendar.add carries across month and year ends, e.g. 1 March 2020 becomes
                    // 29 February 2020.
                    c.add(Calendar.DAY_OF_YEAR, -1);
                }
                setDateTextRus();
                retrieveDataBase(todayDateEng());
                extractPrimetyData();

                viewPager.removeAllViews();
                viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
                viewPager.getAdapter().notifyDataSetChanged();

                tabLayout.setupWithViewPager(viewPager);
                viewPager.setCurrentItem(tabIndex);   //restore the selected tab
                tabLayout.getTabAt(0).setIcon(R.drawable.tab_background_moon);
                tabLayout.getTabAt(1).setIcon(R.drawable.tab_background_primety);
                tabLayout.getTabAt(2).setIcon(R.drawable.tab_background_births);

            }
        });

        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tabIndex = viewPager.getCurrentItem();

                if (c.get(Calendar.MONTH) == Calendar.DECEMBER && c.get(Calendar.YEAR) == 2021 && c.get(Calendar.DATE) == 31) {
                    c.set(Calendar.MONTH, Calendar.JANUARY);
                    c.set(Calendar.DATE, 1);
                    c.set(Calendar.YEAR, 2018);
                } else {
                    c.add(Calendar.DAY_OF_YEAR, 1);
                }
                setDateTextRus();
                retrieveDataBase(todayDateEng());
                extractPrimetyData();

                viewPager.removeAllViews();
                viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
                viewPager.getAdapter().notifyDataSetChanged();

                tabLayout.setupWithViewPager(viewPager);
                viewPager.setCurrentItem(tabIndex);   //restore the selected tab
                tabLayout.getTabAt(0).setIcon(R.drawable.tab_background_moon);
                tabLayout.getTabAt(1).setIcon(R.drawable.tab_background_primety);
                tabLayout.getTabAt(2).setIcon(R.drawable.tab_background_births);
            }
        });
    }

    /**
     * Each getItem call loads the current date text and lists into the matching reused fragment;
     * position 0 is moon, 1 primety and 2 births, the same order as the tab icons.
     */
    class MyAdapter extends FragmentStatePagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position){
                case 0 :
                    Bundle bundleMoon = new Bundle();
                    bundleMoon.putString("date", setDateTextRus());
                    bundleMoon.putStringArrayList("moon",listMoon);
                    moonFragment.setArguments(bundleMoon);
                    moonFragment.setArguments(bundleMoon);
                    return moonFragment;
                case 1 :
                    Bundle bundleSign = new Bundle();
                    bundleSign.putString("date", setDateTextRus());
                    bundleSign.putStringArrayList("primety",listPrimety);
                    primetyFragment.setArguments(bundleSign);
                    return primetyFragment;
                case 2 :
                    Bundle bundleBirthday = new Bundle();
                    bundleBirthday.putString("date", setDateTextRus());
                    bundleBirthday.putStringArrayList("births", listBirths);
                    birthsFragment.setArguments(bundleBirthday);
                    return birthsFragment;
            }
            // Positions outside 0–2 fall back to the moon page; getCount keeps the pager from
            // asking for them.
            return moonFragment;
        }


        @Override
        public int getCount() {
            return int_items;
        }
    }

    /**
     * A NullPointerException from the superclass onDestroy is logged and swallowed instead of
     * being rethrown.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        try {
            super.onDestroy();
        } catch (NullPointerException e) {
            Log.e(TAG, "NPE: Bug workaround");
        }
    }
}
