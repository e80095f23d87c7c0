/*
 * Shows the e-bike customer service menu as a full-width panel pinned to the bottom of the screen.
 * init wires four entries through NoDoubleClickListener: a web page, the parking application
 * screen, fault reporting and the customer service page. It hides the parking entry in lay-by
 * mode. Every entry launches its target and then finishes this activity, so the menu does not
 * remain behind what it opened.
 */
package com.cytavel.ebike.business.custservice;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.bundlelibrary.business.view.NoDoubleClickListener;
import com.cytavel.bundlelibrary.util.WebStarter;
import com.cytavel.corebundle.ubt.UbtUtil;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.applypark.ApplyParkActivity;
import com.cytavel.ebike.business.layby.model.entity.ParkModleResult;
import com.cytavel.ebike.remote.EBikeRidingManager;
import com.cytavel.ebike.ubt.EBikeUbtLogEvents;
import com.cytavel.environmentbundle.EnvUrls;
import com.cytavel.orderlibrary.riding.RidingOrderManager;

/**
 * 电单车客服中心页
 */

public class EBikeCustServiceActivity extends BaseActivity {


    @Override
    protected int getContentView() {
        return R.layout.ebike_activity_custservice;
    }

    @Override
    protected void init() {
        super.init();

        setupWindow();

        findViewById(R.id.menu_rhyc_tv).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Opens the page EnvUrls builds from a fixed guid query.
                WebStarter.open(EBikeCustServiceActivity.this, EnvUrls.getQueryUrl("guid=6d74be4b2b0c4867946ea50f03485044"));
                finish();
            }
        });


        TextView applyParkTv = findViewById(R.id.menu_sqtcd_tv);
        applyParkTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ApplyParkActivity.start(EBikeCustServiceActivity.this);
                finish();
            }
        });

        findViewById(R.id.menu_gzsb_tv).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                reportFault();
            }
        });

        findViewById(R.id.menu_kfzx_tv).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                openCustomerService();
            }
        });

        // Runs after the listener is attached; a GONE entry keeps its listener but cannot be
        // tapped.
        hideIfLayByModel(applyParkTv);
    }

    private void hideIfLayByModel(View applyParkTv) {
        //借停模式隐藏
        if (ParkModleResult.isLayByModel(this)) {
            applyParkTv.setVisibility(View.GONE);
        }
    }


    /**
     * Clears the decor view padding so the panel spans the full width, sizes it to its content
     * height and anchors it to the bottom edge.
     */
    private void setupWindow() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    private void openCustomerService() {
        // A null or empty ride order guid means no ride is in progress, so the plain path is used;
        // during a ride the same page opens with self=false.
        if (TextUtils.isEmpty(RidingOrderManager.getInstance().getRidingOrderGuid(this))) {
            WebStarter.openWithTitle(this, getString(R.string.cust_kfzx), EnvUrls.getPathUrl("customer-service"));
        } else {
            WebStarter.openWithTitle(this, getString(R.string.cust_kfzx), EnvUrls.getPathUrl("customer-service?self=false"));
        }
        // Logged after the page is opened and before the menu finishes.
        UbtUtil.onEvent(this, EBikeUbtLogEvents.CALLCENTER_HOMEPAGE);
        finish();
    }

    private void reportFault() {
        // Optional extra; when it is null or empty, the remote key from EBikeRidingManager is sent
        // as the bike code instead, and both branches mark the report as electric.
        String bikeNo = getIntent().getStringExtra("bikeNo");
        if (!TextUtils.isEmpty(bikeNo)) {
            Intent intent = new Intent();
            // Resolved by class name within this app's package, so renaming the report screen is
            // not caught at compile time.
            intent.setClassName(this, "com.cytavel.bike.business.report.fault.FaultReportActivity");
            intent.putExtra("bikeCode", bikeNo);
            intent.putExtra("isElectric", true);
            startActivity(intent);
            finish();
        } else {
            String remoteKey = EBikeRidingManager.getInstance().getRemoteKey();
            Intent intent = new Intent();
            intent.setClassName(this, "com.cytavel.bike.business.report.fault.FaultReportActivity");
            intent.putExtra("bikeCode", remoteKey);
            intent.putExtra("isElectric", true);
            startActivity(intent);
            finish();
        }
    }
}
