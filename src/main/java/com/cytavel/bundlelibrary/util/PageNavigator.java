/*
 * Starts activities from any kind of context.
 */
package com.cytavel.bundlelibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class PageNavigator {

    /**
     * Opens the page; a null page does nothing.
     */
    public static void navigate(Context context, Intent page) {
        if (page == null) {
            return;
        }
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
        // This changes the caller's intent object.
        if (!(context instanceof Activity)) {
            page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(page);
    }
}
