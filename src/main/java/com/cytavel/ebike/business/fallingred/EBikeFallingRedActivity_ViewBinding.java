/*
 * Connects the activity's annotated fields and click methods to the views under the given root.
 * Each field is looked up by id as a required view of a fixed type. The coupon and close images
 * get debouncing click listeners that call back into the activity. unbind reverses this by
 * clearing the fields and detaching the listeners. A second unbind throws.
 */
package com.cytavel.ebike.business.fallingred;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavel.ebike.R;

public class EBikeFallingRedActivity_ViewBinding implements Unbinder {
  private EBikeFallingRedActivity target;

  /**
   * Kept so that unbind can remove the click listener later; the same holds for
   * viewFallingRedCloseImg.
   */
  private View viewGotoMyCouponImg;

  private View viewFallingRedCloseImg;

  @UiThread
  public EBikeFallingRedActivity_ViewBinding(final EBikeFallingRedActivity target, View source) {
    this.target = target;

    View view;
    // A lookup fails if the id is missing or the view has a different type. The description string
    // names the field in the resulting error message.
    target.fallingRedMsg = Utils.findRequiredViewAsType(source, R.id.falling_red_msg, "field 'fallingRedMsg'", TextView.class);
    target.openImgView = Utils.findRequiredViewAsType(source, R.id.falling_red_open, "field 'openImgView'", ImageView.class);
    target.openRedLayout = Utils.findRequiredViewAsType(source, R.id.open_red_layout, "field 'openRedLayout'", FrameLayout.class);
    target.fallingRedResultMsg = Utils.findRequiredViewAsType(source, R.id.falling_red_result_msg, "field 'fallingRedResultMsg'", TextView.class);
    target.openedLayout = Utils.findRequiredViewAsType(source, R.id.opened_layout, "field 'openedLayout'", FrameLayout.class);
    target.couponValueTv = Utils.findRequiredViewAsType(source, R.id.coupon_value_tv, "field 'couponValueTv'", TextView.class);
    target.couponNameTv = Utils.findRequiredViewAsType(source, R.id.coupon_name_tv, "field 'couponNameTv'", TextView.class);
    // Each listener captures target. DebouncingOnClickListener filters out rapid repeat clicks
    // before doClick forwards the tap to the activity method.
    view = Utils.findRequiredView(source, R.id.goto_my_coupon_img, "method 'goToMyCouponClick'");
    viewGotoMyCouponImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToMyCouponClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.falling_red_close_img, "method 'onFallingRedCloseImgClick'");
    viewFallingRedCloseImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFallingRedCloseImgClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local variable and the field is nulled first. As a result, a repeated
    // unbind sees null and throws instead of clearing the bindings twice.
    EBikeFallingRedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fallingRedMsg = null;
    target.openImgView = null;
    target.openRedLayout = null;
    target.fallingRedResultMsg = null;
    target.openedLayout = null;
    target.couponValueTv = null;
    target.couponNameTv = null;

    // Detaching the listeners stops the views from holding the activity through the anonymous
    // listeners that capture target.
    viewGotoMyCouponImg.setOnClickListener(null);
    viewGotoMyCouponImg = null;
    viewFallingRedCloseImg.setOnClickListener(null);
    viewFallingRedCloseImg = null;
  }
}
