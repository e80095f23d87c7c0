/*
 * trace adds a PerfTrace mark. traceEnd logs and clears every pending mark, including those made
 * through ActionRecorder.
 */
package com.cytavel.bundlelibrary.util;

import android.content.Context;

/**
 * The names some screens use for {@link PerfTrace}.
 */
public class TraceUtil {

    public static void trace(Context context, String action, String stage) {
        PerfTrace.mark(context, action, stage);
    }

    public static void traceEnd(Context context) {
        PerfTrace.commit(context);
    }
}
