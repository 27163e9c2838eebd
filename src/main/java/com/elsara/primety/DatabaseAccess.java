package com.elsara.primety;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads primety.db, which SQLiteAssetHelper copies out of assets/databases on first use. Each day
 * is a table named by its key (march_5): column "name" holds the day's rows in order, and the first
 * row's "new_year" and "year_2019" hold the 2018 and 2019 moon texts. MOON_2020 and MOON_2021 hold
 * one "moon" text per "day" of the year.
 */
public class DatabaseAccess {
    private static DatabaseAccess instance;
    SQLiteOpenHelper openHelper;
    private SQLiteDatabase database;

    private DatabaseAccess(Context context) {
        this.openHelper = new SQLiteAssetHelper(context, "primety.db", null, 1);
    }

    public static DatabaseAccess getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseAccess(context.getApplicationContext());
        }
        return instance;
    }

    public void open() {
        this.database = openHelper.getWritableDatabase();
    }

    public void close() {
        if (database != null) {
            this.database.close();
        }
    }

    public List<String> getQuotes(String table, String column) {
        List<String> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT " + column + " FROM " + table + " ORDER BY rowid", null);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }

    public String getMoon(String table, String column) {
        return firstText(database.rawQuery("SELECT " + column + " FROM " + table + " ORDER BY rowid LIMIT 1", null));
    }

    public String getMoon202x(String table, int dayOfYear) {
        return firstText(database.rawQuery("SELECT moon FROM " + table + " WHERE day = ?", new String[]{Integer.toString(dayOfYear)}));
    }

    /**
     * The first row's text, or "" for no row or a null value.
     */
    private String firstText(Cursor cursor) {
        String text = cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : "";
        cursor.close();
        return text;
    }
}
