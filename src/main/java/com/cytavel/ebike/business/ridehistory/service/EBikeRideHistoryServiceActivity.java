/*
 * Screen that lists past e-bike rides and acts as the view side of RideHistoryPresenter. init
 * binds the views, creates and registers the presenter and starts loading. The presenter then
 * reports the outcome through showHistory or setEmptyViewVisible. Tapping a row passes that row's
 * item to openFaultReport, and the go-ride button hands off to goToRide.
 */
package com.cytavel.ebike.business.ridehistory.service;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.cytavel.bundlelibrary.business.activity.BaseBackActivity;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.ridehistory.model.entity.RideHistoryItem;
import com.cytavel.ebike.business.ridehistory.service.adapter.RideHistoryServiceAdapter;
import com.cytavel.ebike.business.ridehistory.service.presenter.RideHistoryPresenter;
import com.cytavel.ebike.business.ridehistory.service.presenter.RideHistoryServicePresenter;

import java.util.List;

public class EBikeRideHistoryServiceActivity extends BaseBackActivity implements RideHistoryPresenter.RideHistoryView {
	@BindView(R.id.ride_history_service_lv)
	ListView historyListView;
	@BindView(R.id.history_empty_llt)
	LinearLayout emptyLltView;

	private RideHistoryPresenter presenter;
	private RideHistoryServiceAdapter adapter;

	@Override
	public int getNavigationMode() {
		return 0;
	}

	@Override
	public void showHistory(List<RideHistoryItem> list) {
		// The first result creates the adapter and attaches it to the list. Later results swap the
		// adapter's data and notify it, so the list keeps the same adapter instance.
		if (adapter == null) {
			adapter = new RideHistoryServiceAdapter(list);
			historyListView.setAdapter(adapter);
		} else {
			adapter.setDataSource(list);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setEmptyViewVisible(boolean visible) {
		emptyLltView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	protected int getContentView() {
		return R.layout.ebike_activity_ride_history_service;
	}

	@Override
	protected void init() {
		super.init();
		// Binding must come before loadHistory, because the presenter's callbacks write to
		// historyListView and emptyLltView.
		setUnbinder(ButterKnife.bind(this));
		presenter = new RideHistoryServicePresenter(this, this);
		setPresenter(presenter);
		presenter.loadHistory();
	}

	@OnItemClick(R.id.ride_history_service_lv)
	public void onHistoryItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The clicked position indexes the adapter's current data source, so the item passed on is
		// the row the user tapped.
		presenter.openFaultReport(adapter.getItem(position));
	}

	@OnClick(R.id.ride_history_goride)
	public void onGotoRide() {
		presenter.goToRide();
	}
}
