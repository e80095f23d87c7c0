/*
 * Contract between the red-packet presenter and its screen. The nested view interface combines the
 * common error, loading and finish view interfaces with three display calls. The presenter methods
 * cover the initial data (showInfo) and the user's three actions: claim, view coupons and close.
 */
package com.cytavel.ebike.business.fallingred.presenter;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorMessageView;
import com.cytavel.bundlelibrary.business.presenter.common.FinishView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingMsgView;
import com.cytavel.ebike.business.model.entity.EBikeFallingRedInfo;

public interface FallingRedPresenter extends BasePresenter {

    /**
     * showCoupon only sets texts, so callers pair it with showOpenedResult to make the opened
     * state visible.
     */
    interface FallingRedView extends ErrorMessageView, LoadingMsgView, FinishView {
        void showFallingRedMsg(String msg);
        void showCoupon(String couponValue, String couponName);
        void showOpenedResult(String openedResult);
    }

    void receiveRedPacket();

    void showInfo(EBikeFallingRedInfo data);

    void goToMyCoupon();

    void close();
}
