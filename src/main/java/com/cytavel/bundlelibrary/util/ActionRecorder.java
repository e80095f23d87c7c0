/*
 * Forwards to PerfTrace.mark; the mark waits in PerfTrace until the next commit.
 */
package com.cytavel.bundlelibrary.util;

import android.content.Context;

/**
 * Records one step of an action as a {@link PerfTrace} mark.
 */
public class ActionRecorder {

    public static void record(Context context, String action, String stage) {
        PerfTrace.mark(context, action, stage);
    }
}
