package com.cytavel.ebike.business.riding.park;

import com.cytavel.bundlelibrary.business.presenter.common.BaseView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.orderlibrary.riding.model.entity.RideCheck;

public interface RideCheckContract extends BasePresenter {

    void checkRide();

    /**
     * Also a LoadingView, so implementers supply its loading methods alongside setLoading and
     * hideLoading declared here.
     */
    interface RideCheckView extends BaseView, LoadingView {

        void setLoading(boolean loading);

        void hideLoading();

        void showToast(String text);

        void setParkEnabled(boolean enabled);

        void finishPage();

        void showError(String message);

        void showWarning(String message);

        void showDialog(String title, String content, String confirm);

        void showMessage(String text);

        void showMessageRes(int resId);

        void showAlert(String message);

        void showNearParkNotice();
    }

    /**
     * Handles a RideCheck result; the argument-free showRide methods below take no result object.
     */
    void showRideCheck(RideCheck result);

    void showRideError();

    void showRideWarning();

    void showRideSuccess();

    void showParkTip();
}
