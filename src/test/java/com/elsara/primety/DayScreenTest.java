/*
 * Exercises the main day screen under Robolectric against the shipped primety.db, whose day tables
 * the tests rewrite through Start.putRows and execSql before launching. Each test launches
 * MainActivity, often picks a date through the calendar dialog, and reads the header and the
 * visible texts of the three tabs. Together they cover how a day's rows split into moon, omen and
 * name-day tabs, the 2018 to 2021 range and its wrap, per-year moon texts, card copy and share,
 * and the about window.
 */
package com.elsara.primety;

import static com.elsara.primety.Start.clickCardMenu;
import static com.elsara.primety.Start.clickMenu;
import static com.elsara.primety.Start.execSql;
import static com.elsara.primety.Start.header;
import static com.elsara.primety.Start.launch;
import static com.elsara.primety.Start.pickDate;
import static com.elsara.primety.Start.putRows;
import static com.elsara.primety.Start.tabs;
import static com.elsara.primety.Start.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DayScreenTest {

    @Test
    public void startShowsTodayWithThreeTabsSplitFromItsRows() {
        Calendar today = Calendar.getInstance();
        int day = today.get(Calendar.DATE);
        // The table key joins the month's MONTHSENG entry and the day number, as in march_5. The
        // asserts below show that the holiday row "Праздник" lands in no tab.
        putRows(TabFragment.MONTHSENG[today.get(Calendar.MONTH)] + "_" + day, "Луна растёт", "Астрологические события:",
                "Марс в Овне", "Приметы на день", "Ясное утро к морозу", "Праздники", "Праздник", "Именины", "Иван", "Мария");

        MainActivity activity = launch();

        // The header is the day, the Russian month name and the year, for example "5 марта 2019".
        assertEquals(day + " " + TabFragment.MONTHS[today.get(Calendar.MONTH)] + " " + today.get(Calendar.YEAR), header(activity));
        assertEquals(3, TabFragment.tabLayout.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertNotNull(TabFragment.tabLayout.getTabAt(i).getIcon());
        }
        TabFragment tabs = tabs(activity);
        // After 2021 the moon tab is every row before the omens title, astrology titles as headers.
        assertEquals(List.of("Луна растёт", "Астрологические события:", "Марс в Овне"), texts(tabs.moonFragment.getView()));
        RecyclerView moon = (RecyclerView) tabs.moonFragment.getView();
        // Only the astrology title at position 1 is checked for the header layout.
        assertNotNull(moon.getChildAt(1).findViewById(R.id.text_with_header));
        assertEquals(List.of("Ясное утро к морозу"), texts(tabs.primetyFragment.getView()));
        assertEquals(List.of("Иван", "Мария"), texts(tabs.birthsFragment.getView()));
    }

    @Test
    public void calendarPicksADayOf2018To2021() {
        putRows("march_5", "Лунный календарь", "Приметы на 5 марта", "Грачи прилетели", "Праздники", "Именины", "Лев");
        MainActivity activity = launch();

        clickMenu(activity, R.id.action_calendar);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar range = Calendar.getInstance();
        range.setTimeInMillis(dialog.getDatePicker().getMinDate());
        // Calendar months are 0-based, so the picker's bounds of January 1 2018 and December 31
        // 2021 read back as "1.0.2018" and "31.11.2021".
        assertEquals("1.0.2018", range.get(Calendar.DATE) + "." + range.get(Calendar.MONTH) + "." + range.get(Calendar.YEAR));
        range.setTimeInMillis(dialog.getDatePicker().getMaxDate());
        assertEquals("31.11.2021", range.get(Calendar.DATE) + "." + range.get(Calendar.MONTH) + "." + range.get(Calendar.YEAR));
        // Month 2 is March, so this picks March 5.
        pickDate(activity, 2019, 2, 5);

        assertEquals("5 марта 2019", header(activity));
        assertEquals(List.of("Грачи прилетели"), texts(tabs(activity).primetyFragment.getView()));
        assertEquals(List.of("Лев"), texts(tabs(activity).birthsFragment.getView()));
    }

    @Test
    public void backAndForwardMoveOneDayWrapTheRangeAndKeepTheTab() {
        MainActivity activity = launch();
        pickDate(activity, 2018, 0, 1);
        // Moves to the third tab so the test can check that changing the day keeps it selected.
        TabFragment.viewPager.setCurrentItem(2);

        // Back from the first day of the range wraps to its last day.
        activity.findViewById(R.id.back).performClick();
        assertEquals("31 декабря 2021", header(activity));
        assertEquals(2, TabFragment.viewPager.getCurrentItem());
        Start.idle();
        // No rows were put for this day, so the text comes from the shipped database, with the
        // date appended to the title.
        assertEquals("Лунный календарь на 31 декабря", texts(tabs(activity).moonFragment.getView()).get(0));

        // Forward from the last day wraps to January 1 2018, and the next forward is a plain step
        // of one day.
        activity.findViewById(R.id.forward).performClick();
        assertEquals("1 января 2018", header(activity));
        activity.findViewById(R.id.forward).performClick();
        assertEquals("2 января 2018", header(activity));
        assertEquals(2, TabFragment.viewPager.getCurrentItem());
    }

    @Test
    public void moonTabOf2018To2021IsTheTitleAndThatYearsMoonText() {
        putRows("march_5", "Лунный календарь", "Луна в Тельце", "Приметы на 5 марта", "Праздники", "Именины");
        // The 2018 and 2019 texts come from the day table's first row; the UPDATE finds that row
        // by its name.
        execSql("UPDATE march_5 SET new_year = ?, year_2019 = ? WHERE name = ?", "Луна 2018", "Луна 2019", "Лунный календарь");
        // In leap 2020, February 29 is day 31 + 29 = 60; in 2021, March 5 is day 31 + 28 + 5 = 64,
        // the row set next.
        execSql("UPDATE MOON_2020 SET moon = ? WHERE day = 60", "Луна 29 февраля 2020");
        execSql("UPDATE MOON_2021 SET moon = ? WHERE day = 64", "Луна 2021");
        List<String> rows = new ArrayList<>();
        // Twenty-five moon rows let the loop below scroll to positions 5, 10, 15 and 20.
        for (int i = 0; i < 25; i++) {
            rows.add("Луна " + i);
        }
        rows.addAll(List.of("Приметы на день", "Праздники", "Именины"));
        Calendar today = Calendar.getInstance();
        putRows(TabFragment.MONTHSENG[today.get(Calendar.MONTH)] + "_" + today.get(Calendar.DATE), rows.toArray(new String[0]));
        MainActivity activity = launch();

        // Today's long moon list scrolled: a recycled card shows the moon bar only at position 1.
        RecyclerView todayMoon = (RecyclerView) tabs(activity).moonFragment.getView();
        for (int position = 5; position < 25; position += 5) {
            todayMoon.scrollToPosition(position);
            Start.idle();
            for (int c = 0; c < todayMoon.getChildCount(); c++) {
                View card = todayMoon.getChildAt(c);
                // The check uses the adapter position, not the child index, because the visible
                // children shift as the list scrolls.
                assertEquals(todayMoon.getChildAdapterPosition(card) == 1, card.findViewById(R.id.moon_open_layout).isShown());
            }
        }

        pickDate(activity, 2019, 2, 5);
        RecyclerView moon = (RecyclerView) tabs(activity).moonFragment.getView();
        // For 2019 the tab holds just the title and that year's moon text.
        assertEquals(List.of("Лунный календарь", "Луна 2019"), texts(moon));
        assertEquals(View.GONE, moon.getChildAt(0).findViewById(R.id.moon_open_layout).getVisibility());
        assertEquals(View.VISIBLE, moon.getChildAt(1).findViewById(R.id.moon_open_layout).getVisibility());

        pickDate(activity, 2018, 2, 5);
        assertEquals("Луна 2018", texts(tabs(activity).moonFragment.getView()).get(1));
        pickDate(activity, 2021, 2, 5);
        assertEquals("Луна 2021", texts(tabs(activity).moonFragment.getView()).get(1));
        // February 29 exists only in 2020, read from MOON_2020 by day of year.
        pickDate(activity, 2020, 1, 29);
        // Here the title carries the date, and the text is MOON_2020's day 60 set above.
        assertEquals(List.of("Лунный календарь на 29 февраля", "Луна 29 февраля 2020"), texts(tabs(activity).moonFragment.getView()));
    }

    @Test
    public void dayCardCopiesAndSharesTheDateAndText() {
        putRows("march_5", "Лунный календарь", "Приметы на 5 марта", "Грачи прилетели", "Праздники", "Именины");
        MainActivity activity = launch();
        pickDate(activity, 2019, 2, 5);
        TabFragment tabs = tabs(activity);

        clickCardMenu(tabs.primetyFragment, 0, R.id.action_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the picked day, "5 марта", then a space and the card text.
        assertEquals("5 марта Грачи прилетели", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Скопировано", ShadowToast.getTextOfLatestToast());

        clickCardMenu(tabs.moonFragment, 0, R.id.share_toolbar);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Sharing uses the same date-prefixed text as copying, here for the moon tab's first card.
        assertEquals("5 марта Лунный календарь", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutItemOpensTheAboutWindow() {
        MainActivity activity = launch();

        clickMenu(activity, R.id.action_about);
        Intent about = shadowOf(activity).getNextStartedActivity();
        // The menu item starts PopupWindowAbout by explicit class, and the test then builds it
        // from that intent to read its texts.
        assertEquals(PopupWindowAbout.class.getName(), about.getComponent().getClassName());
        PopupWindowAbout window = Robolectric.buildActivity(PopupWindowAbout.class, about).setup().get();
        assertEquals(List.of("Приметы", "Народные приметы, лунный календарь и именины на каждый день."),
                texts(window.findViewById(android.R.id.content)));
    }
}
