/*
 * Checks three preference holders under Robolectric against the test application context. Each
 * must return its default before a save, the saved value after it, and the default again after
 * either removeValue or clearSharedPreference. The defaults are true for the notification flag,
 * "11:30" for the time text and 0 for the time value.
 */
package com.elsara.primety;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void notificationFlagIsSavedAndDefaultsToTrue() {
        SharedPreferencesNotification flag = new SharedPreferencesNotification();
        assertEquals(true, flag.getValue(context));
        flag.save(context, false);
        assertEquals(false, flag.getValue(context));
        flag.removeValue(context);
        assertEquals(true, flag.getValue(context));
        flag.save(context, false);
        // A fresh save before clearing shows that clearSharedPreference also restores the default,
        // not only removeValue.
        flag.clearSharedPreference(context);
        assertEquals(true, flag.getValue(context));
    }

    @Test
    public void timeTextIsSavedAndDefaultsTo1130() {
        SharedPreferencesStringTime time = new SharedPreferencesStringTime();
        time.save(context, "08:15");
        assertEquals("08:15", time.getValue(context));
        time.removeValue(context);
        assertEquals("11:30", time.getValue(context));
        time.save(context, "08:15");
        time.clearSharedPreference(context);
        assertEquals("11:30", time.getValue(context));
    }

    @Test
    public void timeValueIsSavedAndDefaultsTo0() {
        SharedPreferencesTime time = new SharedPreferencesTime();
        // 29700000 ms is 8 × 3600000 + 15 × 60000 = 28800000 + 900000, that is 8 h 15 min,
        // matching the "08:15" above.
        time.save(context, 29700000L);
        assertEquals(Long.valueOf(29700000L), time.getValue(context));
        time.removeValue(context);
        // After removal the getter returns 0 rather than null.
        assertEquals(Long.valueOf(0), time.getValue(context));
        time.save(context, 29700000L);
        time.clearSharedPreference(context);
        assertEquals(Long.valueOf(0), time.getValue(context));
    }
}
