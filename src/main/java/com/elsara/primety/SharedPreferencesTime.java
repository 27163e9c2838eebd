/*
 * Keeps a single long in its own private preferences file and returns 0 when none is stored.
 * Writes go through commit, so they finish before the method returns. removeValue clears just this
 * key and clearSharedPreference the whole file; after either one, getValue reads 0 again.
 */
package com.elsara.primety;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesTime {
    public static final String PREFS_NAME = "TIME_PREFS";
    public static final String PREFS_KEY = "TIME_PREFS_String";

    public void save(Context context, long value){
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE); // 0 - для приватного доступа
        editor = settings.edit(); // Объект для редактирования настроек
        editor.putLong(PREFS_KEY, value);
        editor.commit(); // Сохранение настроек
    }

    public Long getValue(Context context){
        SharedPreferences settings;

        settings = context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE);
        // The primitive long is boxed into the returned Long, so this method never returns null.
        return settings.getLong(PREFS_KEY, 0);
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
