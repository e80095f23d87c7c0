/*
 * Contract between the ride history screen and its presenter: the presenter loads rides and opens
 * follow-up screens, while RideHistoryView shows the results, the empty state, loading and
 * messages.
 */
package com.cytavel.ebike.business.ridehistory.service.presenter;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.common.MessageView;
import com.cytavel.ebike.business.ridehistory.model.entity.RideHistoryItem;

import java.util.List;

public interface RideHistoryPresenter extends BasePresenter {
	void loadHistory();

	void openFaultReport(RideHistoryItem item);

	void goToRide();

	/**
	 * The view side adds only list display and empty-state toggling to the shared loading and
	 * message capabilities.
	 */
	interface RideHistoryView extends LoadingView, MessageView {
		void showHistory(List<RideHistoryItem> list);

		void setEmptyViewVisible(boolean visible);
	}
}
