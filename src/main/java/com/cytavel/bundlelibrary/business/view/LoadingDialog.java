/*
 * A non-cancelable loading dialog kept per screen. Callers hold the instance returned by show and
 * pass it back in, so one dialog is created lazily and then reused. hide dismisses it only while
 * it is showing.
 */
package com.cytavel.bundlelibrary.business.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.cytavel.ebike.R;

/**
 * A spinner with a short message. {@link #init()} sets the view up; the message may be set before
 * or after it.
 */
public class LoadingDialog extends Dialog {

    /**
     * Kept so that a message set before init is applied when the view is built.
     */
    private String message;
    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.loadingdialog);
    }

    public void init() {
        setContentView(R.layout.bl_loading_dialog);
        messageView = (TextView) findViewById(R.id.loading_tv);
        // Applies a message stored before init; with none, the layout's own text stays.
        if (message != null) {
            messageView.setText(message);
        }
    }

    /**
     * Shows the screen's loading dialog, made on the context the first time; a null message keeps
     * the dialog's text. Returns the dialog for the next call.
     */
    public static LoadingDialog show(LoadingDialog dialog, Context context, String message) {
        if (dialog == null) {
            dialog = new LoadingDialog(context);
            // The back key does not dismiss it; only hide does.
            dialog.setIsCancelable(false);
            dialog.init();
        }
        if (message != null) {
            dialog.setMessage(message);
        }
        // Showing again is skipped, so a second show call only updates the text.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    public static void hide(LoadingDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setIsCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setIsCanceledOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }
}
