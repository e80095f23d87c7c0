/*
 * Defines the contract between the e-bike home screen and its presenter. MainView extends the
 * shared view interfaces with callbacks the presenter uses to toggle views, run the target
 * animation, fill the popup, top and bottom regions, show the guide overlay and start activities
 * for a result. The presenter side takes user actions and host events the view forwards. In the
 * fragment shown, init is called right after the presenter is passed to setPresenter, and login or
 * logout call reset followed by refreshData(true).
 */
package com.cytavel.ebike.business.main.home;

import android.content.Intent;
import android.view.View;

import com.cytavel.bundlelibrary.business.fragments.business.BusinessFragmentView;
import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorView;
import com.cytavel.bundlelibrary.business.presenter.common.FinishView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.common.MessageView;
import com.cytavel.bundlelibrary.business.presenter.common.ResultView;
import com.cytavel.userbundle.pay.presenter.PayPresenter;

public interface MainPresenter extends BasePresenter {

    interface MainView extends BusinessFragmentView, LoadingView, MessageView, ErrorView, FinishView, ResultView, PayPresenter.PayView {

        void onStartForTime(long runDelayMills);

        void onStartRefreshAnim();

        void onStopRefreshAnim();

        /**
         * Returns the key of the child shown in the top region, or null when that region is empty.
         */
        String getTopViewKey();

        void onScanViewVisible(boolean visible);

        void onTopShadowVisible(boolean visible);

        void onTargetSiteVisibleChange(boolean visible);

        void onEBikeTabVisible(boolean visible);

        /**
         * type is the marker type wanted; the fragment does nothing when the tab already shows it.
         */
        void onSwitchEBikeTab(int type, boolean force);

        void onHighLightShow();

        void onPopInfoView(String key, Intent intent);

        void onPopInfoViewGone();

        /**
         * The key names the child to host; a different key replaces the current top child, and the
         * same key restarts it in place.
         */
        void onTopInfoView(String key, Intent intent);

        void onTopInfoViewGone();

        void onBottomInfoView(View childView);

        void onBottomInfoViewGone();

        void showCentViewMsg();

        void startActivityForResult(Intent intent, int request_code);
    }

    void handleScanBarcode();

    void handleActivityResult(int requestCode, int resultCode, Intent data);

    void init();

    void openSearch();

    void locateMyPosition();

    void changeMapMarkerType(int type, boolean force);

    /**
     * force is passed as true by the fragment right after reset.
     */
    void refreshData(boolean force);

    void openRightMenu();

    void startScan();

    void reset();
}
