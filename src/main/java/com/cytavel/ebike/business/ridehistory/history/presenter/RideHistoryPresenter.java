/*
 * Contract between the ride-history screen and its presenter. The screen calls `loadData` for the
 * first page, `loadMore` for each later one, and uses the two navigation methods. The presenter
 * answers through `RideHistoryView`, using its page, visibility and end-of-data callbacks.
 */
package com.cytavel.ebike.business.ridehistory.history.presenter;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.common.MessageView;
import com.cytavel.ebike.business.ridehistory.model.entity.RideHistoryItem;

import java.util.List;

public interface RideHistoryPresenter extends BasePresenter {

    void loadData();

    void openOrderDetail(String orderGuid, String createTime);

    void loadMore();

    void gotoRide();

    interface RideHistoryView extends LoadingView, MessageView {
        void showRideHistory(List<RideHistoryItem> list);
        void setListVisible(boolean visible);
        void setEmptyVisible(boolean visible);
        void showNoMoreData();
    }
}
