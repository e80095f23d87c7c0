package com.cytavel.bundlelibrary.util;

import android.content.Context;

import com.cytavel.bundlelibrary.business.presenter.common.MessageView;

public class MessageUtils {

    /**
     * Through the screen when it is a message view, else as a toast.
     */
    public static void showMessage(Context context, String message) {
        if (context instanceof MessageView) {
            ((MessageView) context).showMessage(message);
        } else {
            ToastUtils.show(context, message);
        }
    }
}
