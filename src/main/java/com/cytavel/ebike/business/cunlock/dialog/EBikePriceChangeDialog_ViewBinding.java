/*
 * Connects the dialog's layout to its fields and click handlers; ButterKnife.bind in the dialog
 * creates it and returns it as the Unbinder. The constructor looks up each required view, casts it
 * into the target's field, and attaches a listener that forwards clicks to the matching method.
 * unbind reverses all of this and can run only once.
 */
package com.cytavel.ebike.business.cunlock.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavel.ebike.R;

public class EBikePriceChangeDialog_ViewBinding implements Unbinder {
  private EBikePriceChangeDialog target;

  private View protectedTvView;
  private View negBtnView;
  private View posBtnView;

  @UiThread
  public EBikePriceChangeDialog_ViewBinding(final EBikePriceChangeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain all of these views.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.protectedCb = Utils.findRequiredViewAsType(source, R.id.protected_cb, "field 'protectedCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.protected_tv, "field 'protectedTv' and method 'onProtectedClicked'");
    target.protectedTv = Utils.castView(view, R.id.protected_tv, "field 'protectedTv'", TextView.class);
    protectedTvView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onProtectedClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.neg_btn, "method 'onNegClicked'");
    negBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onNegClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.pos_btn, "method 'onPosClicked'");
    posBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onPosClicked();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    EBikePriceChangeDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the cleanup; the
    // dialog calls this from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.tipTv = null;
    target.priceTv = null;
    target.protectedCb = null;
    target.protectedTv = null;

    // Removing the listeners stops the views from holding references back to the dialog.
    protectedTvView.setOnClickListener(null);
    protectedTvView = null;
    negBtnView.setOnClickListener(null);
    negBtnView = null;
    posBtnView.setOnClickListener(null);
    posBtnView = null;
  }
}
