/*
 * Extends LoadingDialog with an optional countdown: startTimeout begins one-second ticks, and when
 * the count is reached the listener is called and the dialog dismissed. Dismissing earlier cancels
 * the pending tick.
 */
package com.cytavel.ebike.business.dialog;

import android.content.Context;
import android.os.Handler;

import com.cytavel.bundlelibrary.business.view.LoadingDialog;

/**
 * 超时后回调并自动关闭的加载弹窗
 */
public class TimeOutLoadingDialog extends LoadingDialog {

    private int elapsedSeconds = 1;
    private int timeoutSeconds;

    private Handler handler = new Handler();
    private TimeOutLoadingDialog.OnTimeoutListener timeoutListener;

    public TimeOutLoadingDialog(Context context) {
        super(context);
    }

    /**
     * Resets the count to 1, so a timeout of 5 fires after four ticks, about four seconds. A value
     * of zero or less starts no countdown.
     */
    public void startTimeout(int timeout) {
        this.timeoutSeconds = timeout;
        this.elapsedSeconds = 1;
        if (timeout > 0) {
            handler.postDelayed(timeoutTicker, 1000);
        }
    }

    public interface OnTimeoutListener {
        void onTimeout();
    }

    public void setTimeoutListener(TimeOutLoadingDialog.OnTimeoutListener timeoutListener) {
        this.timeoutListener = timeoutListener;
    }


    private Runnable timeoutTicker = new Runnable() {
        @Override
        public void run() {
            ++elapsedSeconds;
            if (elapsedSeconds >= timeoutSeconds) {
                if (timeoutListener != null) {
                    timeoutListener.onTimeout();
                }
                dismiss();
            } else {
                handler.postDelayed(timeoutTicker, 1000);
            }
        }
    };

    @Override
    public void dismiss() {
        // Cancels the countdown so the listener is not called after an early close.
        if (handler != null) {
            handler.removeCallbacks(timeoutTicker);
        }
        super.dismiss();
    }
}
