/*
 * Binds EBikeRideHistoryServiceActivity's views in ButterKnife's generated style. The constructor
 * looks up the list, the empty layout and the go-ride button in the source view, fills the
 * activity's fields, and installs listeners that forward to the annotated methods. It keeps the
 * target and the listener views so that unbind can clear them all in one pass.
 */
package com.cytavel.ebike.business.ridehistory.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavel.ebike.R;

public class EBikeRideHistoryServiceActivity_ViewBinding implements Unbinder {
	private EBikeRideHistoryServiceActivity target;

	private View listView;
	private View goRideView;

	@UiThread
	public EBikeRideHistoryServiceActivity_ViewBinding(final EBikeRideHistoryServiceActivity activity, View source) {
		target = activity;

		View view;
		// The description text goes into the exception message if the required view is missing
		// from the layout.
		view = Utils.findRequiredView(source, R.id.ride_history_service_lv, "field 'historyListView' and method 'onHistoryItemClick'");
		activity.historyListView = Utils.castView(view, R.id.ride_history_service_lv, "field 'historyListView'", ListView.class);
		listView = view;
		((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				activity.onHistoryItemClick(parent, itemView, position, id);
			}
		});
		activity.emptyLltView = Utils.findRequiredViewAsType(source, R.id.history_empty_llt, "field 'emptyLltView'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.ride_history_goride, "method 'onGotoRide'");
		goRideView = view;
		// DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
		// double tap calls onGotoRide once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onGotoRide();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		EBikeRideHistoryServiceActivity activity = target;
		// A second unbind throws, because the first call sets target to null.
		if (activity == null) throw new IllegalStateException("Bindings already cleared.");
		target = null;
		activity.historyListView = null;
		activity.emptyLltView = null;

		((AdapterView<?>) listView).setOnItemClickListener(null);
		listView = null;

		goRideView.setOnClickListener(null);
		goRideView = null;

	}
}
