/*
 * Binds LayByActivity's map view, tip container and scan button from the inflated layout. The scan
 * button is also wired to onViewClicked through a debouncing listener, so a fast double tap is
 * handled once. A missing or wrongly typed view fails at bind time with a message naming the
 * field. unbind clears the fields and the listener, and throws if it is called twice.
 */
package com.cytavel.ebike.business.layby;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.cytavel.bundlelibrary.business.view.DrawableTextView;
import com.cytavel.ebike.R;

public class LayByActivity_ViewBinding implements Unbinder {
  private LayByActivity target;

  private View scanButton;

  @UiThread
  public LayByActivity_ViewBinding(final LayByActivity target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", TextureMapView.class);
    target.mContainerFl = Utils.findRequiredViewAsType(source, R.id.container_fl, "field 'mContainerFl'", FrameLayout.class);
    // One view serves as both the scanView field and the click source, so it is looked up once and
    // then cast separately.
    view = Utils.findRequiredView(source, R.id.scan_view, "field 'scanView' and method 'onViewClicked'");
    target.scanView = Utils.castView(view, R.id.scan_view, "field 'scanView'", DrawableTextView.class);
    scanButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LayByActivity target = this.target;
    // Rejects a second unbind, which would otherwise reach views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mContainerFl = null;
    target.scanView = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    scanButton.setOnClickListener(null);
    scanButton = null;
  }
}
