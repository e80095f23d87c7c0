package com.cytavel.ebike.business.riding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavel.ebike.R;

/**
 * Binds seven labels and sets click listeners on four of them. Each clickable view is kept in a
 * field so unbind can detach its listener.
 */
public class EBikeRidingActivity_ViewBinding
implements Unbinder
{
  private EBikeRidingActivity target;
  private View view2131624177;
  private View view2131624182;
  private View view2131624178;
  private View view2131624183;
  
  @UiThread
  public EBikeRidingActivity_ViewBinding(EBikeRidingActivity target, View source)
  {
    this.target = target;
    View view = Utils.findRequiredView(source, R.id.riding_moped_insurance_tv, "field 'insuranceTxtView' and method 'onRideMopedInsuranceClick'");
    target.insuranceTxtView = ((TextView)Utils.castView(view, R.id.riding_moped_insurance_tv, "field 'insuranceTxtView'", TextView.class));
    this.view2131624177 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a quick double tap calls the presenter only once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onRideMopedInsuranceClick();
      }
    });
    target.electricTxtView = ((TextView)Utils.findRequiredViewAsType(source, R.id.riding_moped_electric, "field 'electricTxtView'", TextView.class));
    target.timeTxtView = ((TextView)Utils.findRequiredViewAsType(source, R.id.riding_moped_time, "field 'timeTxtView'", TextView.class));
    target.priceTxtView = ((TextView)Utils.findRequiredViewAsType(source, R.id.riding_moped_price, "field 'priceTxtView'", TextView.class));
    view = Utils.findRequiredView(source, R.id.riding_moped_lock, "field 'lockTxtView' and method 'onMopedLock'");
    target.lockTxtView = ((TextView)Utils.castView(view, R.id.riding_moped_lock, "field 'lockTxtView'", TextView.class));
    this.view2131624182 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onMopedLock();
      }
    });
    view = Utils.findRequiredView(source, R.id.riding_moped_park, "field 'parkTxtView' and method 'onMopedPark'");
    target.parkTxtView = ((TextView)Utils.castView(view, R.id.riding_moped_park, "field 'parkTxtView'", TextView.class));
    this.view2131624178 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onMopedPark();
      }
    });
    // From here on, source holds the finish-button view, not the root. Any lookup added after this
    // line would search the wrong view.
    source = Utils.findRequiredView(source, R.id.riding_moped_over, "field 'overTxtView' and method 'onMopedOver'");
    target.overTxtView = ((TextView)Utils.castView(source, R.id.riding_moped_over, "field 'overTxtView'", TextView.class));
    this.view2131624183 = source;
    source.setOnClickListener(new DebouncingOnClickListener()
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
    // Cleared first, so a repeated unbind throws at the check above.
    this.target = null;
    target.insuranceTxtView = null;
    target.electricTxtView = null;
    target.timeTxtView = null;
    target.priceTxtView = null;
    target.lockTxtView = null;
    target.parkTxtView = null;
    target.overTxtView = null;
    // The anonymous listeners capture target. Detaching them stops the views from keeping the
    // activity reachable.
    this.view2131624177.setOnClickListener(null);
    this.view2131624177 = null;
    this.view2131624182.setOnClickListener(null);
    this.view2131624182 = null;
    this.view2131624178.setOnClickListener(null);
    this.view2131624178 = null;
    this.view2131624183.setOnClickListener(null);
    this.view2131624183 = null;
  }
}
