/*
 * Keeps bookmarks in bookmarks.db, in one table of id, type tag and text. Each public method opens
 * the database, does one insert, delete or query, and closes it again, so callers need no prior
 * open and hold no connection afterwards. getEvents returns one type's texts ordered by id.
 */
package com.elsara.primety;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The bookmark store: its own database, one row per bookmarked Event.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String TABLE_EVENTS = "events";

    public DatabaseHandler(Context context) {
        super(context, "bookmarks.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id INTEGER PRIMARY KEY aliases SQLite's rowid, so an insert without an id gets a new one
        // above the largest present, which keeps ordering by id close to insertion order.
        db.execSQL("CREATE TABLE " + TABLE_EVENTS + " (id INTEGER PRIMARY KEY, type TEXT, text TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addEvent(Event event) {
        ContentValues values = new ContentValues();
        values.put("type", event.eventType);
        // No duplicate check is made, so adding the same type and text twice stores two rows.
        values.put("text", event.text);
        SQLiteDatabase db = getWritableDatabase();
        db.insert(TABLE_EVENTS, null, values);
        db.close();
    }

    /**
     * Removes the bookmarks of the event's type and text.
     */
    public void deleteEvent(Event event) {
        SQLiteDatabase db = getWritableDatabase();
        // The match is on both columns, so every duplicate of this text under this type goes at
        // once, while the same text saved under another type stays.
        db.delete(TABLE_EVENTS, "type = ? AND text = ?", new String[]{event.eventType, event.text});
        db.close();
    }

    /**
     * The texts bookmarked under eventType, in the order they were added.
     */
    public ArrayList<String> getEvents(String eventType) {
        ArrayList<String> texts = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // The result holds only the "text" column; an unknown type gives an empty list, not null.
        Cursor cursor = db.query(TABLE_EVENTS, new String[]{"text"}, "type = ?", new String[]{eventType}, null, null, "id");
        while (cursor.moveToNext()) {
            texts.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return texts;
    }
}
