/*
 * Each factory call makes a new wrapper. Within a process Android gives the same SharedPreferences
 * object for the same file name, so wrappers of one file share data. Each put makes its own edit
 * and calls apply, which updates memory at once and writes to disk in the background. The getters
 * read memory, so a value put is readable right away.
 */
package com.cytavel.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store over Android's SharedPreferences. The factories without a file name all open
 * the app's default store, so a value written through one is read through the others; a factory
 * given a file name opens that file.
 */
public class SharedPrefs {

    private final SharedPreferences prefs;

    protected SharedPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** The app's default store (the file Android's default preferences use). */
    public static SharedPrefs getDefault(Context context) {
        return getInstance(context, context.getPackageName() + "_preferences");
    }

    /** The same default store as {@link #getDefault(Context)}. */
    public static SharedPrefs getInstance(Context context) {
        return getDefault(context);
    }

    public static SharedPrefs getInstance(Context context, String file) {
        // Using the application context keeps the wrapper from holding on to an activity that was
        // passed in.
        return new SharedPrefs(context.getApplicationContext().getSharedPreferences(file, Context.MODE_PRIVATE));
    }

    /** The same as {@link #getInstance(Context, String)}. */
    public static SharedPrefs get(Context context, String file) {
        return getInstance(context, file);
    }

    /** Null when the key is absent. */
    public String getString(String key) {
        // As with SharedPreferences itself, a key that holds another type throws
        // ClassCastException.
        return prefs.getString(key, null);
    }

    public boolean getBoolean(String key) {
        // A missing key gives false.
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putString(String key, String value) {
        // Each put is a separate edit, so several puts make several writes rather than one.
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
