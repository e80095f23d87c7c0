/*
 * Writes to Android's log: debug lines under a shared tag or a given one, errors under a given
 * tag.
 */
package com.cytavel.utils.log;

import android.util.Log;

/** Debug and error lines in the system log. */
public class Logger {

    private static final String TAG = "EBike";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        // A null msg is logged as "null".
        Log.e(tag, String.valueOf(msg));
    }
}
