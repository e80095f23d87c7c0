/*
 * All keys live in one private file. canShow only reads and record adds one, so callers check
 * canShow before showing and call record after. Both go through count, which gives zero whenever
 * the stored day is not today's midnight.
 */
package com.cytavel.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * Limits how often a prompt shows: shows are counted per calendar day under the caller's count
 * key, and the time key holds the day the count belongs to, so a new day starts from zero.
 */
public class FrequencyLimiter {

    private static final String FILE = "frequency_limiter";

    /** True while fewer than {@code max} shows are counted today. */
    public static boolean canShow(Context context, String countKey, String timeKey, int max) {
        // With max 2 and two shows recorded today, this gives false; the next day the same keys
        // give true.
        return count(prefs(context), countKey, timeKey) < max;
    }

    /** Counts one show today. */
    public static void record(Context context, String countKey, String timeKey) {
        SharedPreferences prefs = prefs(context);
        // Count and day go into one edit. The first show of a new day writes 1, because count
        // gives 0 for an older day.
        prefs.edit()
                .putInt(countKey, count(prefs, countKey, timeKey) + 1)
                .putLong(timeKey, today())
                .apply();
    }

    /** Forgets every count, so all prompts may show again. */
    public static void clear(Context context) {
        // Clears every key in the file, so every caller's prompt starts over.
        prefs(context).edit().clear().apply();
    }

    private static int count(SharedPreferences prefs, String countKey, String timeKey) {
        // A time key that was never written reads as 0, which is never today's midnight, so the
        // count is 0.
        return prefs.getLong(timeKey, 0) == today() ? prefs.getInt(countKey, 0) : 0;
    }

    private static long today() {
        // This is midnight in the device's current time zone; a stored day matches only while the
        // date and zone give the same midnight.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
