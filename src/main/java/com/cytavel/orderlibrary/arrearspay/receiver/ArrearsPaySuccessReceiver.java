/*
 * Turns the local success broadcast into one call on a listener; ACTION is both what the presenter
 * sends and what this receiver checks.
 */
package com.cytavel.orderlibrary.arrearspay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears that the unpaid order has been paid (local broadcast "receiver.arrearspaysuccess.action").
 */
public class ArrearsPaySuccessReceiver extends BroadcastReceiver {

    public static final String ACTION = "receiver.arrearspaysuccess.action";

    public interface OnPaySuccessListener {
        /** The unpaid order is paid: its dialog closes. */
        void cancelArrearsPay();
    }

    private OnPaySuccessListener listener;

    public void setOnPaySuccessListener(OnPaySuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both tests must hold: with no listener set, or for any other action, the intent is
        // dropped.
        if (listener != null && ACTION.equals(intent.getAction())) {
            listener.cancelArrearsPay();
        }
    }
}
