/*
 * Connects EBikeFilterParkActivity's bound fields and click handlers to views in the inflated
 * layout, and undoes that on unbind. The constructor looks up each required view by id; a missing
 * or wrongly typed view fails with a message naming the field or method. Debouncing listeners
 * forward clicks to the activity's handlers. unbind clears the target first, so a second call
 * throws.
 */
package com.cytavel.ebike.business.filterpark;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.cytavel.bundlelibrary.business.view.TargetCenterView;
import com.cytavel.ebike.R;

public class EBikeFilterParkActivity_ViewBinding implements Unbinder {
  private EBikeFilterParkActivity target;

  /**
   * Kept so that unbind can remove the listener from the same view.
   */
  private View useBikeView;

  private View bottomView;

  @UiThread
  public EBikeFilterParkActivity_ViewBinding(final EBikeFilterParkActivity target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.amap_view, "field 'mapView'", TextureMapView.class);
    target.targetCenterView = Utils.findRequiredViewAsType(source, R.id.targetsite, "field 'targetCenterView'", TargetCenterView.class);
    view = Utils.findRequiredView(source, R.id.iv_use_bike, "method 'onViewClicked'");
    useBikeView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables clicks after
    // the first one, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom, "method 'onBottomClicked'");
    bottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EBikeFilterParkActivity target = this.target;
    // Guards against a second unbind, which would otherwise touch views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.targetCenterView = null;

    // Clearing the listeners drops the anonymous classes' references to the activity.
    useBikeView.setOnClickListener(null);
    useBikeView = null;
    bottomView.setOnClickListener(null);
    bottomView = null;
  }
}
