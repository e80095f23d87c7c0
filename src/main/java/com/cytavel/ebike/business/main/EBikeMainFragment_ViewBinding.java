/*
 * Binds EBikeMainFragment's annotated view fields and click handlers to views found in the
 * inflated layout using ButterKnife's Utils lookups, which fail when a required view is missing.
 * The constructor fills the fragment's fields and attaches debouncing click listeners that call
 * onScanClick, onMapPositionClick and onRightMenuClick. The three clickable views are kept so
 * unbind can detach their listeners after nulling every bound field. unbind works once; a second
 * call throws.
 */
package com.cytavel.ebike.business.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavel.bundlelibrary.business.view.DrawableTextView;
import com.cytavel.bundlelibrary.business.view.TargetCenterView;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.view.EBikeTypeSwitchView;

public class EBikeMainFragment_ViewBinding implements Unbinder {

    /**
     * Non-null while bindings are live; unbind nulls it, and a null value marks the bindings as
     * already cleared.
     */
    private EBikeMainFragment target;

    @UiThread
    public EBikeMainFragment_ViewBinding(EBikeMainFragment target, View source) {
        this.target = target;

        target.targetCenterView = Utils.findRequiredViewAsType(source, R.id.targetsite, "field 'targetCenterView'", TargetCenterView.class);
        target.rideLltView = Utils.findRequiredViewAsType(source, R.id.main_top_llt, "field 'rideLltView'", LinearLayout.class);
        target.popLltView = Utils.findRequiredViewAsType(source, R.id.top_pop_llt, "field 'popLltView'", LinearLayout.class);
        target.btmLltView = Utils.findRequiredViewAsType(source, R.id.main_bottom_llt, "field 'btmLltView'", LinearLayout.class);
        target.ebikeTabView = Utils.findRequiredViewAsType(source, R.id.ev_tab_switch_view, "field 'ebikeTabView'", EBikeTypeSwitchView.class);

        View view;
        // The scan view is both a bound field and a click source, so one lookup serves both and is
        // then cast to DrawableTextView.
        view = Utils.findRequiredView(source, R.id.scan_view, "field 'scanView' and method 'onScanClick'");
        target.scanView = Utils.castView(view, R.id.scan_view, "field 'scanView'", DrawableTextView.class);
        scanClickView = view;
        // The debouncing listener suppresses rapid repeated clicks before calling the fragment's
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onScanClick();
            }
        });
        target.shadowView = Utils.findRequiredView(source, R.id.view_bottom_shadow, "field 'shadowView'");
        // The locate and menu views have click handlers only, so they are looked up without
        // assigning a fragment field.
        view = Utils.findRequiredView(source, R.id.map_cur_pos, "method 'onMapPositionClick'");
        mapPosClickView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMapPositionClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.right_map_menu, "method 'onRightMenuClick'");
        rightMenuClickView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRightMenuClick();
            }
        });
    }


    /**
     * Click sources kept only so unbind can detach their listeners.
     */
    private View mapPosClickView;
    private View rightMenuClickView;
    private View scanClickView;

    @CallSuper
    @Override
    public void unbind() {
        EBikeMainFragment tar = target;

        if (tar == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target is cleared before the fields so any further unbind hits the check above.
        target = null;

        tar.targetCenterView = null;

        tar.rideLltView = null;

        tar.popLltView = null;

        tar.btmLltView = null;

        tar.ebikeTabView = null;
        tar.scanView = null;
        tar.shadowView = null;

        // Detaching listeners drops the references the anonymous listeners hold to the fragment.
        scanClickView.setOnClickListener(null);
        scanClickView = null;

        mapPosClickView.setOnClickListener(null);
        mapPosClickView = null;

        rightMenuClickView.setOnClickListener(null);
        rightMenuClickView = null;
    }
}
