/*
 * Wires EBikeRideShareActivity to its layout. The constructor looks up ten views by id and stores
 * them in the activity's fields, then attaches debouncing click listeners that forward six buttons
 * to their handlers. unbind undoes both in one call and throws if called a second time.
 */
package com.cytavel.ebike.business.rideshare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavel.ebike.R;

public class EBikeRideShareActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a repeated call.
     */
    private EBikeRideShareActivity target;

    /**
     * These button views are held only so unbind can remove each listener and drop the reference.
     */
    private View cancelView;
    private View weixinShareView;
    private View timelineShareView;
    private View qqShareView;
    private View qzoneShareView;
    private View sinaShareView;

    @UiThread
    public EBikeRideShareActivity_ViewBinding(final EBikeRideShareActivity target, View source) {
        this.target = target;

        // Reused for each button lookup. Each view is saved in its own field before the next
        // lookup overwrites it.
        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type. The
        // quoted text names the field in that error.
        target.distanceTxtView = Utils.findRequiredViewAsType(source, R.id.ride_share_distance, "field 'distanceTxtView'", TextView.class);
        target.timeTxtView = Utils.findRequiredViewAsType(source, R.id.ride_share_time, "field 'timeTxtView'", TextView.class);
        target.calTxtView = Utils.findRequiredViewAsType(source, R.id.ride_share_cal, "field 'calTxtView'", TextView.class);
        target.loadView = Utils.findRequiredViewAsType(source, R.id.ride_share_loading, "field 'loadView'", ImageView.class);
        target.distanceLltView = Utils.findRequiredViewAsType(source, R.id.ride_share_distance_llt, "field 'distanceLltView'", LinearLayout.class);
        target.shareImgView = Utils.findRequiredViewAsType(source, R.id.ride_share_img, "field 'shareImgView'", ImageView.class);
        target.custGPSView = Utils.findRequiredViewAsType(source, R.id.ride_share_gps, "field 'custGPSView'", CustGPSView.class);
        target.rootRltView = Utils.findRequiredViewAsType(source, R.id.ride_share_main_rlt, "field 'rootRltView'", RelativeLayout.class);
        target.mainRltView = Utils.findRequiredViewAsType(source, R.id.ride_share_main, "field 'mainRltView'", RelativeLayout.class);
        target.qrcodeLltView = Utils.findRequiredViewAsType(source, R.id.ride_share_qrcode, "field 'qrcodeLltView'", LinearLayout.class);

        // No type is needed here because only a click listener is attached.
        view = Utils.findRequiredView(source, R.id.ride_share_cancel, "method 'onCancel'");
        cancelView = view;
        // DebouncingOnClickListener ignores clicks that follow too closely on one just handled, so
        // a fast double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // target is the final constructor parameter captured by each listener, so the
                // activity stays reachable from these views until unbind clears the listeners.
                target.onCancel();
            }
        });

        view = Utils.findRequiredView(source, R.id.ride_share_weixin, "method 'onWeixinShare'");
        weixinShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onWeixinShare();
            }
        });

        view = Utils.findRequiredView(source, R.id.ride_share_timeline, "method 'onTimelineShare'");
        timelineShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTimelineShare();
            }
        });

        view = Utils.findRequiredView(source, R.id.ride_share_qq, "method 'onQQShare'");
        qqShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onQQShare();
            }
        });

        view = Utils.findRequiredView(source, R.id.ride_share_qzone, "method 'onQzoneShare'");
        qzoneShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onQzoneShare();
            }
        });

        view = Utils.findRequiredView(source, R.id.ride_share_sina, "method 'onSinaShare'");
        sinaShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSinaShare();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EBikeRideShareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are released, so a second call fails at the check above.
        this.target = null;

        target.distanceTxtView = null;
        target.timeTxtView = null;
        target.calTxtView = null;
        target.loadView = null;
        target.distanceLltView = null;
        target.shareImgView = null;
        target.custGPSView = null;
        target.rootRltView = null;
        target.mainRltView = null;
        target.qrcodeLltView = null;

        // Removing the listeners drops the activity references they captured.
        cancelView.setOnClickListener(null);
        cancelView = null;
        weixinShareView.setOnClickListener(null);
        weixinShareView = null;
        timelineShareView.setOnClickListener(null);
        timelineShareView = null;
        qqShareView.setOnClickListener(null);
        qqShareView = null;
        qzoneShareView.setOnClickListener(null);
        qzoneShareView = null;
        sinaShareView.setOnClickListener(null);
        sinaShareView = null;
    }
}
