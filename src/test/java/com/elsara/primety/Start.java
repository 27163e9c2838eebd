package com.elsara.primety;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command, not one of the tests: launches the app's MainActivity under
 * Robolectric and prints its screen. With -Ddate=YYYY-MM-DD it first picks that date through the
 * calendar menu, as a user would. Its helpers serve the tests too.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity activity = launch();
        String date = System.getProperty("date");
        if (date != null) {
            String[] ymd = date.split("-");
            pickDate(activity, Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        }
        System.out.println(header(activity));
        TabFragment tabs = tabs(activity);
        System.out.println("Луна: " + texts(tabs.moonFragment.getView()));
        System.out.println("Приметы: " + texts(tabs.primetyFragment.getView()));
        System.out.println("Именины: " + texts(tabs.birthsFragment.getView()));
    }

    static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static TabFragment tabs(MainActivity activity) {
        return (TabFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static String header(MainActivity activity) {
        return texts(activity.findViewById(R.id.date_rus)).get(0) + " " + texts(activity.findViewById(R.id.year)).get(0);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the calendar item of the options menu and sets the date in its dialog; month 0-based. */
    static void pickDate(MainActivity activity, int year, int month, int day) {
        clickMenu(activity, R.id.action_calendar);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Clicks an item of the activity's own options menu, as its window passes it on. */
    static void clickMenu(Activity activity, int itemId) {
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(itemId));
        idle();
    }

    /** Clicks an item of the toolbar menu on the card at position of the fragment's list. */
    static void clickCardMenu(Fragment fragment, int position, int itemId) {
        View card = ((RecyclerView) fragment.getView()).findViewHolderForAdapterPosition(position).itemView;
        ((Toolbar) card.findViewById(R.id.toolbar_card)).getMenu().performIdentifierAction(itemId, 0);
    }

    /** Replaces the rows of the shipped database's table for day (march_5) with rows. */
    static void putRows(String day, String... rows) {
        execSql("DELETE FROM " + day);
        for (String row : rows) {
            execSql("INSERT INTO " + day + " (name) VALUES (?)", row);
        }
    }

    static void execSql(String sql, Object... args) {
        DatabaseAccess.getInstance(RuntimeEnvironment.getApplication()).openHelper.getWritableDatabase().execSQL(sql, args);
    }

    /** The texts of the TextViews shown in view and below it, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
