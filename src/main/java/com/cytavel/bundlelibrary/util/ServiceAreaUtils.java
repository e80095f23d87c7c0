/*
 * Holds one static hook. In this host it only writes a log line and changes no state, so repeated
 * calls just repeat the line.
 */
package com.cytavel.bundlelibrary.util;

import android.content.Context;

import com.cytavel.utils.log.Logger;

/**
 * The service-area switch of the host: while it is on, the host shows the service areas and a
 * bundle's layer draws none.
 */
public class ServiceAreaUtils {

    /** Told by a layer that leaves its service areas to the host; this host only logs it. */
    public static void onServiceAreaSwitchOn(Context context) {
        Logger.log("service area left to the host");
    }
}
