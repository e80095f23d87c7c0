/*
 * Connects the parking notice activity's five annotated view fields to the views in its layout and
 * later releases them. The constructor fills the fields from the given root view, and unbind sets
 * them back to null.
 */
package com.cytavel.ebike.business.riding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytavel.ebike.R;

public class EBikeParkingNoticeActivity_ViewBinding
implements Unbinder
{
  private EBikeParkingNoticeActivity target;
  
  @UiThread
  public EBikeParkingNoticeActivity_ViewBinding(EBikeParkingNoticeActivity target, View source)
  {
    this.target = target;
    // Each lookup throws if the id is absent or the view has another type. The quoted text names
    // the field in that error.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.tv_near_park_title, "field 'titleTxt'", TextView.class);
    target.nearParkFlt = Utils.findRequiredViewAsType(source, R.id.flt_near_park, "field 'nearParkFlt'", FrameLayout.class);
    target.addressTxt = Utils.findRequiredViewAsType(source, R.id.tv_near_park_address, "field 'addressTxt'", TextView.class);
    target.distanceTxt = Utils.findRequiredViewAsType(source, R.id.tv_near_park_distance, "field 'distanceTxt'", TextView.class);
    target.wifiTxt = Utils.findRequiredViewAsType(source, R.id.tv_near_park_wifi_notice, "field 'wifiTxt'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    // Copying the target to a local lets the field be cleared before the view fields are nulled.
    EBikeParkingNoticeActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.titleTxt = null;
    target.nearParkFlt = null;
    target.addressTxt = null;
    target.distanceTxt = null;
    target.wifiTxt = null;
  }
}
