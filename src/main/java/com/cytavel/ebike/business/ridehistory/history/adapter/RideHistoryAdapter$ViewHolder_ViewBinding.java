/*
 * Fills the four `TextView` fields of a ride-row holder by id from its row view. `unbind` nulls
 * them again and throws if called a second time. Each required lookup fails immediately when its
 * id is absent or not a `TextView`.
 */
package com.cytavel.ebike.business.ridehistory.history.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytavel.ebike.R;

public class RideHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RideHistoryAdapter.ViewHolder target;

  @UiThread
  public RideHistoryAdapter$ViewHolder_ViewBinding(RideHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The adapter binds this holder right after inflating `ebike_item_ride_history_new`, so that
    // layout must contain all four ids.
    target.bikeNoTxtView = Utils.findRequiredViewAsType(source, R.id.ride_history_bikeno, "field 'bikeNoTxtView'", TextView.class);
    target.priceTxtView = Utils.findRequiredViewAsType(source, R.id.ride_history_price, "field 'priceTxtView'", TextView.class);
    target.dateTxtView = Utils.findRequiredViewAsType(source, R.id.ride_history_date, "field 'dateTxtView'", TextView.class);
    target.timeTxtView = Utils.findRequiredViewAsType(source, R.id.ride_history_time, "field 'timeTxtView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RideHistoryAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.bikeNoTxtView = null;
    target.priceTxtView = null;
    target.dateTxtView = null;
    target.timeTxtView = null;
  }
}
