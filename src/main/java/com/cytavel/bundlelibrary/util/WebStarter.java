/*
 * Builds a view intent with the address as its data and hands it to PageNavigator. open is
 * openWithTitle with no title.
 */
package com.cytavel.bundlelibrary.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens a web page; an empty address does nothing.
 */
public class WebStarter {

    public static void open(Context context, String url) {
        openWithTitle(context, null, url);
    }

    /**
     * The title goes with the page as the extra "title".
     */
    public static void openWithTitle(Context context, String title, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A null title leaves out the extra; an empty title is still sent.
        if (title != null) {
            intent.putExtra("title", title);
        }
        PageNavigator.navigate(context, intent);
    }
}
