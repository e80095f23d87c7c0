/*
 * Connects ApplyParkActivity's annotated fields and click handlers to views in the given root. The
 * constructor finds each view by id and casts it to the field's type. For the four clickable views
 * it installs debouncing listeners that call the activity's handler, and it keeps those views in
 * fields so unbind can detach the listeners. unbind reverses this once, nulling the activity's
 * view fields and the listener references; a second call throws.
 */
package com.cytavel.ebike.business.applypark;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.cytavel.bundlelibrary.business.view.TargetCenterView;
import com.cytavel.ebike.R;

public class ApplyParkActivity_ViewBinding implements Unbinder {
    private ApplyParkActivity activity;
    private View addressClickListenerView;
    private View scanClickListenerView;
    private View showClickListenerView;
    private View submitClickListenerView;

    @UiThread
    public ApplyParkActivity_ViewBinding(final ApplyParkActivity target, View view) {
        this.activity = target;
        target.mapView = Utils.findRequiredViewAsType(view, R.id.amap_view, "field 'mapView'", TextureMapView.class);
        target.targetCenterView = Utils.findRequiredViewAsType(view, R.id.targetsite, "field 'targetCenterView'", TargetCenterView.class);
        View currentAddressLlView = Utils.findRequiredView(view, R.id.current_address_ll, "field 'currentAddressLl' and method 'addressClick'");
        target.currentAddressLl = Utils.castView(currentAddressLlView, R.id.current_address_ll, "field 'currentAddressLl'", LinearLayout.class);
        this.addressClickListenerView = currentAddressLlView;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap runs
        // addressClick once.
        currentAddressLlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.addressClick();
            }
        });
        target.currentAddressTv = Utils.findRequiredViewAsType(view, R.id.current_address_tv, "field 'currentAddressTv'", TextView.class);
        View parkScanImgView = Utils.findRequiredView(view, R.id.park_scan_img, "field 'parkScanImg' and method 'onViewClicked'");
        target.parkScanImg = Utils.castView(parkScanImgView, R.id.park_scan_img, "field 'parkScanImg'", ImageView.class);
        this.scanClickListenerView = parkScanImgView;
        // The scan and show images share onViewClicked, but each gets its own listener and saved
        // view so both can be detached.
        parkScanImgView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View parkShowImgView = Utils.findRequiredView(view, R.id.park_show_img, "field 'parkShowImg' and method 'onViewClicked'");
        target.parkShowImg = Utils.castView(parkShowImgView, R.id.park_show_img, "field 'parkShowImg'", ImageView.class);
        this.showClickListenerView = parkShowImgView;
        parkShowImgView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View submitTvView = Utils.findRequiredView(view, R.id.submit, "field 'submitTv' and method 'onSubmitClick'");
        target.submitTv = Utils.castView(submitTvView, R.id.submit, "field 'submitTv'", TextView.class);
        this.submitClickListenerView = submitTvView;
        submitTvView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onSubmitClick();
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(view, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyParkActivity target = this.activity;
        if (target == null) {
            // Reached only when an earlier unbind has already cleared activity.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing activity first marks the binding as released; the view fields are then
            // nulled so the activity holds no views afterwards.
            this.activity = null;
            target.mapView = null;
            target.targetCenterView = null;
            target.currentAddressLl = null;
            target.currentAddressTv = null;
            target.parkScanImg = null;
            target.parkShowImg = null;
            target.submitTv = null;
            target.scrollView = null;
            // Each listener captures target, so removing the listeners breaks the view tree's
            // reference to the activity.
            this.addressClickListenerView.setOnClickListener(null);
            this.addressClickListenerView = null;
            this.scanClickListenerView.setOnClickListener(null);
            this.scanClickListenerView = null;
            this.showClickListenerView.setOnClickListener(null);
            this.showClickListenerView = null;
            this.submitClickListenerView.setOnClickListener(null);
            this.submitClickListenerView = null;
        }
    }
}
