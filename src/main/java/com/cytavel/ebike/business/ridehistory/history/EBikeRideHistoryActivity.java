/*
 * Shows the rider's past trips as a list that grows one page at a time. `init` binds the views,
 * creates the presenter and asks it for the first page. Pulling the list asks the presenter for
 * the next page. The presenter answers through the `RideHistoryView` callbacks: pages arrive in
 * `showRideHistory`, which creates the adapter for the first result and appends every later one. A
 * row tap reads `orderGuid` and `createTime` from the item and passes them to the presenter, which
 * opens the order detail.
 */
package com.cytavel.ebike.business.ridehistory.history;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.cytavel.bundlelibrary.business.activity.BaseBackActivity;
import com.cytavel.bundlelibrary.business.view.PullListView;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.ridehistory.history.presenter.RideHistoryPresenter;
import com.cytavel.ebike.business.ridehistory.history.presenter.RideHistoryPresenterImpl;
import com.cytavel.ebike.business.ridehistory.history.adapter.RideHistoryAdapter;
import com.cytavel.ebike.business.ridehistory.model.entity.RideHistoryItem;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class EBikeRideHistoryActivity extends BaseBackActivity implements PullListView.OnPullToRefreshListener, RideHistoryPresenter.RideHistoryView {

    @BindView(R.id.ride_history_lv)
    PullListView pullListView;

    @BindView(R.id.history_empty_llt)
    LinearLayout emptyLltView;

    private RideHistoryAdapter adapter;

    private RideHistoryPresenter presenter;

    /**
     * Shows the empty layout for a null or zero-size list and hides it otherwise. It is called for
     * every delivered page, so it reflects only that page, not everything the adapter already
     * holds.
     */
    private void updateEmptyView(List<RideHistoryItem> list) {
        if(list == null || list.size() == 0) {
            emptyLltView.setVisibility(View.VISIBLE);
        } else {
            emptyLltView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getNavigationMode() {
        return 0;
    }

    @Override
    public void showRideHistory(List<RideHistoryItem> list) {

        updateEmptyView(list);

        // The first page becomes the adapter's source. Later pages go through `addSource`, so the
        // list only grows; nothing on this path clears it.
        if (adapter == null) {
            adapter = new RideHistoryAdapter(list);
            pullListView.setAdapter(adapter);
        } else {
            adapter.addSource(list);
            adapter.notifyDataSetChanged();
        }
        // Ends the pull indicator after each delivered page, whether or not it started from a
        // pull.
        pullListView.onPullFinish();
    }

    @Override
    public void setListVisible(boolean visible) {
        pullListView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        emptyLltView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNoMoreData() {
        pullListView.onPullNoMoreData();
    }

    protected int getContentView() {
        return R.layout.ebike_activity_ride_history;
    }

    @Override
    protected void init() {

        super.init();
        // Binding must come before `pullListView` is used below. The returned `Unbinder` is handed
        // to the base class.
        setUnbinder(ButterKnife.bind(this));

        // The activity serves both as the presenter's `Context` and as its view callback.
        presenter = new RideHistoryPresenterImpl(this, this);
        setPresenter(presenter);
        pullListView.setOnPullToRefreshListener(this);

        // This is the refresh path, so the presenter shows the loading indicator before the first
        // page arrives.
        presenter.loadData();
    }

    @Override
    protected void onDestroy() {

        presenter = null;

        super.onDestroy();
    }

    @OnClick(R.id.ride_history_goride)
    public void onGotoRide() {
        presenter.gotoRide();
    }

    @OnItemClick(R.id.ride_history_lv)
    public void onHistoryItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions without an item are ignored.
        RideHistoryItem item = adapter.getItem(position);
        if(item == null) {
            return;
        }
        // Both values are read as raw objects and passed on as strings. The presenter rejects
        // empty strings and parses `createTime` as a long.
        Object orderGuid = item.get("orderGuid");
        Object createTime = item.get("createTime");
        if(orderGuid == null || createTime == null) {
            return;
        }
        presenter.openOrderDetail(orderGuid.toString(), createTime.toString());
    }

    @Override
    public void onPull() {
        // A pull only pages forward. There is no pull-to-refresh here, which is why
        // `onRefreshEnabled` is left empty.
        presenter.loadMore();
    }

    @Override
    public void onRefreshEnabled(boolean enabled) {
        // 对于只加载更多的列表用不上
    }
}
