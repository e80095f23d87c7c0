/*
 * Assigns the detail activity's four TextView fields by ID from a given view hierarchy and clears
 * them again on unbind. findRequiredViewAsType throws if a view with the ID is missing or is not a
 * TextView. unbind nulls the stored target before clearing the fields, so a second call fails with
 * IllegalStateException instead of running twice.
 */
package com.cytavel.ebike.business.bikedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytavel.ebike.R;

public class EBikeDetailActivity_ViewBinding implements Unbinder {
  private EBikeDetailActivity target;

  @UiThread
  public EBikeDetailActivity_ViewBinding(EBikeDetailActivity target, View source) {
    this.target = target;

    target.bikeNoTv = Utils.findRequiredViewAsType(source, R.id.bike_no_tv, "field 'bikeNoTv'", TextView.class);
    target.energyTv = Utils.findRequiredViewAsType(source, R.id.energy_tv, "field 'energyTv'", TextView.class);
    target.kilometerTv = Utils.findRequiredViewAsType(source, R.id.kilometer_tv, "field 'kilometerTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EBikeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bikeNoTv = null;
    target.energyTv = null;
    target.kilometerTv = null;
    target.distanceTv = null;
  }
}
