/*
 * Stand-in for the app's payment (the payment services are not rebuilt): every payment answers
 * unpaid, on the main thread.
 */
package com.cytavel.userbundle.pay.presenter;

import android.os.Handler;
import android.os.Looper;

public class PayPresenterImpl implements PayPresenter {

    @Override
    public void pay(String orderGuid, String amount, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onPayResult(false, "支付未完成");
            }
        });
    }
}
