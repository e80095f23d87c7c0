/*
 * Binds each annotated field of ElvUnlockActivity to its view by id, wires the two @OnClick
 * methods to click listeners, and clears all of them in unbind. The constructor fails through
 * Utils.findRequired* if a view is missing or has the wrong type. The activity hands this object
 * to setUnbinder.
 */
package com.cytavel.ebike.business.cunlock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.cytavel.bundlelibrary.business.view.DrawableTextView;
import com.cytavel.bundlelibrary.business.view.TargetCenterView;
import com.cytavel.ebike.R;

public class ElvUnlockActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null to mark the binding as cleared.
   */
  private ElvUnlockActivity target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View changeStandardTipLl;

  private View userBikeV;

  @UiThread
  public ElvUnlockActivity_ViewBinding(final ElvUnlockActivity target, View source) {
    this.target = target;

    View view;
    target.dumpEnergyTv = Utils.findRequiredViewAsType(source, R.id.dump_energy_tv, "field 'dumpEnergyTv'", TextView.class);
    target.mileageTv = Utils.findRequiredViewAsType(source, R.id.mileage_tv, "field 'mileageTv'", TextView.class);
    target.chargeStandardTv = Utils.findRequiredViewAsType(source, R.id.charge_standard_tv, "field 'chargeStandardTv'", TextView.class);
    // One lookup serves both the field and the click listener. The description string only appears
    // in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.change_standard_tip_ll, "field 'changeStandardTipLl' and method 'onChangeTipClicked'");
    target.changeStandardTipLl = Utils.castView(view, R.id.change_standard_tip_ll, "field 'changeStandardTipLl'", LinearLayout.class);
    changeStandardTipLl = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap calls onChangeTipClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeTipClicked(v);
      }
    });
    target.mainTipTv = Utils.findRequiredViewAsType(source, R.id.main_tip_tv, "field 'mainTipTv'", TextView.class);
    target.subTipTv = Utils.findRequiredViewAsType(source, R.id.sub_tip_tv, "field 'subTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_bike_v, "field 'userBikeV' and method 'onUserBikeClicked'");
    target.userBikeV = Utils.castView(view, R.id.user_bike_v, "field 'userBikeV'", DrawableTextView.class);
    userBikeV = view;
    // Uses the same debouncing for the unlock button, so a double tap does not reach
    // onUserBikeClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserBikeClicked(v);
      }
    });
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", TextureMapView.class);
    target.targetCenterView = Utils.findRequiredViewAsType(source, R.id.targetsite, "field 'targetCenterView'", TargetCenterView.class);
    target.topIconIv = Utils.findRequiredViewAsType(source, R.id.top_icon_iv, "field 'topIconIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElvUnlockActivity target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dumpEnergyTv = null;
    target.mileageTv = null;
    target.chargeStandardTv = null;
    target.changeStandardTipLl = null;
    target.mainTipTv = null;
    target.subTipTv = null;
    target.userBikeV = null;
    target.mapView = null;
    target.targetCenterView = null;
    target.topIconIv = null;

    // Listeners are removed through the views kept here, because the activity's own fields are
    // already null at this point.
    changeStandardTipLl.setOnClickListener(null);
    changeStandardTipLl = null;
    userBikeV.setOnClickListener(null);
    userBikeV = null;
  }
}
