/*
 * Subclasses implement onNoDoubleClick. onClick forwards a click only when at least
 * MIN_CLICK_INTERVAL ms have passed since the last click it forwarded. A dropped click does not
 * restart the wait: with clicks at 5000, 5600 and 6000 ms, the second is dropped and the third
 * passes.
 */
package com.cytavel.bundlelibrary.business.view;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a click coming within a second of the last one it passed on.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 1000;

    /**
     * Starting one interval in the past lets the very first click through, since elapsed time is
     * never negative.
     */
    private long lastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
