/*
 * Stores one timestamp in private shared preferences, and compares two timestamps by calendar date
 * in the device's default time zone.
 */
package com.lanrorio.lua.cache;

import android.content.Context;

import java.util.Calendar;

public class PreferenceHelper {
    private static final String PREFS = "lanrorio_cache";
    private static final String KEY_TIME = "time_millis";

    public static long getTimeMillis(Context context) {
        // Returns 0 when nothing is stored, which never matches a present-day time in isSameData.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(KEY_TIME, 0);
    }

    public static void setTimeMillis(Context context, long timeMillis) {
        // apply writes to disk in the background, but the next read in this process already sees
        // the new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(KEY_TIME, timeMillis).apply();
    }

    public static boolean isSameData(long oldTime, long nowTime) {
        Calendar old = Calendar.getInstance();
        old.setTimeInMillis(oldTime);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(nowTime);
        // Equal year and day of year means the same local date. For example, 23:59 and 00:01 on
        // the next day do not match.
        return old.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && old.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
