/*
 * Connects the riding activity's annotated fields to its layout views and routes clicks on four of
 * them to its handler methods. The four clickable views are also kept in fields of this binding
 * because unbind needs them to remove their listeners. The three display-only views are only
 * assigned to the activity.
 */
package com.cytavel.ebike.business.riding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavel.ebike.R;

public class EBikeRidingActivity_ViewBinding
implements Unbinder
{
  private EBikeRidingActivity target;
  /**
   * Held only so unbind can clear the click listeners. Each one is null after unbind.
   */
  private View insuranceView;
  private View lockView;
  private View parkView;
  private View overView;
  
  @UiThread
  public EBikeRidingActivity_ViewBinding(EBikeRidingActivity target, View source)
  {
    this.target = target;
    // Finding and casting are separate steps so the same view instance can be stored, cast and
    // given a listener. A missing id or a non-TextView throws, with the quoted text naming both
    // the field and the handler.
    View view = Utils.findRequiredView(source, R.id.riding_moped_insurance_tv, "field 'insuranceTxtView' and method 'onRideMopedInsuranceClick'");
    target.insuranceTxtView = Utils.castView(view, R.id.riding_moped_insurance_tv, "field 'insuranceTxtView'", TextView.class);
    this.insuranceView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches the presenter once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onRideMopedInsuranceClick();
      }
    });
    // These three views have no click handler, so they are only assigned and need no listener
    // cleanup.
    target.electricTxtView = Utils.findRequiredViewAsType(source, R.id.riding_moped_electric, "field 'electricTxtView'", TextView.class);
    target.timeTxtView = Utils.findRequiredViewAsType(source, R.id.riding_moped_time, "field 'timeTxtView'", TextView.class);
    target.priceTxtView = Utils.findRequiredViewAsType(source, R.id.riding_moped_price, "field 'priceTxtView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.riding_moped_lock, "field 'lockTxtView' and method 'onMopedLock'");
    target.lockTxtView = Utils.castView(view, R.id.riding_moped_lock, "field 'lockTxtView'", TextView.class);
    this.lockView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onMopedLock();
      }
    });
    view = Utils.findRequiredView(source, R.id.riding_moped_park, "field 'parkTxtView' and method 'onMopedPark'");
    target.parkTxtView = Utils.castView(view, R.id.riding_moped_park, "field 'parkTxtView'", TextView.class);
    this.parkView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onMopedPark();
      }
    });
    view = Utils.findRequiredView(source, R.id.riding_moped_over, "field 'overTxtView' and method 'onMopedOver'");
    target.overTxtView = Utils.castView(view, R.id.riding_moped_over, "field 'overTxtView'", TextView.class);
    this.overView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onMopedOver();
      }
    });
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    EBikeRidingActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared first, so a repeated call fails the check above and throws.
    this.target = null;
    target.insuranceTxtView = null;
    target.electricTxtView = null;
    target.timeTxtView = null;
    target.priceTxtView = null;
    target.lockTxtView = null;
    target.parkTxtView = null;
    target.overTxtView = null;
    // Removing the listeners stops a later click from calling into an activity whose view fields
    // are now null.
    this.insuranceView.setOnClickListener(null);
    this.insuranceView = null;
    this.lockView.setOnClickListener(null);
    this.lockView = null;
    this.parkView.setOnClickListener(null);
    this.parkView = null;
    this.overView.setOnClickListener(null);
    this.overView = null;
  }
}
