/*
 * Checks bookmarks end to end under Robolectric. Cards bookmarked on a day's tabs must appear,
 * prefixed with that day's date, in the matching tab of the bookmarks screen, and a bookmark
 * card's menu must copy, share and delete its text. openBookmarks clicks the main menu item, takes
 * the recorded start intent and builds BookmarksActivity from it itself.
 */
package com.elsara.primety;

import static com.elsara.primety.Start.clickCardMenu;
import static com.elsara.primety.Start.clickMenu;
import static com.elsara.primety.Start.launch;
import static com.elsara.primety.Start.pickDate;
import static com.elsara.primety.Start.putRows;
import static com.elsara.primety.Start.tabs;
import static com.elsara.primety.Start.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    /** Opens the bookmarks screen from the main menu; the bookmark tabs of the screen that opened. */
    static TabFragmentBookmark openBookmarks(MainActivity activity) {
        clickMenu(activity, R.id.action_bookmarks);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // setup() runs onCreate, which reads the bookmark store once, so bookmarks must exist
        // before this call.
        BookmarksActivity screen = Robolectric.buildActivity(BookmarksActivity.class, intent).setup().get();
        // Runs the queued fragment transaction so the tab fragment and its lists are attached
        // before the caller reads them.
        Start.idle();
        return (TabFragmentBookmark) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void bookmarkedDayCardsShowInTheirTabs() {
        // The third row is the one omen between the omens title and "Праздники", and the last is
        // the one name-day after "Именины".
        putRows("march_5", "Лунный календарь", "Приметы на 5 марта", "Грачи прилетели", "Праздники", "Именины", "Лев");
        MainActivity activity = launch();
        pickDate(activity, 2019, 2, 5);
        TabFragment tabs = tabs(activity);

        clickCardMenu(tabs.primetyFragment, 0, R.id.bookmark);
        assertEquals("Добавлено", ShadowToast.getTextOfLatestToast());
        // Only the omens bookmark is checked by toast; this one is checked through the bookmarks
        // screen below.
        clickCardMenu(tabs.birthsFragment, 0, R.id.bookmark);

        TabFragmentBookmark bookmarks = openBookmarks(activity);
        // Nothing was bookmarked from the moon tab, so its list is empty.
        assertEquals(List.of(), texts(bookmarks.moonFragment.getView()));
        // The stored text is the day and the card text joined by a space.
        assertEquals(List.of("5 марта Грачи прилетели"), texts(bookmarks.primetyFragment.getView()));
        assertEquals(List.of("5 марта Лев"), texts(bookmarks.birthsFragment.getView()));
    }

    @Test
    public void bookmarkCardCopiesSharesAndDeletesItsBookmark() {
        MainActivity activity = launch();
        DatabaseHandler dbBookmarks = new DatabaseHandler(activity);
        // Written straight into the store, in this order, so position 0 of the moon tab is "1 мая
        // Луна".
        dbBookmarks.addEvent(new Event("M", "1 мая Луна"));
        dbBookmarks.addEvent(new Event("M", "2 мая Луна"));
        TabFragmentBookmark bookmarks = openBookmarks(activity);

        clickCardMenu(bookmarks.moonFragment, 0, R.id.action_copy_b);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1 мая Луна", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        clickCardMenu(bookmarks.moonFragment, 0, R.id.share_toolbar_b);
        Intent share = shadowOf(bookmarks.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("1 мая Луна", share.getStringExtra(Intent.EXTRA_TEXT));

        // bookmark_b removes the bookmark, as the "Удалено" toast shows.
        clickCardMenu(bookmarks.moonFragment, 0, R.id.bookmark_b);
        assertEquals("Удалено", ShadowToast.getTextOfLatestToast());
        // Lets the list redraw before its texts are read.
        Start.idle();
        assertEquals(List.of("2 мая Луна"), texts(bookmarks.moonFragment.getView()));
        // A newly opened screen rereads the store, proving the row was deleted there and not only
        // dropped from the shown list.
        assertEquals(List.of("2 мая Луна"), texts(openBookmarks(activity).moonFragment.getView()));
    }
}
