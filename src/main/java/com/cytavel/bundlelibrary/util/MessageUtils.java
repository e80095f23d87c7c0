/*
 * Sends a message either to the screen itself, when the context implements MessageView, or to
 * ToastUtils.
 */
package com.cytavel.bundlelibrary.util;

import android.content.Context;
import android.text.TextUtils;

import com.cytavel.bundlelibrary.business.presenter.common.MessageView;

public class MessageUtils {

    /**
     * Shows the message on the screen when it is a MessageView, else as a toast. An empty
     * message shows nothing.
     */
    public static void showMessage(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // An activity that implements MessageView decides how to show the message; any other
        // context, including the application, gets a short toast.
        if (context instanceof MessageView) {
            ((MessageView) context).showMessage(msg);
        } else {
            ToastUtils.show(context, msg);
        }
    }
}
