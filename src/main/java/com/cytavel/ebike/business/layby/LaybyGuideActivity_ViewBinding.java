/*
 * Binds LaybyGuideActivity's guide image, hint text and finish button from the inflated layout.
 * The finish button is also wired to onViewClicked through a debouncing listener. A missing or
 * wrongly typed view fails at bind time with a message naming the field. unbind nulls the three
 * fields and removes the listener, and a second call throws.
 */
package com.cytavel.ebike.business.layby;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavel.ebike.R;

public class LaybyGuideActivity_ViewBinding implements Unbinder {
  private LaybyGuideActivity target;

  private View finishGuideButton;

  @UiThread
  public LaybyGuideActivity_ViewBinding(final LaybyGuideActivity target, View source) {
    this.target = target;

    View view;
    target.mParkGuideIv = Utils.findRequiredViewAsType(source, R.id.park_guide_iv, "field 'mParkGuideIv'", ImageView.class);
    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'mHintTv'", TextView.class);
    // The finish view is both a field and the click source, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.finish_guide_tv, "field 'mFinishGuideTv' and method 'onViewClicked'");
    target.mFinishGuideTv = Utils.castView(view, R.id.finish_guide_tv, "field 'mFinishGuideTv'", TextView.class);
    finishGuideButton = view;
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
    LaybyGuideActivity target = this.target;
    // Rejects a repeated unbind, which would otherwise reach views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParkGuideIv = null;
    target.mHintTv = null;
    target.mFinishGuideTv = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    finishGuideButton.setOnClickListener(null);
    finishGuideButton = null;
  }
}
