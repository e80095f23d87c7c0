/*
 * Sets out the payment contract: pay takes an order guid, an amount as text and a Callback, and
 * the Callback gets whether it was paid plus a message.
 */
package com.cytavel.userbundle.pay.presenter;

import com.cytavel.bundlelibrary.business.presenter.common.CommonView;

/**
 * Payment of an order through the user bundle's payment page.
 */
public interface PayPresenter {

    /**
     * A screen from which payments are started.
     */
    interface PayView extends CommonView {
    }

    interface Callback {
        void onPayResult(boolean paid, String message);
    }

    /**
     * Pays the amount (yuan, as text) of the order; the answer comes on the main thread.
     */
    void pay(String orderGuid, String amount, Callback callback);
}
