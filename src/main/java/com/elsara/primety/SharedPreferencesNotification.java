/*
 * Saves one on/off flag in its own private SharedPreferences file and reads it back as true when
 * nothing is stored. Every write uses commit, so it finishes before the method returns.
 * removeValue drops just this key, so getValue falls back to true, while clearSharedPreference
 * empties the whole file.
 */
package com.elsara.primety;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesNotification {
    public static final String PREFS_NAME = "NOTS_PREFS";
    public static final String PREFS_KEY = "NOTS_PREFS_String";

    public void save(Context context, boolean value){
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE); // 0 - для приватного доступа
        editor = settings.edit(); // Объект для редактирования настроек
        editor.putBoolean(PREFS_KEY, value);
        // commit writes synchronously, and its success result is ignored.
        editor.commit(); // Сохранение настроек
    }

    public Boolean getValue(Context context){
        SharedPreferences settings;

        settings = context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE);
        // With the default of true, the flag reads as on until false is saved.
        return settings.getBoolean(PREFS_KEY, true);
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
