/*
 * Stand-in for the analytics SDK's event (its collection service is not part of this project):
 * an event is a key with a description, and sending it writes one line to the system log.
 */
package com.talrelia.ckubt.event;

import android.util.Log;

public class UBTEvent {

    private final String key;
    private final String description;

    public UBTEvent(String key, String description) {
        this.key = key;
        this.description = description;
    }

    /** Logs the event under the tag "UBT". */
    public void send() {
        Log.i("UBT", key + " " + description);
    }
}
