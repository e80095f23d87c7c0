/*
 * Connects the history activity to its layout from a given root view. It fills the list and
 * empty-layout fields and routes list item clicks to `onHistoryItemClick`. It routes button clicks
 * to `onGotoRide` through a debouncing listener, so rapid repeated taps are collapsed. Each
 * required lookup fails at construction if its id is missing or has the wrong type. `unbind`
 * reverses every step and may run only once.
 */
package com.cytavel.ebike.business.ridehistory.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavel.bundlelibrary.business.view.PullListView;
import com.cytavel.ebike.R;

public class EBikeRideHistoryActivity_ViewBinding implements Unbinder {
  private EBikeRideHistoryActivity target;

  private View listView;

  private View goRideView;

  @UiThread
  public EBikeRideHistoryActivity_ViewBinding(final EBikeRideHistoryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ride_history_lv, "field 'pullListView' and method 'onHistoryItemClick'");
    target.pullListView = Utils.castView(view, R.id.ride_history_lv, "field 'pullListView'", PullListView.class);
    // The raw views are kept so `unbind` can detach their listeners after the activity's fields
    // are cleared.
    listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onHistoryItemClick(parent, itemView, position, id);
      }
    });
    target.emptyLltView = Utils.findRequiredViewAsType(source, R.id.history_empty_llt, "field 'emptyLltView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ride_history_goride, "method 'onGotoRide'");
    goRideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGotoRide();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EBikeRideHistoryActivity target = this.target;
    // A second `unbind` throws, because the first one already set `target` to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields releases the view references held by the activity.
    target.pullListView = null;
    target.emptyLltView = null;

    ((AdapterView<?>) listView).setOnItemClickListener(null);
    listView = null;
    goRideView.setOnClickListener(null);
    goRideView = null;
  }
}
