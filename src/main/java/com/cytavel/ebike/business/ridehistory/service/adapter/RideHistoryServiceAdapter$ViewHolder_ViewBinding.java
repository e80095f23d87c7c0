/*
 * Connects a ride-history row holder's four TextViews to the views with matching ids in the row
 * layout, and clears them again on unbind. Binding is one-shot: after unbind the holder's fields
 * are null, and this object cannot bind or unbind again.
 */
package com.cytavel.ebike.business.ridehistory.service.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytavel.ebike.R;

public class RideHistoryServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so a null target means the bindings are already
     * cleared.
     */
    private RideHistoryServiceAdapter.ViewHolder target;

    @UiThread
    public RideHistoryServiceAdapter$ViewHolder_ViewBinding(RideHistoryServiceAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not a TextView. The quoted field
        // name goes into that error message.
        target.bikeNoTxtView = Utils.findRequiredViewAsType(source, R.id.ride_history_bikeno, "field 'bikeNoTxtView'", TextView.class);
        target.priceTxtView = Utils.findRequiredViewAsType(source, R.id.ride_history_price, "field 'priceTxtView'", TextView.class);
        target.rideTimeTxtView = Utils.findRequiredViewAsType(source, R.id.ride_history_ridetime, "field 'rideTimeTxtView'", TextView.class);
        target.timeTxtView = Utils.findRequiredViewAsType(source, R.id.ride_history_time, "field 'timeTxtView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RideHistoryServiceAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bikeNoTxtView = null;
        target.priceTxtView = null;
        target.rideTimeTxtView = null;
        target.timeTxtView = null;
    }
}
