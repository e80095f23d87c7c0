/*
 * A null context is skipped as well. A Toast must be shown from a thread with a Looper, usually
 * the main thread.
 */
package com.cytavel.bundlelibrary.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    /**
     * A short toast; an empty message shows nothing.
     */
    public static void show(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
