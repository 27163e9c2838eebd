package com.elsara.primety;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The bookmarks screen: TabFragmentBookmark with the texts bookmarked from each tab, read anew
 * each time the screen opens.
 */
public class BookmarksActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DatabaseHandler dbBookmarks = new DatabaseHandler(this);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("moon", dbBookmarks.getEvents("M"));
        bundle.putStringArrayList("primety", dbBookmarks.getEvents("P"));
        bundle.putStringArrayList("births", dbBookmarks.getEvents("B"));
        TabFragmentBookmark tabFragmentBookmark = new TabFragmentBookmark();
        tabFragmentBookmark.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, tabFragmentBookmark).commit();
    }
}
