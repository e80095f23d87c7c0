/*
 * Loads ride history page by page through a cache-backed request that uses a timestamp cursor.
 * Each request sends `lastItemTimestamp`, and each non-empty page moves the cursor to its last
 * item's time. The refresh path shows the loading indicator first. Each success hides it and
 * passes the page to `dispatchResult`, which drives the view callbacks. The presenter also opens
 * order details and returns to the main screen for a new ride.
 */
package com.cytavel.ebike.business.ridehistory.history.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.bundlelibrary.cacheloader.callback.CacheLoadCallback;
import com.cytavel.bundlelibrary.cacheloader.model.api.CacheLoaderApi;
import com.cytavel.bundlelibrary.util.PageNavigator;
import com.cytavel.ebike.business.ridehistory.model.api.ERideHistoryRequest;
import com.cytavel.ebike.business.ridehistory.model.entity.RideHistoryItem;
import com.cytavel.ebike.business.ridehistory.model.entity.RideHistoryResult;
import com.cytavel.orderlibrary.config.OrderPages;

import java.util.List;

public class RideHistoryPresenterImpl extends AbstractPresenter implements RideHistoryPresenter {

    private RideHistoryView view;

    public RideHistoryPresenterImpl(Context context, RideHistoryView view) {
        super(context, view);
        this.view = view;
    }

    /**
     * The cursor starts at 0 and changes only in `updateLastTimestamp`. Every request, refresh or
     * load-more, sends its current value.
     */
    private long lastItemTimestamp;

    private void updateLastTimestamp(List<RideHistoryItem> list) {
        // A null or empty page leaves the cursor unchanged, so the next `loadMore` asks from the
        // same point.
        if (list != null && list.size() > 0) {
            lastItemTimestamp = list.get(list.size() - 1).getTime();
        }
    }

    private void loadRideHistory(final boolean refresh) {

        if (refresh) {
            view.showLoading();
        }

        // The callback is given this presenter. The time tag string is passed to the loader as-is.
        new ERideHistoryRequest()
                .setRefreshOrLoadMore(refresh)
                .setLastItemTimestamp(lastItemTimestamp)
                .setLastLoaderTimeTag("ev_last_load_time_ride_history")
                .buildCmd(context, new CacheLoadCallback<RideHistoryItem, RideHistoryResult>(this) {
                    @Override
                    public void onLoadSuccess(List<RideHistoryItem> list, boolean fromCache) {
                        // `hideLoading` runs after every successful page, including load-more
                        // pages where no loading indicator was shown.
                        view.hideLoading();
                        dispatchResult(refresh, list);
                    }
                }
                ).execute();
    }

    private void dispatchResult(boolean refresh, List<RideHistoryItem> list) {

        updateLastTimestamp(list);

        boolean isEmpty = true;

        // An empty page never reaches `showRideHistory`, so the adapter and list visibility are
        // left as they were.
        if (list.size() != 0) {
            isEmpty = false;
            view.setListVisible(true);
            view.showRideHistory(list);
        }
        // The empty layout is toggled only on refresh. An empty load-more page therefore never
        // shows it over rows already listed.
        if (refresh) {
            view.setEmptyVisible(isEmpty);
        }
        // fewer than a full page means there is nothing more to load
        if (list.size() < CacheLoaderApi.PAGE_SIZE) {
            view.showNoMoreData();
        }
    }

    @Override
    public void loadData() {
        loadRideHistory(true);
    }

    @Override
    public void openOrderDetail(String orderGuid, String createTime) {
        // Empty values are ignored. A non-numeric `createTime` makes `Long.parseLong` throw, and
        // that exception, like any navigation failure, is caught and printed, leaving the user on
        // this screen.
        if(TextUtils.isEmpty(orderGuid) || TextUtils.isEmpty(createTime)) {
            return;
        }
        try {
            PageNavigator.navigate(context, OrderPages.orderDetail(orderGuid, Long.parseLong(createTime)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadMore() {
        loadRideHistory(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view reference is released after the base teardown.
        view = null;
    }

    @Override
    public void gotoRide() {
        Intent intent = new Intent();
        // The target activity is named by class string. `CLEAR_TOP` closes activities above an
        // existing instance of it, and `NEW_TASK` allows starting from a non-activity context.
        intent.setClassName(context, "com.cytavel.atlas.business.main.MainActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("bikeType", 2);
        context.startActivity(intent);
    }
}
