/*
 * Shows a lock progress dialog that ends with a result the caller reports through
 * finishWithResult. When a maximum of seconds is set, it also fails on its own once that many
 * seconds pass. Finishing stops the ticker, shows the success or failure text and status, and
 * closes the dialog one second later through dismissRunnable. Texts and the maximum must be set
 * before build for the timeout and initial message to take effect.
 */
package com.cytavel.ebike.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavel.ebike.R;
import com.cytavel.ebike.business.view.LockBikeProgress;

/**
 * 锁车进度弹窗，超时视为失败
 */
public class LockBikeProgressDialog extends Dialog {

    private String message;
    private String successText;
    private String failureText;
    private boolean cancelableOnLoad;
    private TextView progressText;
    private LockBikeProgress progressView;
    private boolean outsideTouchCancelable;

    /**
     * -1 means no timeout; build starts the ticker only when this was changed beforehand.
     */
    private int maxSeconds = -1;
    /**
     * Starts at 1, so with maxSeconds 10 the timeout fires on the ninth tick, about nine seconds
     * after build.
     */
    private int elapsedSeconds = 1;

    private Handler handler = new Handler();

    public LockBikeProgressDialog(@NonNull Context context) {
        this(context, R.style.loadingdialog);
    }

    public LockBikeProgressDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            ++elapsedSeconds;
            if (elapsedSeconds >= maxSeconds) {
                finishWithResult(false);
            } else {
                handler.postDelayed(progressTicker, 1000);
            }
        }
    };

    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            // Calls Dialog.dismiss directly, bypassing this class's override, then clears any
            // remaining posted callbacks.
            LockBikeProgressDialog.super.dismiss();
            if (handler != null) {
                handler.removeCallbacks(progressTicker);
                handler.removeCallbacks(dismissRunnable);
            }
        }
    };

    public LockBikeProgressDialog build() {
        LayoutInflater inflater = (LayoutInflater) getContext().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.eb_lock_progress, null);
        progressText = (TextView) view.findViewById(R.id.progress_text);
        progressView = (LockBikeProgress) view.findViewById(R.id.progress_view);

        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCancelable(cancelableOnLoad);
        setCanceledOnTouchOutside(outsideTouchCancelable);

        if (maxSeconds != -1) {
            handler.postDelayed(progressTicker, 1000);
        }

        if (!TextUtils.isEmpty(message)) {
            progressText.setText(message);
        }
        return this;
    }

    /**
     * Success and failure texts are only stored here and shown later by showResult. The progress
     * message is applied at once if the view exists and the message is non-empty.
     */
    public LockBikeProgressDialog setTexts(String message, String successText, String failureText) {
        this.message = message;
        this.successText = successText;
        this.failureText = failureText;
        if (progressText != null && !TextUtils.isEmpty(message)) {
            progressText.setText(message);
        }
        return this;
    }

    public void setMaxSeconds(int maxSeconds) {
        this.maxSeconds = maxSeconds;
    }

    public void finishWithResult(boolean success) {
        handler.removeCallbacks(progressTicker);
        showResult(success);
        // The one-second delay keeps the result visible before the dialog closes.
        handler.postDelayed(dismissRunnable, 1000);
    }

    /**
     * Requires build first, since both views are set there. The status is LoadSuccess on success
     * and LoadFail otherwise.
     */
    public void showResult(boolean success) {
        progressText.setText(success ? successText : failureText);
        progressView.setStatus(success ? LockBikeProgress.LoadSuccess : LockBikeProgress.LoadFail);
    }

    @Override
    public void dismiss() {
        // Removing both callbacks first keeps a pending tick or delayed close from running after
        // an early dismiss.
        if (handler != null) {
            handler.removeCallbacks(progressTicker);
            handler.removeCallbacks(dismissRunnable);
        }
        super.dismiss();
    }


}
