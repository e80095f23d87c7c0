/*
 * Assigns the image child of EBikeTypeSwitchView to its ivSwitchBg field and clears that field
 * again on unbind.
 */
package com.cytavel.ebike.business.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytavel.ebike.R;

public class EBikeTypeSwitchView_ViewBinding implements Unbinder {

    private EBikeTypeSwitchView target;

    @UiThread
    public EBikeTypeSwitchView_ViewBinding(EBikeTypeSwitchView target) {
        // The view is its own layout root, so it also serves as the source to search.
        this(target, target);
    }

    @UiThread
    public EBikeTypeSwitchView_ViewBinding(EBikeTypeSwitchView target, View source) {
        this.target = target;

        // Binding fails at once if the inflated layout lacks iv_switch_bg or that view is not an
        // ImageView.
        target.ivSwitchBg = Utils.findRequiredViewAsType(source, R.id.iv_switch_bg,
                "field 'ivSwitchBg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EBikeTypeSwitchView target = this.target;
        // A second unbind is rejected rather than ignored.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivSwitchBg = null;
    }
}
