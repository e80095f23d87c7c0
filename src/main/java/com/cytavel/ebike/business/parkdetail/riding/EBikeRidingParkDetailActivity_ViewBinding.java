/*
 * Connects the activity's annotated view fields to views found by id under a source view, and
 * later clears them. unbind may run once per binding; a second call throws.
 */
package com.cytavel.ebike.business.parkdetail.riding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytavel.ebike.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class EBikeRidingParkDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; null marks the bindings as cleared.
     */
    private EBikeRidingParkDetailActivity target;

    @UiThread
    public EBikeRidingParkDetailActivity_ViewBinding(EBikeRidingParkDetailActivity target, View source) {
        this.target = target;
        // Each lookup must find a view of the given type; it fails instead of leaving the field
        // null.
        target.parkTitleImg = Utils.findRequiredViewAsType(source, R.id.park_title_img, "field 'parkTitleImg'", RoundedImageView.class);
        target.parkDistanceTv = Utils.findRequiredViewAsType(source, R.id.park_distance_tv, "field 'parkDistanceTv'", TextView.class);
        target.parkTitleTv = Utils.findRequiredViewAsType(source, R.id.park_title_tv, "field 'parkTitleTv'", TextView.class);
        target.parkAddressTv = Utils.findRequiredViewAsType(source, R.id.park_address_tv, "field 'parkAddressTv'", TextView.class);
        target.fltBg = Utils.findRequiredViewAsType(source, R.id.flt_bg, "field 'fltBg'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EBikeRidingParkDetailActivity target = this.target;
        if(target == null) {
            // Reached when unbind is called a second time.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target before the fields makes any later unbind hit the exception above.
            this.target = null;
            target.parkTitleImg = null;
            target.parkDistanceTv = null;
            target.parkTitleTv = null;
            target.parkAddressTv = null;
            target.fltBg = null;
        }
    }
}
