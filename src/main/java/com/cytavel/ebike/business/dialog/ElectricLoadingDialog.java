/*
 * Provides a loading dialog whose progress bar advances one step per second and, on reaching the
 * maximum, notifies a timeout listener and dismisses itself. Callers set the cancel flags, message
 * and maximum, then call build, which inflates the layout, applies those settings and starts the
 * ticker. The ticker runs from build, not from show. dismiss removes the pending tick, so closing
 * early stops the countdown and the listener is not called.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytavel.ebike.R;

/**
 * 带进度条的加载弹窗，进度走满后回调并关闭
 */
public class ElectricLoadingDialog extends Dialog {

    private String message;
    private boolean cancelableOnLoad;
    private TextView messageView;
    private boolean outsideTouchCancelable;
    private ProgressBar progressBar;
    private int maxProgress = 100;
    /**
     * Starts at 1, so with the default maximum of 100 the bar fills after 99 ticks, about 99
     * seconds.
     */
    private int progress = 1;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * creates the dialog.
     */
    private Handler handler = new Handler();

    public ElectricLoadingDialog(@NonNull Context context) {
        this(context, R.style.loadingdialog);
    }

    public ElectricLoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }


    // 每秒推进一次进度
    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            ++progress;
            progressBar.setProgress(progress);
            // The listener runs before dismiss, while the dialog is still open.
            if (progress >= maxProgress) {
                if (timeoutListener != null) {
                    timeoutListener.onTimeout();
                }
                dismiss();
            } else {
                handler.postDelayed(progressTicker, 1000);
            }
        }
    };

    public ElectricLoadingDialog build() {
        LayoutInflater inflater = (LayoutInflater) getContext().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.eb_loading_dialog, null);

        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCancelable(cancelableOnLoad);
        setCanceledOnTouchOutside(outsideTouchCancelable);
        messageView = (TextView) view.findViewById(R.id.loading_msg_tv);

        progressBar = (ProgressBar) view.findViewById(R.id.loading_pb);
        progressBar.setMax(maxProgress);
        progressBar.setProgress(1);
        handler.postDelayed(progressTicker, 1000);

        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        return this;
    }

    /**
     * Can be called before or after build; if called before, the text is kept and applied when
     * build finds the view.
     */
    public ElectricLoadingDialog setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
        return this;
    }

    public ElectricLoadingDialog setOutsideTouchCancelable(boolean outsideTouchCancelable) {
        this.outsideTouchCancelable = outsideTouchCancelable;
        return this;
    }

    /**
     * Must be set before build, which copies it into the bar; a later change alters when the
     * ticker stops but not the bar's scale.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public interface OnLoadingTimeoutListener {
        void onTimeout();
    }

    private ElectricLoadingDialog.OnLoadingTimeoutListener timeoutListener;

    public void setTimeoutListener(ElectricLoadingDialog.OnLoadingTimeoutListener timeoutListener) {
        this.timeoutListener = timeoutListener;
    }

    public ElectricLoadingDialog setCancelableFlag(boolean cancelable) {
        this.cancelableOnLoad = cancelable;
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (handler != null) {
            handler.removeCallbacks(progressTicker);
        }
    }
}
