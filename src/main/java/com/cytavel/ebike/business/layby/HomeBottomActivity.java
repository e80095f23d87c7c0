/*
 * Shows a bottom tip page whose content depends on the tip_type extra. Only type 1 produces a
 * view, and only when the layby model is on and LaybyHomeTipHelper reports the tip as shown; in
 * every other case the container stays empty.
 */
package com.cytavel.ebike.business.layby;

import android.view.View;
import android.widget.FrameLayout;

import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.layby.controller.LaybyHomeTipHelper;
import com.cytavel.ebike.business.layby.model.entity.ParkModleResult;

@Deprecated
public class HomeBottomActivity extends BaseActivity{

    @Override
    protected int getContentView() {
        return R.layout.eb_activity_bottom_info_tip;
    }

    @Override
    protected void init() {
        // A missing extra gives -1, which matches no tip type, so no view is added.
        int tipType = getIntent().getIntExtra("tip_type", -1);
        FrameLayout tipContainerFl = (FrameLayout) findViewById(R.id.tip_container_fl);
        View tipView = createTipView(tipType);
        if (tipView != null) {
            tipContainerFl.addView(tipView);
        }
    }

    private View createTipView(int tipType) {
        if (tipType == 1 && ParkModleResult.isLayByModel(this) && LaybyHomeTipHelper.isTipShown(this)) {
            return new LaybyHomeTipHelper().createHomeTipView(this);
        }
        return null;
    }
}
