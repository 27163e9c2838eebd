/*
 * Stores one text value under a fixed key in its own private preferences file; getValue returns
 * "11:30" when the key is absent. Every write uses commit, so it finishes before the method
 * returns, and its result is discarded. removeValue deletes only this key and
 * clearSharedPreference every key in the file; after either one, the next read returns the
 * default.
 */
package com.elsara.primety;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesStringTime {
    public static final String PREFS_NAME = "STRING_TIME_PREFS";
    public static final String PREFS_KEY = "STRING_TIME_PREFS_String";

    public void save(Context context, String text){
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE); // 0 - для приватного доступа
        editor = settings.edit(); // Объект для редактирования настроек
        editor.putString(PREFS_KEY, text); //Сохранение текста строки
        editor.commit(); // Сохранение настроек
    }

    public String getValue(Context context){
        SharedPreferences settings;

        settings = context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE);
        // Any string comes back as it was saved, since nothing checks its format.
        return settings.getString(PREFS_KEY, "11:30");
    }

    public void clearSharedPreference (Context context){
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE);
        editor = settings.edit();
        editor.clear();
        editor.commit();
    }

    public void removeValue(Context context) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE);
        editor = settings.edit();
        editor.remove(PREFS_KEY);
        editor.commit();
    }
}
