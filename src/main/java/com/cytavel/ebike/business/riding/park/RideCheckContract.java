/*
 * Declares the contract between a ride-check presenter and its view. The presenter takes a
 * RideCheck result and user actions such as help, returning the bike and toggling a temporary
 * lock. It then drives the view through loading, lock progress and result, cost, energy, insurance
 * text and near-park notices.
 */
package com.cytavel.ebike.business.riding.park;

import com.cytavel.bundlelibrary.business.presenter.common.BaseView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.orderlibrary.riding.model.entity.RideCheck;

public interface RideCheckContract extends BasePresenter {

    void openInsurance();

    /**
     * Also a LoadingView, so implementers supply its loading methods alongside hideLoading
     * declared here.
     */
    interface RideCheckView extends BaseView, LoadingView {

        void setTempLocked(boolean tempLocked);

        void hideLoading();

        void showHelpText(String text);

        void showLockResult(boolean success);

        void dismissNearParkNotice();

        void showError(String message);

        void showRideCost(String cost);

        /**
         * Takes the in-progress message plus the texts to show on success and on failure.
         */
        void showLockProgress(String message, String successText, String failureText);

        void showMessage(String text);

        void showEnergy(int energy);

        void showInsuranceText(String text);

        void showNearParkNotice();
    }

    /**
     * Handles a RideCheck result; the argument-free methods below take no result object.
     */
    void showRideCheck(RideCheck result);

    void showHelp();

    void showTimeoutError();

    void returnBike();

    void toggleTempLock();
}
