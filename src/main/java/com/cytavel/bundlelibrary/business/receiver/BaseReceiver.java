/*
 * Holds the finish action name and the matching filter that subclasses such as the finish receiver
 * are registered with.
 */
package com.cytavel.bundlelibrary.business.receiver;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * Base of the app's local receivers.
 */
public abstract class BaseReceiver extends BroadcastReceiver {

    /**
     * Asks the screen named by the extra "tag" to close.
     */
    public static final String ACTION_ACTIVITY_FINISH = "activity_finish_action";

    /**
     * Returns a new filter on each call.
     */
    public static IntentFilter getIntentFilter() {
        return new IntentFilter(ACTION_ACTIVITY_FINISH);
    }
}
