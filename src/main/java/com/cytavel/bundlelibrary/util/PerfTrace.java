/*
 * All state is static, so every caller in the process adds to one list. The first mark after a
 * commit sets time zero, and commit logs the whole list at debug level.
 */
package com.cytavel.bundlelibrary.util;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Timing marks of the steps of a screen's loading (action and stage, e.g. "1" sent, "2"
 * answered); {@link #commit(Context)} logs the marks taken since the last commit.
 */
public class PerfTrace {

    private static final String TAG = "PerfTrace";
    private static final List<String> marks = new ArrayList<>();
    private static long startTime = -1;

    public static synchronized void mark(Context context, String action, String stage) {
        long now = SystemClock.elapsedRealtime();
        if (startTime < 0) {
            startTime = now;
        }
        // With marks at 1000 and 1250 ms of elapsed time, the list holds "a:1@0ms" and
        // "b:2@250ms".
        marks.add(action + ":" + stage + "@" + (now - startTime) + "ms");
    }

    public static synchronized void commit(Context context) {
        if (!marks.isEmpty()) {
            Log.d(TAG, marks.toString());
        }
        marks.clear();
        // Setting startTime back to -1 makes the next mark start a new timeline at 0 ms.
        startTime = -1;
    }
}
