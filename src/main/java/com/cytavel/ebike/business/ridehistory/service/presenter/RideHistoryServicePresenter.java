/*
 * Presenter that fetches ride history through ERideHistoryRequest and drives RideHistoryView.
 * loadHistory shows loading and runs the request. On success, handleHistoryList hides loading and
 * shows either the list or the empty view, and it skips all view calls once the presenter is
 * destroyed. openFaultReport and goToRide launch other screens by class name.
 */
package com.cytavel.ebike.business.ridehistory.service.presenter;

import android.content.Context;
import android.content.Intent;

import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.bundlelibrary.cacheloader.callback.LoaderCallback;
import com.cytavel.ebike.business.ridehistory.model.api.ERideHistoryRequest;
import com.cytavel.ebike.business.ridehistory.model.entity.RideHistoryItem;
import com.cytavel.ebike.business.ridehistory.model.entity.RideHistoryResult;

import java.util.List;

public class RideHistoryServicePresenter extends AbstractPresenter implements RideHistoryPresenter {

	private RideHistoryView view;

	public RideHistoryServicePresenter(Context context, RideHistoryView view) {
		super(context, view);
		this.view = view;
	}

	private void handleHistoryList(List<RideHistoryItem> list) {
		if (!isDestroy()) {
			view.hideLoading();
			// An empty result only reveals the empty view; any list shown earlier stays in the
			// adapter.
			if (list.size() != 0) {
				view.showHistory(list);
				view.setEmptyViewVisible(false);
			} else {
				view.setEmptyViewVisible(true);
			}
		}
	}

	@Override
	public void loadHistory() {
		view.showLoading();
		new ERideHistoryRequest()
				.setRefreshOrLoadMore(true)
				.setLastItemTimestamp(-1L)
				.setLastLoaderTimeTag("ev_last_load_time_ride_history")
				.buildCmd(context, new LoaderCallback<RideHistoryItem, RideHistoryResult>(this) {
					@Override
					public void onLoadSuccess(List<RideHistoryItem> list, boolean isMore) {
						if (!isDestroy()) {
							view.hideLoading();
						}
						handleHistoryList(list);
					}
				})
				.execute();
	}

	@Override
	public void openFaultReport(RideHistoryItem item) {
		boolean needRefund = false;
		try{
			// A missing eableFaultReport key makes toString throw, which is caught and leaves
			// needRefund false. Only the text "true", in any case, yields true.
			needRefund = Boolean.parseBoolean(item.get("eableFaultReport").toString());
		}catch (Exception e){
			e.printStackTrace();
		}

		Intent intent = new Intent();
		// The item must hold orderGuid and bikeNo, because both are read with toString and no null
		// check.
		intent.setClassName(context, "com.cytavel.bike.business.report.fault.FaultReportActivity");
		//骑行订单的guid
		intent.putExtra("rideId", item.get("orderGuid").toString());
		//车辆编号
		intent.putExtra("bikeCode", item.get("bikeNo").toString());
		//页面类型标识，此处固定为3
		intent.putExtra("pageType", 3);
		intent.putExtra("isElectric", true);
		intent.putExtra("needRefund",needRefund);

		context.startActivity(intent);
	}

	@Override
	public void goToRide() {
		Intent intent = new Intent();
		intent.setClassName(context, "com.cytavel.atlas.business.main.MainActivity");
		// CLEAR_TOP closes the activities above an existing MainActivity instead of stacking a new
		// copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("bikeType", 2);
		context.startActivity(intent);
	}

}
