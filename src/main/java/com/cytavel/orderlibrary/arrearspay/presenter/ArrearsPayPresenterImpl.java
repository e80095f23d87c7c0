/*
 * Builds the unpaid-order dialog from a LastOrder, and on "pay" runs the payment through
 * PayPresenterImpl while the loading view is up. The dialog is kept in a field, so a second show
 * is ignored while one is on screen and cancel can close it. Success is not shown here: it only
 * goes out as a local broadcast, and whoever hears it decides what happens next.
 */
package com.cytavel.orderlibrary.arrearspay.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.cytavel.bundlelibrary.business.dialog.EasyBikeDialog;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.common.MessageView;
import com.cytavel.ebike.R;
import com.cytavel.orderlibrary.arrearspay.receiver.ArrearsPaySuccessReceiver;
import com.cytavel.orderlibrary.riding.model.entity.LastOrder;
import com.cytavel.userbundle.pay.presenter.PayPresenter;
import com.cytavel.userbundle.pay.presenter.PayPresenterImpl;

/**
 * Shows the unpaid order (bike, riding time, amount) with "pay" and "cancel". A payment that goes
 * through is told to the app as the local broadcast of {@link ArrearsPaySuccessReceiver}; one
 * that does not shows the payment's message.
 */
public class ArrearsPayPresenterImpl implements ArrearsPayPresenter {

    private final Context context;
    private final LoadingView loadingView;
    private final MessageView messageView;
    /**
     * The last dialog built; null until the first show and kept after it is dismissed, which is
     * why the checks below also test isShowing.
     */
    private EasyBikeDialog dialog;

    public ArrearsPayPresenterImpl(Context context, LoadingView loadingView, MessageView messageView) {
        this.context = context;
        this.loadingView = loadingView;
        this.messageView = messageView;
    }

    @Override
    public void showArrearsPay(final LastOrder lastOrder) {
        // A dialog already on screen wins, so two quick calls never stack two dialogs; a dismissed
        // one is simply replaced.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new EasyBikeDialog.Builder(context)
                .setTitle(context.getString(R.string.arrears_pay_title))
                .setMessage(context.getString(R.string.arrears_pay_msg, lastOrder.getBikeNo(),
                        lastOrder.getRideTime(), lastOrder.getRideCost()))
                .setPositiveButton(context.getString(R.string.arrears_pay_go), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The dialog goes away before paying, so only the loading view is on
                        // screen while the payment runs.
                        dialogInterface.dismiss();
                        pay(lastOrder);
                    }
                })
                .setNegativeButton(context.getString(R.string.cancel), null)
                .build();
        dialog.show();
    }

    private void pay(LastOrder lastOrder) {
        loadingView.showLoading();
        // A new PayPresenterImpl is made for each payment; the order's guid and its cost text go
        // to it as they are, with no rounding.
        new PayPresenterImpl().pay(lastOrder.getOrderGuid(), lastOrder.getRideCost(), new PayPresenter.Callback() {
            @Override
            public void onPayResult(boolean paid, String message) {
                // Loading is hidden on both outcomes, before the result is acted on.
                loadingView.hideLoading();
                if (paid) {
                    LocalBroadcastManager.getInstance(context)
                            .sendBroadcast(new Intent(ArrearsPaySuccessReceiver.ACTION));
                } else {
                    messageView.showMessage(message);
                }
            }
        });
    }

    @Override
    public void cancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
