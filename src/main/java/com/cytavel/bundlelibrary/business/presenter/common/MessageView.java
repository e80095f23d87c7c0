/*
 * A view that shows short messages and alerts with up to two buttons; the business tab shows
 * messages as toasts and alerts through its own dialog.
 */
package com.cytavel.bundlelibrary.business.presenter.common;

import android.content.DialogInterface;

public interface MessageView extends CommonView {

    void showMessage(String message);

    /**
     * An alert with a title, a message and up to two buttons; null texts leave a part out.
     */
    void showAlert(int type, String title, String message, String positiveText,
                   DialogInterface.OnClickListener positiveListener, String negativeText,
                   DialogInterface.OnClickListener negativeListener);
}
